package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lightysoft.logmx.Settings;
import com.lightysoft.logmx.business.LogEntry;
import com.lightysoft.logmx.util.gui.ProgressDialog;
import com.lightysoft.logmx.util.gui.ProgressState;

import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Function;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;

/**
 * The jobs, driven as a user would: the program started by its main, File > Export..., the
 * dialog's buttons and OK; each message that follows is found and answered.
 */
public class ExportTest {

	private static final ExportSettings DEFAULT_SETTINGS = Settings.exportSettings;

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	@Rule
	public Timeout timeout = Timeout.seconds(60);

	private File log;

	@Before
	public void setUp() throws Exception {

		Settings.exportSettings = DEFAULT_SETTINGS;
		Settings.exportDirectory = null;
		log = write("app.log", "INFO\tmain\tStart, \"quoted\"\nWARN\tdb\t<a> & b\\c\nplain,ok\n");
	}

	@After
	public void tearDown() {

		for (Window window : Window.getWindows()) {
			window.dispose();
		}
	}

	private File write(String name, String text) throws Exception {

		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	private static String read(File file) throws Exception {

		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	private static void onEdt(Runnable runnable) throws Exception {

		SwingUtilities.invokeAndWait(runnable);
	}

	/**
	 * Start the program as its README does and return its window.
	 */
	private static MainFrame start(String... paths) throws Exception {

		MainFrame.main(paths);
		while (true) {
			for (Frame frame : Frame.getFrames()) {
				if ((frame instanceof MainFrame) && frame.isShowing()) {
					return (MainFrame) frame;
				}
			}
			Thread.sleep(50);
		}
	}

	/**
	 * File > Export..., and wait for the dialog.
	 */
	private static ExportDialog openDialog(MainFrame frame) throws Exception {

		SwingUtilities.invokeLater(() -> frame.getJMenuBar().getMenu(0).getItem(0).doClick());
		while ((frame.exportDialog == null) || ! frame.exportDialog.isShowing()) {
			Thread.sleep(50);
		}
		return frame.exportDialog;
	}

	/**
	 * Make the choices on the event thread, press OK, answer the message that follows with
	 * "OK" and return its text.
	 */
	private static String export(ExportDialog dialog, Runnable choices) throws Exception {

		onEdt(choices);
		SwingUtilities.invokeLater(() -> dialog.getRootPane().getDefaultButton().doClick());
		return answer("OK");
	}

	/**
	 * Wait for a message dialog, answer it and return its text.
	 */
	private static String answer(Object value) throws Exception {

		while (true) {
			for (Window window : Window.getWindows()) {
				if (window.isShowing() && (window instanceof JDialog)
						&& (((JDialog) window).getContentPane().getComponentCount() > 0)
						&& (((JDialog) window).getContentPane().getComponent(0) instanceof JOptionPane)) {
					JOptionPane pane = (JOptionPane) ((JDialog) window).getContentPane().getComponent(0);
					onEdt(() -> pane.setValue(value));
					return pane.getMessage().toString();
				}
			}
			Thread.sleep(50);
		}
	}

	/**
	 * Export app.log with a format's button to a bare file name, with some fields unchecked,
	 * and return the file's text.
	 */
	private String exportFile(Function<ExportDialog, FormatButton> button, String name,
			int... unchecked) throws Exception {

		ExportDialog dialog = openDialog(start(log.getPath()));
		String message = export(dialog, () -> {
			button.apply(dialog).doClick();
			dialog.formatPanel.nameField.setText(name);
			for (int field : unchecked) {
				dialog.fieldCheckBoxes[field].setSelected(false);
			}
		});
		File file = new File(folder.getRoot(), name);
		assertEquals("File \"" + file.getPath() + "\" successfully written.", message);
		return read(file);
	}

	/**
	 * Export to the clipboard with one range button and only the Number field; return the
	 * clipboard's text.
	 */
	private static String exportRange(MainFrame frame, Function<ExportDialog, JRadioButton> range)
			throws Exception {

		ExportDialog dialog = openDialog(frame);
		assertEquals("Export done.", export(dialog, () -> {
			dialog.clipboardButton.doClick();
			range.apply(dialog).setSelected(true);
			for (int field = 1; field < 4; field++) {
				dialog.fieldCheckBoxes[field].setSelected(false);
			}
		}));
		return (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor);
	}

	@Test
	public void startWithoutPathPrintsUsageAndExits2() throws Exception {

		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
			"target/classes", "unnamed.MainFrame").start();
		assertEquals(2, process.waitFor());
		assertTrue(new String(process.getErrorStream().readAllBytes()).startsWith("Usage: "));
	}

	@Test
	public void dialogStartsFromDefaultAndChecksOkAndHides() throws Exception {

		ExportDialog dialog = openDialog(start(log.getPath()));
		onEdt(() -> {
			assertTrue(dialog.logmxFileButton.isSelected());
			assertEquals("app.log.log", dialog.logmxPanel.nameField.getText());
			assertEquals("All file entries (3)", dialog.allEntriesButton.getText());
			assertFalse(dialog.selectedEntriesButton.isEnabled());
			assertTrue(dialog.getRootPane().getDefaultButton().isEnabled());
			dialog.logmxPanel.nameField.setText(" ");
			assertFalse(dialog.getRootPane().getDefaultButton().isEnabled());
			dialog.csvButton.doClick();
			dialog.csvPanel.separatorField.setText("");
			assertFalse(dialog.getRootPane().getDefaultButton().isEnabled());
			dialog.xmlButton.doClick();
			for (int field = 0; field < 4; field++) {
				dialog.fieldCheckBoxes[field].setSelected(false);
			}
			assertFalse(dialog.getRootPane().getDefaultButton().isEnabled());
			dialog.fieldCheckBoxes[3].setSelected(true);
			assertTrue(dialog.getRootPane().getDefaultButton().isEnabled());
			dialog.logmxTabButton.doClick();
			assertFalse(dialog.fieldCheckBoxes[3].isEnabled());
			dialog.getRootPane().getActionMap().get("cancel").actionPerformed(null);
			assertFalse(dialog.isVisible());
		});
	}

	@Test
	public void csvFileQuotesValues() throws Exception {

		assertEquals("Number,Level,Message\n1,INFO,\"Start, \"\"quoted\"\"\"\n2,WARN,<a> & b\\c\n3,,\"plain,ok\"\n",
			exportFile(dialog -> dialog.csvButton, "out.csv", 2));
	}

	@Test
	public void xmlFileEscapesText() throws Exception {

		assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<entries>\n"
			+ "  <entry><Level>INFO</Level><Message>Start, &quot;quoted&quot;</Message></entry>\n"
			+ "  <entry><Level>WARN</Level><Message>&lt;a&gt; &amp; b\\c</Message></entry>\n"
			+ "  <entry><Level></Level><Message>plain,ok</Message></entry>\n</entries>\n",
			exportFile(dialog -> dialog.xmlButton, "out.xml", 0, 2));
	}

