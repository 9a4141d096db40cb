/*
 * Opens the sources named on the command line and shows each one in a tab holding a sortable table
 * with a column per entry field. The filter field hides non-matching rows in every tab, and the
 * find field searches the selected tab's source. getSource, getDisplayedEntries and
 * getSelectedEntries map the selected tab's table rows back to its source's entries.
 */
package unnamed;

import com.lightysoft.logmx.business.LogEntry;
import com.lightysoft.logmx.mgr.managers.LocalDirectoryManager;
import com.lightysoft.logmx.mgr.managers.MergeManager;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableRowSorter;

/**
 * The main window: a tab per source, each a table with a column per field, a filter field, a
 * find field and the File menu's "Export..." and "Mark".
 */
public final class MainFrame extends JFrame {

	private final JTabbedPane tabs = new JTabbedPane();
	final JTextField filterField = new JTextField(15);
	final JTextField findField = new JTextField(15);
	/**
	 * Created by the first "Export...", then shown again by refresh.
	 */
	ExportDialog exportDialog = null;

	MainFrame() {

		super("Log viewer");
		JMenu fileMenu = new JMenu("File");
		JMenuItem exportItem = fileMenu.add("Export...");
		exportItem.addActionListener(e -> {
			// The dialog is built once and kept; each later Export... only calls refresh on it
			// again.
			if (exportDialog == null) {
				exportDialog = new ExportDialog(this);
			}
			exportDialog.refresh();
		});
		JMenuItem markItem = fileMenu.add("Mark");
		markItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_DOWN_MASK));
		// Ctrl+M toggles the marks of the selected rows' entries in the selected tab's source.
		markItem.addActionListener(e -> getSource().getMarks().toggle(getSelectedEntries()));
		JMenuBar menuBar = new JMenuBar();
		menuBar.add(fileMenu);
		setJMenuBar(menuBar);

		// Enter in the filter field filters every tab, Enter in the find field searches this one
		filterField.addActionListener(e -> applyFilter());
		findField.addActionListener(e -> SearchManager.getInstance().search(getSource(), findField.getText()));
		JPanel fieldsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		fieldsPanel.add(new JLabel("Filter:"));
		fieldsPanel.add(filterField);
		fieldsPanel.add(new JLabel("Find:"));
		fieldsPanel.add(findField);
		getContentPane().add(fieldsPanel, BorderLayout.NORTH);
		getContentPane().add(tabs, BorderLayout.CENTER);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(900, 600);
	}

	/**
	 * Open the paths given: one file, several files merged, or a directory.
	 */
	public static void main(String[] args) throws IOException {

		if (args.length == 0) {
			// With no path, the usage line goes to standard error and the exit status is 2.
			System.err.println("Usage: java -jar log-viewer-1.0.jar FILE... | DIRECTORY");
			System.exit(2);
		}
		// Files are read on the main thread before any window exists, so a read error ends main
		// with an IOException; the frame is built on the event dispatch thread.
		final LogSource source = openSource(args);
		SwingUtilities.invokeLater(() -> {
			MainFrame frame = new MainFrame();
			frame.addTab(source);
			frame.setVisible(true);
		});
	}

	static LogSource openSource(String[] paths) throws IOException {

		File first = new File(paths[0]);
		// A lone directory gives the entries of its regular files, concatenated in name order,
		// with each file numbering its lines from 1.
		if ((paths.length == 1) && first.isDirectory()) {
			LocalDirectoryManager manager = new LocalDirectoryManager(paths[0]);
			return new LogSource(first.getName(), SourceType.TYPE_DIRECTORY, manager, paths[0],
				manager.read());
		} else if (paths.length == 1) {
			return new FileSource(paths[0]);
		}
		// With several paths, each is read as a file and the entries are concatenated in argument
		// order; LogSource renumbers their ids from 0 while each keeps its line number. The name
		// joins the file names with +, so a.log and b.log give a.log+b.log.
		List<FileSource> files = new ArrayList<FileSource>();
		List<LogEntry> entries = new ArrayList<LogEntry>();
		String name = "";
		for (String path : paths) {
			FileSource file = new FileSource(path);
			files.add(file);
			entries.addAll(file.getEntries());
			name += (name.length() == 0 ? "" : "+") + file.getName();
		}
		return new LogSource(name, SourceType.TYPE_FILE_MERGE, new MergeManager(files), null, entries);
	}

	/**
	 * Show a source in a new tab, and select it.
	 */
	final void addTab(LogSource source) {

		JTable table = new JTable(new EntriesModel(source));
		// applyFilter relies on this, because it casts getRowSorter() to TableRowSorter for every
		// tab.
		table.setAutoCreateRowSorter(true);
		tabs.addTab(source.getName(), new JScrollPane(table));
		tabs.setSelectedIndex(tabs.getTabCount() - 1);
		applyFilter();
	}

	/**
	 * Hide, in every tab, the rows that don't contain the filter field's text.
	 */
	private void applyFilter() {

		// Pattern.quote makes the text literal, and the regex filter matches it anywhere in any
		// column: a.b keeps a row containing a.b but not one containing only axb, and empty text
		// keeps every row.
		RowFilter<Object, Object> filter = RowFilter.regexFilter(Pattern.quote(filterField.getText()));
		for (int i = 0; i < tabs.getTabCount(); i++) {
			((TableRowSorter<?>) getTable(i).getRowSorter()).setRowFilter(filter);
		}
	}

	private JTable getTable(int tab) {

		// This relies on each tab being a scroll pane around a table, as addTab builds it.
		return (JTable) ((JScrollPane) tabs.getComponentAt(tab)).getViewport().getView();
	}

	final JTable getEntriesTable() {

		// A tab must be selected: with none, the index -1 makes getComponentAt throw.
		return getTable(tabs.getSelectedIndex());
	}

	final LogSource getSource() {

		return ((EntriesModel) getEntriesTable().getModel()).source;
	}

	final List<LogEntry> getAllEntries() {

		return getSource().getEntries();
	}

	/**
	 * @return the rows shown, in table order
	 */
	final List<LogEntry> getDisplayedEntries() {

		List<LogEntry> entries = new ArrayList<LogEntry>();
		for (int row = 0; row < getEntriesTable().getRowCount(); row++) {
			// convertRowIndexToModel maps a shown row, after sorting and filtering, to the model
			// row, which is the entry's index in the source's list: with three rows sorted in
			// reverse, shown row 0 is model row 2.
			entries.add(getAllEntries().get(getEntriesTable().convertRowIndexToModel(row)));
		}
		return entries;
	}

	/**
	 * @return the selected rows, in table order
	 */
	final List<LogEntry> getSelectedEntries() {

		List<LogEntry> entries = new ArrayList<LogEntry>();
		for (int row : getEntriesTable().getSelectedRows()) {
			entries.add(getAllEntries().get(getEntriesTable().convertRowIndexToModel(row)));
		}
		return entries;
	}

	/**
	 * A source's entries, a column per field.
	 */
	private static final class EntriesModel extends AbstractTableModel {

		private final LogSource source;

		EntriesModel(LogSource source) {

			this.source = source;
		}

		public int getRowCount() {

			return source.getEntries().size();
		}

		public int getColumnCount() {

			// There is one column per EntryField, in declaration order: Number, Level, Emitter,
			// Message.
			return EntryField.values().length;
		}

		public String getColumnName(int column) {

			return EntryField.values()[column].getName();
		}

		public Object getValueAt(int row, int column) {

			// Cells are the extractors' strings, so the row sorter orders every column as text.
			return EntryField.values()[column].extractor.extract(source.getEntries().get(row));
		}
	}
}
