package unnamed;

/**
 * The options of the XML file export: its file name.
 */
final class XmlOptionsPanel extends ExportOptionsPanel {

	XmlOptionsPanel(ExportDialog dialog) {

		super(dialog, ExportFormat.XML, "File:");
	}
}
