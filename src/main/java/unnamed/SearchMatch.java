package unnamed;

import com.lightysoft.logmx.business.LogEntry;

/**
 * One occurrence of the searched text in an entry's message.
 */
final class SearchMatch {

	private final LogEntry entry;

	SearchMatch(LogEntry entry) {

		this.entry = entry;
	}

	final LogEntry getEntry() {

		return entry;
	}
}