	@Test
	public void htmlFileEscapesText() throws Exception {

		String html = exportFile(dialog -> dialog.htmlButton, "out.html", 0, 1, 2);
		assertTrue(html, html.contains("<title>app.log</title>"));
		assertTrue(html, html.contains("<table border=\"1\">\n<tr><th>Message</th></tr>\n"
			+ "<tr><td>Start, &quot;quoted&quot;</td></tr>\n<tr><td>&lt;a&gt; &amp; b\\c</td></tr>\n"
			+ "<tr><td>plain,ok</td></tr>\n</table>\n"));
	}

	@Test
	public void jsonFileEscapesText() throws Exception {

		write("app.log", "INFO\tmain\tStart, \"quoted\"\nWARN\tdb\t<a> & b\\c\tend\n");
		assertEquals("[\n  {\"Level\": \"INFO\", \"Message\": \"Start, \\\"quoted\\\"\"},\n"
			+ "  {\"Level\": \"WARN\", \"Message\": \"<a> & b\\\\c\\u0009end\"}\n]\n",
			exportFile(dialog -> dialog.jsonButton, "out.json", 0, 2));
	}

	@Test
	public void logEntriesFileOpensAgain() throws Exception {

		String text = exportFile(dialog -> dialog.logmxFileButton, "out.log", 2);
		assertEquals("INFO\t\tStart, \"quoted\"\nWARN\t\t<a> & b\\c\n\t\tplain,ok\n", text);
		LogSource source = MainFrame.openSource(new String[] {new File(folder.getRoot(), "out.log").getPath()});
		LogEntry entry = source.getEntries().get(1);
		assertEquals(3, source.getEntries().size());
		assertEquals("2 WARN  <a> & b\\c", entry.getNumber() + " " + entry.getLevel() + " "
			+ entry.getEmitter() + " " + entry.getMessage());
	}

