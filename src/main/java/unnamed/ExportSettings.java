package unnamed;

import java.util.List;

/**
 * The choices of one export, kept for the next opening of the dialog.
 */
public final class ExportSettings {

	final ExportFormat format;
	final ExportRange range;
	final List<EntryField> fields;
	/**
	 * Saved by the CSV panel.
	 */
	String csvSeparator = ",";
	/**
	 * Saved by the tab panel.
	 */
	String tabName = null;

	public ExportSettings(ExportFormat format, ExportRange range, List<EntryField> fields) {

		this.format = format;
		this.range = range;
		this.fields = fields;
	}
}
