package unnamed;

import com.lightysoft.logmx.business.LogEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Log entries shown in one tab of the main window, with their marks and last search result.
 */
public class LogSource {

	private final String name;
	private final SourceType type;
	private final Object manager;
	private final String path;
	private final List<LogEntry> entries = new ArrayList<LogEntry>();
	private final Marks marks = new Marks();
	/**
	 * Set by SearchManager, which keeps it on the last searched source only.
	 */
	SearchResult searchResult = null;

	/**
	 * Takes a copy of the entries, each with its position here as its id.
	 */
	LogSource(String name, SourceType type, Object manager, String path, List<LogEntry> entries) {

		this.name = name;
		this.type = type;
		this.manager = manager;
		this.path = path;
		for (LogEntry entry : entries) {
			this.entries.add(new LogEntry(this.entries.size(), entry.getNumber(), entry.getLevel(),
				entry.getEmitter(), entry.getMessage()));
		}
	}

	final String getName() {

		return name;
	}

	final SourceType getType() {

		return type;
	}

	final Object getManager() {

		return manager;
	}

	final String getPath() {

		return path;
	}

	final List<LogEntry> getEntries() {

		return entries;
	}

	final Marks getMarks() {

		return marks;
	}

	final SearchResult getSearchResult() {

		return searchResult;
	}
}
