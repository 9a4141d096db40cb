/*
 * Hides the export dialog without disposing it; serves as its Cancel button and cancel-key action.
 */
package unnamed;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

final class CancelAction extends AbstractAction {

	private ExportDialog dialog;

	CancelAction(ExportDialog dialog, String label) {

		super(label);
		this.dialog = dialog;
	}
	public final void actionPerformed(ActionEvent e) {

		dialog.setVisible(false);
	}
}
