package unnamed;

/**
 * The options of the HTML file export: its file name.
 */
final class HtmlOptionsPanel extends ExportOptionsPanel {

	HtmlOptionsPanel(ExportDialog dialog) {

		super(dialog, ExportFormat.HTML, "File:");
	}
}
