package unnamed;

import com.lightysoft.logmx.Settings;
import com.lightysoft.logmx.mgr.managers.LocalDirectoryManager;
import com.lightysoft.logmx.mgr.managers.LocalFileManager;
import com.lightysoft.logmx.mgr.managers.MergeManager;
import com.lightysoft.logmx.util.gui.BaseDialog;
import com.lightysoft.logmx.util.gui.FieldCheckBox;
import com.lightysoft.logmx.util.gui.SwingHelper;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;

/**
 * Export dialog's UI and controller.
 *
 */
public final class ExportDialog extends BaseDialog {

	// =================================================================================================================
	// DATA MEMBERS
	// =================================================================================================================

	MainFrame owner = null;

	/**
	 * Stays disabled until updateOkButton sees valid format options and at least one checked
	 * field.
	 */
	private JButton okButton = null;

	JRadioButton allEntriesButton = new JRadioButton();
	JRadioButton displayedEntriesButton = new JRadioButton();
	JRadioButton selectedEntriesButton = new JRadioButton();
	JRadioButton markedEntriesButton = new JRadioButton();
	JRadioButton foundEntriesButton = new JRadioButton();
	/**
	 * Empty until refresh builds one box per field, so a restoreSelection run from the constructor
	 * checks no fields and updateOkButton counts zero.
	 */
	FieldCheckBox[] fieldCheckBoxes = new FieldCheckBox[0];

	/**
	 * updateOkButton dereferences this once the updating guard is off, so it must be set before
	 * any call that gets past that guard.
	 */
	ExportOptionsPanel formatPanel = null;

	LogmxFileOptionsPanel logmxPanel = null;
	TabOptionsPanel tabPanel = null;
	CsvOptionsPanel csvPanel = null;
	XmlOptionsPanel xmlPanel = null;
	HtmlOptionsPanel htmlPanel = null;
	JsonOptionsPanel jsonPanel = null;
	ClipboardOptionsPanel clipboardPanel = null;
	JPanel optionsCards = null;
	CardLayout cardLayout = new CardLayout();

	private JPanel fieldsPanel = new JPanel();
	/**
	 * True only while restoreSelection sets buttons and panels, so the many intermediate changes
	 * do not each re-evaluate the OK button.
	 */
	private boolean updating = false;
	/**
	 * Static, so the last resolved directory is shared by every dialog instance.
	 */
	private static String lastDirectory = null;

	// === Icons
	private static final ImageIcon csvIcon = new ImageIcon(GuiUtils.getResource("gfx_export_csv.png"));
	private static final ImageIcon xmlIcon = new ImageIcon(GuiUtils.getResource("gfx_export_xml.png"));
	private static final ImageIcon htmlIcon = new ImageIcon(GuiUtils.getResource("gfx_export_html.png"));
	private static final ImageIcon jsonIcon = new ImageIcon(GuiUtils.getResource("gfx_export_json.png"));
	private static final ImageIcon logmxFileIcon = new ImageIcon(GuiUtils.getResource("gfx_export_logmx_file.png"));
	private static final ImageIcon logmxTabIcon = new ImageIcon(GuiUtils.getResource("gfx_export_logmx_tab.png"));
	private static final ImageIcon clipboardIcon = new ImageIcon(GuiUtils.getResource("gfx_export_clipboard.png"));

	// === Format buttons
	FormatButton logmxFileButton = new FormatButton(logmxFileIcon, "LogMX log entries file");
	FormatButton csvButton = new FormatButton(csvIcon, "CSV file");
    FormatButton xmlButton = new FormatButton(xmlIcon, "XML file");
    FormatButton htmlButton = new FormatButton(htmlIcon, "HTML file");
    FormatButton jsonButton = new FormatButton(jsonIcon, "JSON file");
	FormatButton logmxTabButton = new FormatButton(logmxTabIcon, "LogMX tab");
	FormatButton clipboardButton = new FormatButton(clipboardIcon, "Clipboard");

	// =================================================================================================================
	// CONSTRUCTORS
	// =================================================================================================================

