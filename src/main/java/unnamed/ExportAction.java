/*
 * Runs when the export dialog's OK button fires. It reads the range, fields, format and target
 * path from the dialog's controls and asks before overwriting a file. It then lets every options
 * panel write into one shared settings object and hands the job to a background thread. The thread
 * waits on the progress state until the progress dialog has appeared, so the export starts only
 * after that dialog is up.
 */
package unnamed;

import com.lightysoft.logmx.Settings;
import com.lightysoft.logmx.business.LogEntry;
import com.lightysoft.logmx.util.Dialogs;
import com.lightysoft.logmx.util.FileUtils;
import com.lightysoft.logmx.util.Utils;
import com.lightysoft.logmx.util.gui.ProgressDialog;
import com.lightysoft.logmx.util.gui.ProgressState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

final class ExportAction implements ActionListener {
	private ExportDialog dialog;

	ExportAction(ExportDialog dialog) {
		this.dialog = dialog;
	}

    /**
     * When the export is triggered, collect the entries, fields and file
     * to export, remember the chosen directory in
     * {@link Settings#exportDirectory} and launch
     * an export thread with a progress dialog.
     */
    public final void actionPerformed(ActionEvent e) {

    	// === Fetch entries
    	ExportFormat fileFormat = dialog.formatPanel.getFormat();
    	List<LogEntry> entriesToExport = null;
    	// Placeholder only: each branch below sets the range that matches the button it found
    	// selected.
    	ExportRange exportRange = ExportRange.ALL_ENTRIES;
    	if (dialog.allEntriesButton.isSelected()) {
    		entriesToExport = dialog.owner.getAllEntries();
        	exportRange = ExportRange.ALL_ENTRIES;
    	} else if (dialog.displayedEntriesButton.isSelected()) {
        	entriesToExport = dialog.owner.getDisplayedEntries();
        	exportRange = ExportRange.DISPLAYED_ENTRIES;
    	} else if (dialog.selectedEntriesButton.isSelected()) {
    		entriesToExport = dialog.owner.getSelectedEntries();
        	exportRange = ExportRange.SELECTED_ENTRIES;
    	} else if (dialog.markedEntriesButton.isSelected()) {
    		entriesToExport = dialog.owner.getSource().getMarks().getMarkedEntries();
        	exportRange = ExportRange.MARKED_ENTRIES;
    	} else if (dialog.foundEntriesButton.isSelected()) {
    		// Several matches can fall in one entry, so each entry is added once. Only repeats
    		// that sit next to each other are dropped: match entry ids 3, 3, 5 give entries 3 and
    		// 5. Because lastId starts at -1, the first match is always kept.
    		List<SearchMatch> foundMatches = SearchManager.getInstance().getMatches();
    		entriesToExport = new ArrayList<LogEntry>(foundMatches.size());
    		int lastId = -1;
    		for (SearchMatch match : foundMatches) {
    			LogEntry logEntry = match.getEntry();
    			if (logEntry.getId() != lastId) {
    				lastId = logEntry.getId();
    				entriesToExport.add(logEntry);
    			}
    		}
        	exportRange = ExportRange.FOUND_ENTRIES;
    	} else {
    		// When no range button is selected, the export gets an empty list and the range is
    		// recorded as all entries.
    		System.err.println("ERROR in export()");
			entriesToExport = new ArrayList<LogEntry>();
        	exportRange = ExportRange.ALL_ENTRIES;
    	}

    	// === Fetch fields
		List<EntryField> selectedFields = new ArrayList<EntryField>();
		// Fields are kept in check box order, and unchecked boxes are left out.
		for (int i = 0; i < dialog.fieldCheckBoxes.length; i++) {
			if (dialog.fieldCheckBoxes[i].isSelected()) {
				selectedFields.add(dialog.fieldCheckBoxes[i].getField());
			}
		}

		// === Fetch file name, depending on format
		String filePath = null;
    	if (fileFormat == ExportFormat.CSV) {
    		filePath = dialog.csvPanel.getFilePath();
        } else if (fileFormat == ExportFormat.XML) {
        	filePath = dialog.xmlPanel.getFilePath();
        } else if (fileFormat == ExportFormat.HTML) {
        	filePath = dialog.htmlPanel.getFilePath();
        } else if (fileFormat == ExportFormat.JSON) {
        	filePath = dialog.jsonPanel.getFilePath();
        } else if (fileFormat == ExportFormat.TAB) {
    		// Tab and clipboard exports write no file, so a null path skips the whole file block
    		// below.
    		filePath = null;
        } else if (fileFormat == ExportFormat.CLIPBOARD) {
    		filePath = null;
        } else {
        	// Any other format is treated as a LogMX entries file.
        	filePath = dialog.logmxPanel.getFilePath();
        }

		// === Handle file-writing formats
        if (filePath != null) {
        	// 1/ File to write
			File file = new File(filePath);

			// 2/ Ask before overwriting an existing file, unless the format
			//    options say otherwise
			if (! dialog.formatPanel.isOverwriteCheckSkipped()) {
				if (file.exists()) {
					// Overwrite confirmation
					int result = Dialogs.confirm(
						"File \"" + FileUtils.getDisplayName(file) + "\" already exists.\n" +
						"Do you want to overwrite it?",
						dialog);
					// Any answer other than OK stops here, before settings are saved or anything
					// is written.
					if (result != JOptionPane.OK_OPTION) {
						// Abort
						return;
					}
				}
			}

			// 3/ Remember chosen directory (if it doesn't match the source directory,
			//    that is)
			String dirPath = file.getParent();
			// The directory is stored only when it differs from the source's own directory.
			if (! Utils.areEqual(dirPath, dialog.getSourceDirectory())) {
				Settings.exportDirectory =
					dirPath;
			}
        } // if (filePath != null)

        // === Create export settings
		ExportSettings exportSettings =
			new ExportSettings(fileFormat, exportRange, selectedFields);
		// Every panel saves its options, not only the one for the chosen format, so all options
		// come back the next time the dialog opens.
		dialog.logmxPanel.saveSettings(exportSettings);
		dialog.tabPanel.saveSettings(exportSettings);
		dialog.csvPanel.saveSettings(exportSettings);
		dialog.xmlPanel.saveSettings(exportSettings);
		dialog.htmlPanel.saveSettings(exportSettings);
		dialog.jsonPanel.saveSettings(exportSettings);
		dialog.clipboardPanel.saveSettings(exportSettings);
		// The dialog's restore step reads these global settings the next time it opens.
		Settings.exportSettings = exportSettings;

        // === Progress indication
		ProgressState progressMonitor = new ProgressState();
		// The same progress state object is passed to the thread, which waits on it until the
		// dialog is shown.
		ProgressDialog progressDialog = new ProgressDialog(dialog, "Exporting...",
			true, progressMonitor);

		// === Initialize exporter
		ExportContext exportContext = new ExportContext(
			entriesToExport, filePath, exportSettings, progressDialog);
        final Exporter exporter =
        	Exporter.create(exportContext, dialog.owner.getSource());
        final ExportThread thread = new ExportThread(dialog, "LogMX_Export",
                progressMonitor, exporter, progressDialog, fileFormat, filePath);
        // The thread starts before the progress dialog is made visible; its wait on the progress
        // state keeps the export from starting too early.
        thread.start();
        progressDialog.setVisible(true);
    }
}
