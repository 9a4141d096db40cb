package unnamed;

import com.lightysoft.logmx.business.LogEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The marked entries of one source, by id.
 */
final class Marks {

	private final TreeMap<Integer, LogEntry> marked = new TreeMap<Integer, LogEntry>();

	/**
	 * Mark each entry that is not marked, and unmark each that is.
	 */
	final void toggle(List<LogEntry> entries) {

		for (LogEntry entry : entries) {
			if (marked.remove(entry.getId()) == null) {
				marked.put(entry.getId(), entry);
			}
		}
	}

	/**
	 * @return the marked entries, in entry order
	 */
	final List<LogEntry> getMarkedEntries() {

		return new ArrayList<LogEntry>(marked.values());
	}
}
