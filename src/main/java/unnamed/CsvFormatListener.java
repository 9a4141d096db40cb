/*
 * Selecting the CSV button shows the "csv" card and makes the CSV panel current.
 */
package unnamed;

final class CsvFormatListener extends FormatListener {

	CsvFormatListener(ExportDialog dialog) {

		super(dialog, "csv");
	}

	ExportOptionsPanel getPanel() {

		return dialog.csvPanel;
	}
}
