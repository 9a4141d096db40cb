package unnamed;

/**
 * The export formats, with the extension of their default file name (null for no file).
 */
public enum ExportFormat {

	LOGMX(".log"), TAB(null), CSV(".csv"), XML(".xml"), HTML(".html"), JSON(".json"), CLIPBOARD(null);

	final String extension;

	ExportFormat(String extension) {

		this.extension = extension;
	}
}
