/*
 * Turns one export's entries into text in the chosen format and sends it to a file, to the
 * clipboard or, for the tab format, to a new tab of the main window. export() writes getHeader,
 * then getRow for each entry, then getFooter. Each of these branches on the format, and getCells
 * builds the per-field part of a row. Cancel is polled between rows.
 */
package unnamed;

import com.lightysoft.logmx.business.LogEntry;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Writes an export's entries in its format: to its file, to the clipboard or to a new tab of
 * the main window.
 */
final class Exporter {

	private final ExportContext context;
	private final LogSource source;
	private final ExportFormat format;
	private final List<EntryField> fields;

	private Exporter(ExportContext context, LogSource source) {

		this.context = context;
		this.source = source;
		this.format = context.settings.format;
		this.fields = context.settings.fields;
	}

	static Exporter create(ExportContext context, LogSource source) {

		return new Exporter(context, source);
	}

	/**
	 * Export the entries; the progress dialog's Cancel stops it between two entries.
	 */
	final ExportResult export() throws ExportException {

		if (format == ExportFormat.TAB) {
			// The copy renumbers the ids from 0 but keeps each entry's number, and the tab is
			// named by the settings' tabName.
			final LogSource tab = new LogSource(context.settings.tabName, null, null, null,
				context.entries);
			// The progress dialog's owner is the export dialog, whose owner is the main window
			final MainFrame frame = ((ExportDialog) context.progressDialog.getOwner()).owner;
			// invokeLater only queues the tab on the event dispatch thread, so OK is returned
			// before the tab exists; Cancel is never checked on this path.
			SwingUtilities.invokeLater(() -> frame.addTab(tab));
			return ExportResult.OK;
		}
		StringWriter text = new StringWriter();
		// With no file path, rows go to the in-memory writer; otherwise the file is created or
		// truncated and written as UTF-8. The try closes it on every exit, so an aborted export
		// leaves the header and the rows written so far.
		try (Writer out = (context.filePath == null) ? text
				: Files.newBufferedWriter(Paths.get(context.filePath))) {
			out.write(getHeader());
			for (int i = 0; i < context.entries.size(); i++) {
				// Checked before each row: if Cancel is seen at i = 400, rows 0 to 399 stay
				// written, the footer is skipped and ABORTED is returned.
				if (context.progressDialog.isCancelled()) {
					return ExportResult.ABORTED;
				}
				out.write(getRow(context.entries.get(i), i));
			}
			out.write(getFooter());
		} catch (IOException ex) {
			throw new ExportException(ex);
		}
		// This is reached only after the footer, so an aborted or failed clipboard export leaves
		// the clipboard unchanged.
		if (format == ExportFormat.CLIPBOARD) {
			StringSelection selection = new StringSelection(text.toString());
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(selection, selection);
		}
		return ExportResult.OK;
	}

	private String getHeader() {

		if (format == ExportFormat.CSV) {
			return getCells(null) + "\n";
		} else if (format == ExportFormat.XML) {
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<entries>\n";
		} else if (format == ExportFormat.HTML) {
			return "<html>\n<head><meta charset=\"UTF-8\"><title>" + escapeXml(source.getName())
				+ "</title></head>\n<body>\n<table border=\"1\">\n<tr>" + getCells(null) + "</tr>\n";
		} else if (format == ExportFormat.JSON) {
			return "[";
		}
		return "";
	}

	private String getRow(LogEntry entry, int index) {

		// Always level, emitter and message, tab-separated in that order and with no number, which
		// is the layout LocalFileManager.read parses; the field order in the settings is ignored
		// here.
		if (format == ExportFormat.LOGMX) {
			// The program's own format: unchecked fields are written empty
			return getValue(EntryField.LEVEL, entry) + "\t" + getValue(EntryField.EMITTER, entry)
				+ "\t" + getValue(EntryField.MESSAGE, entry) + "\n";
		} else if (format == ExportFormat.XML) {
			return "  <entry>" + getCells(entry) + "</entry>\n";
		} else if (format == ExportFormat.HTML) {
			return "<tr>" + getCells(entry) + "</tr>\n";
		} else if (format == ExportFormat.JSON) {
			// A comma goes before every row but the first, so none trails the last one; with no
			// entries, only the opening and closing brackets are written.
			return ((index == 0) ? "\n" : ",\n") + "  {" + getCells(entry) + "}";
		}
		return getCells(entry) + "\n";
	}

	private String getFooter() {

		if (format == ExportFormat.XML) {
			return "</entries>\n";
		} else if (format == ExportFormat.HTML) {
			return "</table>\n</body>\n</html>\n";
		} else if (format == ExportFormat.JSON) {
			return "\n]\n";
		}
		return "";
	}

	private String getValue(EntryField field, LogEntry entry) {

		return fields.contains(field) ? field.extractor.extract(entry) : "";
	}

	/**
	 * The checked fields of an entry, or their names when the entry is null.
	 */
	private String getCells(LogEntry entry) {

		StringBuilder cells = new StringBuilder();
		for (int i = 0; i < fields.size(); i++) {
			EntryField field = fields.get(i);
			String value = (entry == null) ? field.getName() : field.extractor.extract(entry);
			if (format == ExportFormat.CSV) {
				String separator = context.settings.csvSeparator;
				// The separator, which may be several characters long, goes before every cell but
				// the first.
				cells.append((i == 0) ? "" : separator).append(quoteCsv(value, separator));
			} else if (format == ExportFormat.XML) {
				cells.append("<" + field.getName() + ">").append(escapeXml(value))
					.append("</" + field.getName() + ">");
			} else if (format == ExportFormat.HTML) {
				String tag = (entry == null) ? "th" : "td";
				cells.append("<" + tag + ">").append(escapeXml(value)).append("</" + tag + ">");
			} else if (format == ExportFormat.JSON) {
				cells.append((i == 0) ? "" : ", ").append(quoteJson(field.getName())).append(": ")
					.append(quoteJson(value));
			} else {
				cells.append((i == 0) ? "" : "\t").append(value);
			}
		}
		return cells.toString();
	}

	/**
	 * Quote a value holding the separator, a quote or a line break, doubling its quotes.
	 */
	private static String quoteCsv(String value, String separator) {

		if (value.contains(separator) || value.contains("\"") || value.contains("\n")
				|| value.contains("\r")) {
			// Example with separator ",": say "hi", bob becomes "say ""hi"", bob".
			return "\"" + value.replace("\"", "\"\"") + "\"";
		}
		return value;
	}

	private static String escapeXml(String value) {

		// & is replaced first so that the & of the entities added after it is not escaped again:
		// <a&b> becomes &lt;a&amp;b&gt;.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
			.replace("\"", "&quot;");
	}

	private static String quoteJson(String value) {

		StringBuilder quoted = new StringBuilder("\"");
		for (char c : value.toCharArray()) {
			if ((c == '"') || (c == '\\')) {
				quoted.append('\\').append(c);
			} else if (c < ' ') {
				quoted.append(String.format("\\u%04x", (int) c));
			} else {
				quoted.append(c);
			}
		}
		return quoted.append('"').toString();
	}
}
