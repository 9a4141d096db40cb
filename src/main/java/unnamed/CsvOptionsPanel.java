package unnamed;

import com.lightysoft.logmx.Settings;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * The options of the CSV file export: its file name and the separator of its values.
 */
final class CsvOptionsPanel extends ExportOptionsPanel {

	final JTextField separatorField = new JTextField(3);

	CsvOptionsPanel(ExportDialog dialog) {

		super(dialog, ExportFormat.CSV, "File:");
		add(new JLabel("Separator:"));
		add(separatorField);
		separatorField.getDocument().addDocumentListener(okUpdater);
	}

	@Override
	boolean isInputValid() {

		return super.isInputValid() && (separatorField.getText().length() > 0);
	}

	@Override
	void restoreSettings() {

		separatorField.setText(Settings.exportSettings.csvSeparator);
	}

	@Override
	void saveSettings(ExportSettings settings) {

		settings.csvSeparator = separatorField.getText();
	}
}
