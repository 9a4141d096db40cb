/*
 * Selecting the clipboard button shows the "clipboard" card and makes the clipboard panel current.
 */
package unnamed;

final class ClipboardFormatListener extends FormatListener {

	ClipboardFormatListener(ExportDialog dialog) {

		super(dialog, "clipboard");
	}

	ExportOptionsPanel getPanel() {

		return dialog.clipboardPanel;
	}
}
