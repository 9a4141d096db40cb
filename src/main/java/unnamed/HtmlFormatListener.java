/*
 * Selecting the HTML button shows the "html" card and makes the HTML panel current.
 */
package unnamed;

final class HtmlFormatListener extends FormatListener {

	HtmlFormatListener(ExportDialog dialog) {

		super(dialog, "html");
	}

	ExportOptionsPanel getPanel() {

		return dialog.htmlPanel;
	}
}
