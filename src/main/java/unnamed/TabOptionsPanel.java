package unnamed;

/**
 * The options of the export to a new tab: the tab's name.
 */
final class TabOptionsPanel extends ExportOptionsPanel {

	TabOptionsPanel(ExportDialog dialog) {

		super(dialog, ExportFormat.TAB, "Tab name:");
	}

	@Override
	void saveSettings(ExportSettings settings) {

		settings.tabName = nameField.getText().trim();
	}
}