	/**
	 * Create export dialog.
	 * @param owner the frame owning the dialog
	 */
	public ExportDialog(MainFrame owner) {

		super(owner, "Export log entries");
		this.owner = owner;

		// === Actions
		AbstractAction cancelAction = new CancelAction(this, "Cancel");
		JButton cancelButton = new JButton(cancelAction);
		okButton = new JButton("OK");
		okButton.setEnabled(false);
		okButton.addActionListener(new ExportAction(this));

		// === Border panel with file format buttons
		JPanel fileFormatPanel = new JPanel(new BorderLayout(0, 2));
		JPanel formatButtonsPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc;
		gbc = new GridBagConstraints();
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		// Saved so the 50-pixel gap given to the HTML button can be undone for the buttons after
		// it.
		int rightInset = gbc.insets.right;
		TitledBorder formatBorder = new TitledBorder("Export to...");
		fileFormatPanel.setBorder(new CompoundBorder(formatBorder, new EmptyBorder(0, 0, 2, 0)));

		// === Labels
		JLabel fileLabel = new JLabel("File:");
		fileLabel.setFont(fileLabel.getFont().deriveFont(Font.BOLD));
		JLabel otherLabel = new JLabel("Other:");
		otherLabel.setFont(fileLabel.getFont());
		gbc.gridx = 0;
		gbc.gridy = 0;
		// "File:" spans columns 0 to 2 (CSV, XML, HTML) and "Other:" spans columns 3 and 4 (tab,
		// clipboard).
		gbc.gridwidth = 3;
		formatButtonsPanel.add(fileLabel, gbc);
		gbc.gridwidth = 2;
		gbc.gridx = 3;
		formatButtonsPanel.add(otherLabel, gbc);

		// === CSV, XML, HTML, JSON, etc. file and other buttons
		gbc.gridwidth = 1;
		gbc.gridx = 0;
		gbc.gridy = 1;
		formatButtonsPanel.add(csvButton, gbc);
		gbc.gridx = 1;
		formatButtonsPanel.add(xmlButton, gbc);
		gbc.gridx = 2;
		// Widens the gap between the last file column and the "Other" columns.
		gbc.insets.right = 50;
		formatButtonsPanel.add(htmlButton, gbc);
		gbc.insets.right = rightInset;
		gbc.gridx = 3;
		formatButtonsPanel.add(logmxTabButton, gbc);
		gbc.gridx = 4;
		formatButtonsPanel.add(clipboardButton, gbc);
		gbc.gridx = 0;
		gbc.gridy = 2;
		formatButtonsPanel.add(jsonButton, gbc);
		gbc.gridx = 1;
		// The LogMX file button spans columns 1 and 2, under the XML and HTML buttons.
		gbc.gridwidth = 2;
		formatButtonsPanel.add(logmxFileButton, gbc);
		gbc.gridwidth = 1;

		// === Add a note under buttons
		JLabel noteLabel = new JLabel("\"" + logmxFileButton.getText() +
			"\" is the only export format you can re-import later in LogMX.");
		Font font = noteLabel.getFont();
		// Two points smaller than the default label font, e.g. 12 becomes 10, and italic.
		noteLabel.setFont(font.deriveFont(font.getSize() - 2f).deriveFont(Font.ITALIC));
		noteLabel.setForeground(new Color(150, 150, 150));

		// === Add them all
    	fileFormatPanel.add(formatButtonsPanel, BorderLayout.CENTER);
    	fileFormatPanel.add(noteLabel, BorderLayout.SOUTH);

  		// === Button properties
    	logmxFileButton.applyStyle();
    	logmxTabButton.applyStyle();
    	csvButton.applyStyle();
    	xmlButton.applyStyle();
    	htmlButton.applyStyle();
    	jsonButton.applyStyle();

    	// === Tool tips
    	logmxFileButton.setToolTipText("Export log entries to a file on disk that LogMX can re-import later");
    	logmxTabButton.setToolTipText("Export log entries to a new LogMX tab");
    	csvButton.setToolTipText("Export log entries to a CSV (Comma-Separated Values) file to be used in a spreadsheet");
    	xmlButton.setToolTipText("Export log entries to an XML file");
    	htmlButton.setToolTipText("Export log entries to a HTML file to be viewed in a Web browser");
    	jsonButton.setToolTipText("Export log entries to a JSON file");
    	clipboardButton.setToolTipText("Export log entries to your system clipboard so that you can paste them in any other application");

    	// === Group toggle buttons and add item listeners
    	ButtonGroup formatButtonGroup = new ButtonGroup();
    	((JToggleButton.ToggleButtonModel) logmxFileButton.getModel()).setGroup(formatButtonGroup);
		((JToggleButton.ToggleButtonModel) logmxTabButton.getModel()).setGroup(formatButtonGroup);
		((JToggleButton.ToggleButtonModel) csvButton.getModel()).setGroup(formatButtonGroup);
		((JToggleButton.ToggleButtonModel) xmlButton.getModel()).setGroup(formatButtonGroup);
		((JToggleButton.ToggleButtonModel) htmlButton.getModel()).setGroup(formatButtonGroup);
		((JToggleButton.ToggleButtonModel) jsonButton.getModel()).setGroup(formatButtonGroup);
    	((JToggleButton.ToggleButtonModel) clipboardButton.getModel()).setGroup(formatButtonGroup);
    	logmxFileButton.addItemListener(new LogmxFileFormatListener(this));
    	logmxTabButton.addItemListener(new TabFormatListener(this));
    	csvButton.addItemListener(new CsvFormatListener(this));
    	xmlButton.addItemListener(new XmlFormatListener(this));
    	htmlButton.addItemListener(new HtmlFormatListener(this));
    	jsonButton.addItemListener(new JsonFormatListener(this));
    	clipboardButton.addItemListener(new ClipboardFormatListener(this));

		// === Border panel of entries buttons (all, displayed, selected, etc.)
    	JPanel entriesPanel = new JPanel();
    	entriesPanel.setBorder(new TitledBorder("Entries to export"));

		// Bind them into a radio button group
		ButtonGroup entriesButtonGroup = new ButtonGroup();
		entriesButtonGroup.add(allEntriesButton);
		entriesButtonGroup.add(displayedEntriesButton);
		entriesButtonGroup.add(selectedEntriesButton);
		entriesButtonGroup.add(markedEntriesButton);
		entriesButtonGroup.add(foundEntriesButton);

		// Radio buttons alignment
		allEntriesButton.setHorizontalAlignment(SwingConstants.CENTER);
		displayedEntriesButton.setHorizontalAlignment(SwingConstants.CENTER);
		selectedEntriesButton.setHorizontalAlignment(SwingConstants.CENTER);
		markedEntriesButton.setHorizontalAlignment(SwingConstants.CENTER);
		foundEntriesButton.setHorizontalAlignment(SwingConstants.CENTER);

		// Tool tips
		allEntriesButton.setToolTipText("Export all file entries");
		displayedEntriesButton.setToolTipText(
			"Export only currently displayed entries (i.e. not entries filtered by level/emitter/filter)");
		selectedEntriesButton.setToolTipText("Export only currently selected entries");
		markedEntriesButton.setToolTipText("Export only currently marked entries");
		foundEntriesButton.setToolTipText(
			"Export only currently found entries (i.e. result of the last log entry search)");

		// Layout buttons panel
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.insets = new Insets(0, 0, 0, 10);
		// Array order is the on-screen order of the range buttons.
		Component[] buttons = new Component[5];
		buttons[0] = allEntriesButton;
		buttons[1] = displayedEntriesButton;
		buttons[2] = selectedEntriesButton;
		buttons[3] = markedEntriesButton;
		buttons[4] = foundEntriesButton;
		GuiUtils.layoutComponents(entriesPanel, buttons, -1, gbc);

		// === Border panel of fields panel
		TitledBorder fieldsBorder = new TitledBorder("Fields to export");
		fieldsPanel.setBorder(fieldsBorder);

		// === Border panel of all options panels
		JPanel optionsBorderPanel = new JPanel(new BorderLayout(0, 0));
		optionsCards = new JPanel(cardLayout);
    	optionsBorderPanel.setBorder(new TitledBorder("Options"));
    	optionsBorderPanel.add(optionsCards, BorderLayout.CENTER);

    	// === Format option panels (i.e. options that are different for
    	//     each format and therefore displayed under a CardLayout)
    	logmxPanel = new LogmxFileOptionsPanel(this);
    	tabPanel = new TabOptionsPanel(this);
		csvPanel = new CsvOptionsPanel(this);
		xmlPanel = new XmlOptionsPanel(this);
		htmlPanel = new HtmlOptionsPanel(this);
		jsonPanel = new JsonOptionsPanel(this);
		clipboardPanel = new ClipboardOptionsPanel(this);
        // These card names are the keys a card must be shown by, so they must match wherever the
        // CardLayout is flipped.
        optionsCards.add(logmxPanel, "logmx");
        optionsCards.add(tabPanel, "tab");
        optionsCards.add(csvPanel, "csv");
        optionsCards.add(xmlPanel, "xml");
        optionsCards.add(htmlPanel, "html");
        optionsCards.add(jsonPanel, "json");
        optionsCards.add(clipboardPanel, "clipboard");

		// === Content panel
    	JPanel contentPanel = new JPanel(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.BOTH;
		gbc.weightx = 100;
		gbc.weighty = 100;
		gbc.insets = new Insets(0, 0, 8, 0);
		gbc.gridx = 0;

		// Row 0: file formats
		gbc.gridy = 0;
		contentPanel.add(fileFormatPanel, gbc);

		// Row 1: entries to export
		gbc.gridy = 1;
		contentPanel.add(entriesPanel, gbc);

		// Row 2: fields to export
		gbc.gridy = 2;
		contentPanel.add(fieldsPanel, gbc);

		// Row 3: format options
		gbc.gridy = 3;
		// The last row needs no gap below it.
		gbc.insets.bottom = 0;
		contentPanel.add(optionsBorderPanel, gbc);

		// Border
		contentPanel.setBorder(new EmptyBorder(5, 8, 0, 8));

		// === Restore previous export options
		restoreSelection();

		// === Button panel
		JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 0));
		buttonsPanel.add(okButton);
		buttonsPanel.add(cancelButton);
		buttonsPanel.setBorder(new EmptyBorder(4, 0, 5, 4));

