/*
 * Links the dialog's tab options panel to its parent listener, passing "tab".
 */
package unnamed;

final class TabFormatListener extends FormatListener {

	TabFormatListener(ExportDialog dialog) {

		super(dialog, "tab");
	}

	ExportOptionsPanel getPanel() {

		return dialog.tabPanel;
	}
}
