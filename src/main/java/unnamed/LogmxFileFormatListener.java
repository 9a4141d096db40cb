/*
 * Selecting the own-format file button shows the "logmx" card and its panel.
 */
package unnamed;

final class LogmxFileFormatListener extends FormatListener {

	LogmxFileFormatListener(ExportDialog dialog) {

		super(dialog, "logmx");
	}

	ExportOptionsPanel getPanel() {

		return dialog.logmxPanel;
	}
}
