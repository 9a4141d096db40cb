/*
 * Selecting the JSON button shows the "json" card and makes the JSON panel current.
 */
package unnamed;

final class JsonFormatListener extends FormatListener {

	JsonFormatListener(ExportDialog dialog) {

		super(dialog, "json");
	}

	ExportOptionsPanel getPanel() {

		return dialog.jsonPanel;
	}
}
