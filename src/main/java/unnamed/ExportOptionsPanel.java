package unnamed;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The options of one export format, shown as a card of the dialog.
 */
abstract class ExportOptionsPanel extends JPanel {

	final ExportDialog dialog;
	private final ExportFormat format;
	/**
	 * The file name, or the tab's name; null for a format that takes no name.
	 */
	final JTextField nameField;
	/**
	 * Re-evaluates the OK button on each change of a text field.
	 */
	final DocumentListener okUpdater = new DocumentListener() {
		public void insertUpdate(DocumentEvent e) {
			dialog.updateOkButton();
		}
		public void removeUpdate(DocumentEvent e) {
			dialog.updateOkButton();
		}
		public void changedUpdate(DocumentEvent e) {
			dialog.updateOkButton();
		}
	};

	ExportOptionsPanel(ExportDialog dialog, ExportFormat format, String nameLabel) {

		super(new FlowLayout(FlowLayout.LEFT));
		this.dialog = dialog;
		this.format = format;
		nameField = (nameLabel == null) ? null : new JTextField(30);
		if (nameField != null) {
			add(new JLabel(nameLabel));
			add(nameField);
			nameField.getDocument().addDocumentListener(okUpdater);
		}
	}

	final ExportFormat getFormat() {

		return format;
	}

	boolean isInputValid() {

		return (nameField == null) || (nameField.getText().trim().length() > 0);
	}

	/**
	 * No format's options skip the question before overwriting a file.
	 */
	final boolean isOverwriteCheckSkipped() {

		return false;
	}

	/**
	 * Name the file or tab after the current source: its name, plus the format's extension for a
	 * file.
	 */
	final void updateContents() {

		String name = dialog.owner.getSource().getName();
		nameField.setText((format.extension == null) ? name : name + format.extension);
	}

	final String getFilePath() {

		return dialog.resolvePath(nameField.getText().trim());
	}

	void restoreSettings() {
	}

	void saveSettings(ExportSettings settings) {
	}
}
