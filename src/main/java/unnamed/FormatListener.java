package unnamed;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * When its format button is selected, makes the format's panel the dialog's format panel,
 * shows its options card and re-evaluates the fields and the OK button.
 */
abstract class FormatListener implements ItemListener {

	final ExportDialog dialog;
	private final String card;

	FormatListener(ExportDialog dialog, String card) {

		this.dialog = dialog;
		this.card = card;
	}

	/**
	 * Read at each selection: the dialog creates its panels after its listeners.
	 */
	abstract ExportOptionsPanel getPanel();

	public final void itemStateChanged(ItemEvent e) {

		if (e.getStateChange() == ItemEvent.SELECTED) {
			dialog.formatPanel = getPanel();
			dialog.cardLayout.show(dialog.optionsCards, card);
			dialog.updateFieldsEnabled();
		}
	}
}
