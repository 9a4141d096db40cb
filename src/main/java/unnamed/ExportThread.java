/*
 * A background thread that runs one export and then tells the user how it ended. It first blocks
 * on the shared progress state until the progress dialog reports that it is shown. Then it
 * exports, closes the progress dialog and shows a message that depends on the result, the format
 * and whether a file was written.
 */
package unnamed;

import com.lightysoft.logmx.AppContext;
import com.lightysoft.logmx.util.Dialogs;
import com.lightysoft.logmx.util.Utils;
import com.lightysoft.logmx.util.gui.ProgressDialog;
import com.lightysoft.logmx.util.gui.ProgressState;

import java.io.File;

final class ExportThread extends Thread {

	private ExportDialog dialog;
	private ProgressState progressMonitor = null;
	private Exporter exporter = null;
	private ProgressDialog progressDialog = null;
	private ExportFormat format = null;
	private String filePath = null;

	ExportThread(ExportDialog dialog, String threadName, ProgressState progressMonitor,
			Exporter exporter, ProgressDialog progressDialog,
			ExportFormat format, String filePath) {

		super(threadName);
		this.dialog = dialog;
		this.progressMonitor = progressMonitor;
		this.exporter = exporter;
		this.progressDialog = progressDialog;
		this.format = format;
		this.filePath = filePath;
	}

	public final void run() {

		// ERROR stays the result if the exporter throws, so neither a success message nor an abort
		// message follows the error report.
		ExportResult result = ExportResult.ERROR;
		try {
			// Wait until progress dialog is shown
			synchronized (progressMonitor) {
				// The flag is checked while holding the lock, so a dialog that is already shown
				// lets the thread skip waiting.
				if (! progressMonitor.shown) {
					try {
						progressMonitor.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} // synchronized (progressMonitor)

			result = exporter.export();
			progressDialog.close();
		} catch (ExportException ex) {
			progressDialog.close();
			Utils.reportError(dialog);
		}

		// When exporting to a new tab, just hide the export dialog

		if (format == ExportFormat.TAB) {
			// A tab export only hides the dialog, whatever the result.
			dialog.setVisible(false);
			return;
		}

		if (result == ExportResult.OK) {
			dialog.setVisible(false);
			String msg = filePath == null ? "Export done."
				: "File \"" + filePath + "\" successfully written.";

			if (AppContext.getInstance().isFileOpeningDisabled()) {
				Dialogs.showMessage(msg, dialog);
			} else {
				// Without a file, as with the clipboard, there is nothing to open, so only a plain
				// message appears.
				if (filePath == null) {
					Dialogs.showMessage(msg, dialog);
					return;
				}

				String open = "Open file";
				String openFileFolder = "Open file location";
				String options[] = new String[] { "OK", open, openFileFolder };
				int selected = Dialogs.showOptions(msg, dialog, options, open);
				try {
					// Index 1 is "Open file" and index 2 is "Open file location"; OK or any other
					// choice does nothing.
					if (selected == 1) {
						Utils.openFile(new File(filePath), 
							dialog, true);

					} else if (selected == 2) {
						Utils.openFileLocation(new File(filePath), dialog);
					}
				} catch (Exception ex) {

					ex.printStackTrace();
					Dialogs.showError("Error while opening exported file:\n\n" +
							Utils.getErrorMessage(ex), dialog);
				}
			}

		} else if (result == ExportResult.ABORTED) {
			// An aborted file export may leave a partially written file, so its path is named.
			Dialogs.showWarning(filePath == null ? "Export aborted." : "Export aborted, file \""
				+ filePath + "\" partially written.", dialog);
		}
	} // run()
}
