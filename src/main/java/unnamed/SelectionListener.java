/*
 * Re-checks whether OK should be enabled each time a field check box changes state.
 */
package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SelectionListener implements ItemListener {

	private ExportDialog dialog;

	SelectionListener(ExportDialog dialog) {

		this.dialog = dialog;
	}
	public final void itemStateChanged(ItemEvent e) {

		dialog.updateOkButton();
	}
}