	@Test
	public void choicesAndDirectoryAreRemembered() throws Exception {

		File other = folder.newFolder("other");
		MainFrame frame = start(log.getPath());
		ExportDialog dialog = openDialog(frame);
		export(dialog, () -> {
			dialog.csvButton.doClick();
			dialog.displayedEntriesButton.setSelected(true);
			dialog.fieldCheckBoxes[2].setSelected(false);
			dialog.csvPanel.separatorField.setText(";");
			dialog.csvPanel.nameField.setText(new File(other, "first.csv").getPath());
		});
		assertEquals("Number;Level;Message", read(new File(other, "first.csv")).split("\n")[0]);
		assertEquals(other.getPath(), Settings.exportDirectory);
		openDialog(frame);
		onEdt(() -> {
			assertTrue(dialog.csvButton.isSelected());
			assertTrue(dialog.displayedEntriesButton.isSelected());
			assertFalse(dialog.fieldCheckBoxes[2].isSelected());
			assertTrue(dialog.fieldCheckBoxes[3].isSelected());
			assertEquals(";", dialog.csvPanel.separatorField.getText());
			assertEquals(new File(other, "app.log.csv").getPath(), dialog.csvPanel.getFilePath());
		});
	}

	@Test
	public void resolvePathChoosesDirectory() throws Exception {

		MainFrame frame = start(log.getPath());
		ExportDialog dialog = openDialog(frame);
		assertEquals(new File(folder.getRoot(), "a.csv").getPath(), dialog.resolvePath("a.csv"));
		assertEquals("/x/a.csv", dialog.resolvePath("/x/a.csv"));
		Settings.exportDirectory = "/remembered";
		assertEquals("/remembered/a.csv", dialog.resolvePath("a.csv"));
		Settings.exportDirectory = null;
		onEdt(() -> frame.addTab(new LogSource("tab", null, null, null, frame.getAllEntries())));
		assertEquals(new File(System.getProperty("user.home"), "a.csv").getPath(), dialog.resolvePath("a.csv"));
	}

	@Test
	public void existingFileIsKeptUnlessUserAgrees() throws Exception {

		File file = write("out.csv", "old");
		ExportDialog dialog = openDialog(start(log.getPath()));
		onEdt(() -> {
			dialog.csvButton.doClick();
			dialog.csvPanel.nameField.setText("out.csv");
		});
		SwingUtilities.invokeLater(() -> dialog.getRootPane().getDefaultButton().doClick());
		assertTrue(answer(JOptionPane.CANCEL_OPTION).contains("already exists"));
		assertEquals("old", read(file));
		SwingUtilities.invokeLater(() -> dialog.getRootPane().getDefaultButton().doClick());
		answer(JOptionPane.OK_OPTION);
		assertTrue(answer("OK").endsWith("successfully written."));
		assertTrue(read(file).startsWith("Number,"));
	}

	@Test
	public void cancelledExportEndsAborted() throws Exception {

		MainFrame frame = start(log.getPath());
		ExportDialog dialog = openDialog(frame);
		File file = new File(folder.getRoot(), "out.csv");
		ProgressState state = new ProgressState();
		state.cancelled = true;
		ProgressDialog progress = new ProgressDialog(dialog, "Exporting...", true, state);
		ExportContext context = new ExportContext(frame.getAllEntries(), file.getPath(),
			new ExportSettings(ExportFormat.CSV, ExportRange.ALL_ENTRIES, LogFieldUtils.getFields(null)), progress);
		new ExportThread(dialog, "test", state, Exporter.create(context, frame.getSource()), progress,
			ExportFormat.CSV, file.getPath()).start();
		SwingUtilities.invokeLater(() -> progress.setVisible(true));
		assertEquals("Export aborted, file \"" + file.getPath() + "\" partially written.", answer("OK"));
		assertEquals("Number,Level,Emitter,Message\n", read(file));
	}

	@Test
	public void failedExportIsReported() throws Exception {

		ExportDialog dialog = openDialog(start(log.getPath()));
		String message = export(dialog, () -> dialog.logmxPanel.nameField.setText(
			new File(folder.getRoot(), "missing/out.log").getPath()));
		assertEquals("An error occurred: the operation failed.", message);
	}

