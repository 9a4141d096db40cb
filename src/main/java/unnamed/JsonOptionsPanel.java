package unnamed;

/**
 * The options of the JSON file export: its file name.
 */
final class JsonOptionsPanel extends ExportOptionsPanel {

	JsonOptionsPanel(ExportDialog dialog) {

		super(dialog, ExportFormat.JSON, "File:");
	}
}