		// === Layout dialog
		getContentPane().setLayout(new BorderLayout(0, 0));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);

		// Properties
		okButton.setDefaultCapable(true);
		getRootPane().setDefaultButton(okButton);
		GuiUtils.registerCancelAction(getRootPane(), cancelAction);

		// === Pack and center
		packLater();
	} // ExportDialog()

	/**
	 * Pack the dialog and center it, later on the event dispatch thread.
	 */
	private final void packLater() {

		SwingUtilities.invokeLater(new PackAndCenter(this));
	}

	// =================================================================================================================
	// METHODS
	// =================================================================================================================

	/**
	 * Refresh the dialog's contents from the current source and show it.
	 */
	public final void refresh() {
		
		// === Options panels
		logmxPanel.updateContents();
		tabPanel.updateContents();
		csvPanel.updateContents();
		xmlPanel.updateContents();
		htmlPanel.updateContents();
		jsonPanel.updateContents();

		// === Fields selection
		// - Constraints
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.WEST;
		// - Fields
		List<EntryField> fields = LogFieldUtils.getFields(owner.getSource());
		// - Check boxes
		fieldCheckBoxes = new FieldCheckBox[
			fields.size()];
		for (int i = 0; i < fields.size(); i++) {
			fieldCheckBoxes[i] = new FieldCheckBox(fields.get(i));
			// Every check or uncheck re-evaluates whether OK is allowed.
			fieldCheckBoxes[i].addItemListener(new SelectionListener(this));
		}
		// - Add to panel
		fieldsPanel.removeAll();
		// Arranged in 3 columns, e.g. 7 fields give 3 rows.
		GuiUtils.layoutComponents(fieldsPanel, SwingHelper.arrangeInColumns(
			fieldCheckBoxes, 3, true), -1, gbc);
		// The number of fields can change the dialog size, so it is packed again.
		packLater();

		// === Ranges
		allEntriesButton.setText(SwingHelper.formatCountLabel("All file entries",
			owner.getAllEntries().size(), allEntriesButton.isEnabled()));
		displayedEntriesButton.setText(SwingHelper.formatCountLabel("Displayed entries",
			owner.getDisplayedEntries().size(), displayedEntriesButton.isEnabled()));

		// Selected entries
		int selectedCount = owner.getEntriesTable().getSelectedRowCount();
		// With no selected rows this range cannot be chosen.
		selectedEntriesButton.setEnabled(selectedCount != 0);
		selectedEntriesButton.setText(SwingHelper.formatCountLabel(
			"Selected entries", selectedCount, selectedEntriesButton.isEnabled()));
		// If selected entries was previously selected and there is
		// no more selection, select all entries
		if ((selectedCount == 0) && selectedEntriesButton.isSelected()) {
			allEntriesButton.setSelected(true);
		}

		// Marked entries
		int markedCount = owner.getSource().getMarks().getMarkedEntries().size();
		markedEntriesButton.setEnabled(markedCount != 0);
		markedEntriesButton.setText(SwingHelper.formatCountLabel(
			"Marked entries", markedCount, markedEntriesButton.isEnabled()));
		// If marked entries was previously selected and there are
		// no more marked entries, select all entries
		if ((markedCount == 0) && markedEntriesButton.isSelected()) {
			allEntriesButton.setSelected(true);
		}
		
		// Found entries
		SearchResult searchResult = owner.getSource().getSearchResult();
		// Found entries need a non-null result with at least one match. The label shows 0 when
		// there is no result.
		boolean foundAvailable = (searchResult != null) && (searchResult.getMatchCount() > 0);
		int foundCount = searchResult == null ? 0 : searchResult.getMatchCount();
		foundEntriesButton.setEnabled(foundAvailable);
		foundEntriesButton.setText(SwingHelper.formatCountLabel(
			"Found entries", foundCount, foundEntriesButton.isEnabled()));
		// If "found entries" button was previously selected and there
		// are no more found entries, select "all entries" button
		if (! foundAvailable && foundEntriesButton.isSelected()) {
			allEntriesButton.setSelected(true);
		}

		// === Restore previous export options
		restoreSelection();
		// Also refreshes the OK button, which the restore left untouched while updating was set.
		updateFieldsEnabled();

		// === Show
		setVisible(true);
	}
	
	/**
	 * Restore previously-chosen export configuration (file format,
	 * fields etc.)
	 */
	private void restoreSelection() {

		updating = true;
		final ExportSettings prevSettings =
			Settings.exportSettings;

		// === Select the entries range
		if (prevSettings.range == ExportRange.ALL_ENTRIES) {
			allEntriesButton.setSelected(true);
		} else if (prevSettings.range == ExportRange.DISPLAYED_ENTRIES) {
			displayedEntriesButton.setSelected(true);
		} else if (prevSettings.range == ExportRange.SELECTED_ENTRIES) {
			if (selectedEntriesButton.isEnabled()) {
				selectedEntriesButton.setSelected(true);
			} else {
				allEntriesButton.setSelected(true);
			}
		} else if (prevSettings.range == ExportRange.MARKED_ENTRIES) {
			if (markedEntriesButton.isEnabled()) {
				markedEntriesButton.setSelected(true);
			} else {
				allEntriesButton.setSelected(true);
			}
		} else if (prevSettings.range == ExportRange.FOUND_ENTRIES) {
			if (foundEntriesButton.isEnabled()) {
				foundEntriesButton.setSelected(true);
			} else {
				allEntriesButton.setSelected(true);
			}
		}

		// === Select the fields
		for (EntryField field : prevSettings.fields) {
			for (FieldCheckBox checkBox : fieldCheckBoxes) {
				if (checkBox.getField().equals(field)) {
					checkBox.setSelected(true);
				}
			}
		}

		// === Ask panels to restore their values
		logmxPanel.restoreSettings();
		tabPanel.restoreSettings();
		csvPanel.restoreSettings();
		xmlPanel.restoreSettings();
		htmlPanel.restoreSettings();
		jsonPanel.restoreSettings();
		clipboardPanel.restoreSettings();

		// Cleared before the click below so the format listeners' updates are not suppressed.
		updating = false;

		// === Select the output format
		FormatButton button = logmxFileButton;
		if (prevSettings.format == ExportFormat.CSV) {
			button = csvButton;
		} else if (prevSettings.format == ExportFormat.XML) {
			button = xmlButton;
		} else if (prevSettings.format == ExportFormat.HTML) {
			button = htmlButton;
		} else if (prevSettings.format == ExportFormat.JSON) {
			button = jsonButton;
		} else if (prevSettings.format == ExportFormat.TAB) {
			button = logmxTabButton;
		} else if (prevSettings.format == ExportFormat.CLIPBOARD) {
			button = clipboardButton;
		}
		// Clicking fires the format button's listeners
		button.doClick();
	}

	// =================================================================================================================
	// ACCESSORS/MUTATORS
	// =================================================================================================================

	/**
	 * Update the OK button to be enabled or disabled out based on the
	 * complete state of the dialog.
	 */
	final void updateOkButton() {

		// Don't do that while restoreSelection() is running
		if (updating) {
			return;
		}

		// Check that at least one field is selected
		int fieldCount = 0;
		// A checked box counts even when disabled, so tab export still needs at least one checked
		// field.
		for (int i = 0; i < fieldCheckBoxes.length; i++) {
			if (fieldCheckBoxes[i].isSelected()) {
				fieldCount++;
			}
		}

		// OK is enabled only if the format options are valid and at
		// least one field is selected
		boolean fileValid = formatPanel.isInputValid();
		boolean okEnabled = fileValid && (fieldCount > 0);
		okButton.setEnabled(okEnabled);
	}

	/**
	 * Update the fields list to be enabled or disabled out based on the
	 * complete state of the dialog.
	 */
	final void updateFieldsEnabled() {

		// Exporting to a LogMX tab disables field choice. The boxes keep their checked state.
		boolean tabSelected = logmxTabButton.isSelected();
		for (FieldCheckBox checkBox : fieldCheckBoxes) {
			checkBox.setEnabled(! tabSelected);
		}

		// We need to update OK enabled state for the "at least one field
		// must be selected" constraint to work
		updateOkButton();
	}

	/**
	 * Returns null for null and returns the path unchanged if it contains File.separatorChar. A
	 * bare name gets a directory prepended, e.g. "out.csv" with exportDirectory "/tmp/logs" gives
	 * "/tmp/logs/out.csv" on Unix. Also stores the chosen directory in lastDirectory.
	 */
	final String resolvePath(String filePath) {

		if (filePath == null) {
			return null;
		}

		int separatorIndex = filePath.lastIndexOf(File.separatorChar);
		if (separatorIndex == -1) {
			// This is a file name, not a full path, we need to chose a
			// directory

			// If the value parameter has no directory, try several
			// strategies to find one

			// 1/ Is there a directory remembered from a previous export?
			if ((Settings.exportDirectory == null)
					|| (Settings.exportDirectory.trim().length() == 0)) {
				// 2/ Is there a source directory we can use?
				String sourceDirPath = getSourceDirectory();
				if (sourceDirPath != null) {
					lastDirectory = sourceDirPath;
				} else {
					// 3/ Is there a system property giving us the user's home?
					//    Use this.
					String sysPropUserHome = System.getProperty("user.home");
					if (sysPropUserHome != null) {
						lastDirectory = new File(sysPropUserHome).getAbsolutePath();
					} else {
						// 4/ Fall back on the current working directory.
						lastDirectory = getParentPath("file");
					}
				}

			} else {
				// 1/ Directory remembered from a previous export, use it
				lastDirectory = Settings.exportDirectory;
			}
			return lastDirectory + File.separatorChar + filePath;
		}
		// The file has already a directory, don't try to guess a new one
		return filePath;
	} // resolvePath()
	
	/**
	 * Return the directory of the current source's local files.
	 * @return the source directory or null if not found (non-local
	 * 			sources for instance)
	 */
	final String getSourceDirectory() {

		String path = null;
		
		// Get the parent directory of the first local file. This works for
		// local sources (single file, merged files or directory).
		LogSource thisSource = owner.getSource();
		if (thisSource.getType() == SourceType.TYPE_FILE) {
			if ((thisSource.getManager() != null)
					&& (thisSource.getManager() instanceof LocalFileManager)) {
				path = getParentPath(thisSource.getPath());
			}
		} else if (thisSource.getType() == SourceType.TYPE_FILE_MERGE) {
			if ((thisSource.getManager() != null)
					&& (thisSource.getManager() instanceof MergeManager)) {
				MergeManager mgr =
					((MergeManager) thisSource.getManager());
				// Uses the first non-null local file in the merge. Later files are ignored.
				for (FileSource current : mgr.getSources()) {
					if (current == null) {
						continue;
					}
					if ((current.getManager() != null)
						&& (current.getManager() instanceof LocalFileManager)) {
						path = getParentPath(current.getPath());
						break;
					}
				}
			}
		} else if (thisSource.getType() == SourceType.TYPE_DIRECTORY) {
			if ((thisSource.getManager() != null)
					&& (thisSource.getManager() instanceof LocalDirectoryManager)) {
				LocalDirectoryManager dirMgr = (LocalDirectoryManager) thisSource.getManager();
				String folder = dirMgr.getDirectory();
				// The monitored directory itself, which holds the log files.
				path = new File(folder).getAbsolutePath();
			}
		}
		return path;
	} // getSourceDirectory()

	private static String getParentPath(String path) {

		// The absolute path must have a parent, or getParentFile returns null. E.g. "logs/app.log"
		// under working directory "/home/u" gives "/home/u/logs".
		return new File(path).getAbsoluteFile().getParentFile().getAbsolutePath();
	}
}
