/*
 * Links the dialog's XML options panel to its parent listener, passing "xml".
 */
package unnamed;

final class XmlFormatListener extends FormatListener {

	XmlFormatListener(ExportDialog dialog) {

		super(dialog, "xml");
	}

	ExportOptionsPanel getPanel() {

		return dialog.xmlPanel;
	}
}