	@Test
	public void newTabHoldsExportedEntries() throws Exception {

		MainFrame frame = start(log.getPath());
		onEdt(() -> frame.getEntriesTable().setRowSelectionInterval(1, 2));
		ExportDialog dialog = openDialog(frame);
		onEdt(() -> {
			dialog.logmxTabButton.doClick();
			assertEquals("app.log", dialog.tabPanel.nameField.getText());
			dialog.tabPanel.nameField.setText("picked");
			dialog.selectedEntriesButton.setSelected(true);
			dialog.getRootPane().getDefaultButton().doClick();
		});
		while (! frame.getSource().getName().equals("picked")) {
			Thread.sleep(50);
		}
		assertFalse(dialog.isVisible());
		assertEquals("2 0 plain,ok", frame.getAllEntries().size() + " "
			+ frame.getAllEntries().get(0).getId() + " " + frame.getAllEntries().get(1).getMessage());
		assertEquals("2\n3\n", exportRange(frame, d -> d.allEntriesButton));
	}

	@Test
	public void clipboardHoldsTabSeparatedLines() throws Exception {

		ExportDialog dialog = openDialog(start(log.getPath()));
		assertEquals("Export done.", export(dialog, () -> {
			dialog.clipboardButton.doClick();
			dialog.fieldCheckBoxes[0].setSelected(false);
		}));
		assertEquals("INFO\tmain\tStart, \"quoted\"\nWARN\tdb\t<a> & b\\c\n\t\tplain,ok\n",
			Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
	}

	@Test
	public void rangesTakeTheirEntries() throws Exception {

		MainFrame frame = start(log.getPath());
		onEdt(() -> {
			frame.getEntriesTable().setRowSelectionInterval(0, 2);
			frame.getJMenuBar().getMenu(0).getItem(1).doClick();
			frame.getEntriesTable().setRowSelectionInterval(0, 0);
			frame.getJMenuBar().getMenu(0).getItem(1).doClick();
			frame.findField.setText("t");
			frame.findField.postActionEvent();
			frame.filterField.setText("i");
			frame.filterField.postActionEvent();
			frame.getEntriesTable().setRowSelectionInterval(1, 1);
		});
		ExportDialog dialog = openDialog(frame);
		assertEquals("Displayed entries (2) Selected entries (1) Marked entries (2) Found entries (3)",
			dialog.displayedEntriesButton.getText() + " " + dialog.selectedEntriesButton.getText() + " "
			+ dialog.markedEntriesButton.getText() + " " + dialog.foundEntriesButton.getText());
		assertEquals("1\n2\n3\n", exportRange(frame, d -> d.allEntriesButton));
		assertEquals("1\n3\n", exportRange(frame, d -> d.displayedEntriesButton));
		assertEquals("3\n", exportRange(frame, d -> d.selectedEntriesButton));
		assertEquals("2\n3\n", exportRange(frame, d -> d.markedEntriesButton));
		// Three matches in one entry give that entry once
		assertEquals("1\n", exportRange(frame, d -> d.foundEntriesButton));
		onEdt(() -> {
			frame.findField.setText("none");
			frame.findField.postActionEvent();
		});
		openDialog(frame);
		assertTrue(dialog.allEntriesButton.isSelected() && ! dialog.foundEntriesButton.isEnabled());
	}

	@Test
	public void mergedFilesAndDirectoryAreSources() throws Exception {

		File second = write("b.log", "ERROR\tnet\tlost\n");
		MainFrame frame = start(second.getPath(), log.getPath());
		ExportDialog dialog = openDialog(frame);
		assertEquals("b.log+app.log 4 lost Start, \"quoted\"", frame.getSource().getName() + " "
			+ frame.getAllEntries().size() + " " + frame.getAllEntries().get(0).getMessage() + " "
			+ frame.getAllEntries().get(1).getMessage());
		assertEquals(new File(folder.getRoot(), "x.csv").getPath(), dialog.resolvePath("x.csv"));
		tearDown();
		File directory = folder.newFolder("logs");
		Files.copy(log.toPath(), new File(directory, "b.log").toPath());
		Files.copy(second.toPath(), new File(directory, "a.log").toPath());
		frame = start(directory.getPath());
		dialog = openDialog(frame);
		assertEquals("logs 4 lost", frame.getSource().getName() + " " + frame.getAllEntries().size()
			+ " " + frame.getAllEntries().get(0).getMessage());
		assertEquals(new File(directory, "x.csv").getPath(), dialog.resolvePath("x.csv"));
	}
}
