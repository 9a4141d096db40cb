package unnamed;

/**
 * The options of the log entries file export: its file name.
 */
final class LogmxFileOptionsPanel extends ExportOptionsPanel {

	LogmxFileOptionsPanel(ExportDialog dialog) {

		super(dialog, ExportFormat.LOGMX, "File:");
	}
}
