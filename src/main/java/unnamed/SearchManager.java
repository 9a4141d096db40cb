package unnamed;

import com.lightysoft.logmx.business.LogEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the matches of the last search.
 */
final class SearchManager {

	private static final SearchManager instance = new SearchManager();

	private List<SearchMatch> matches = new ArrayList<SearchMatch>();
	private LogSource searchedSource = null;

	static SearchManager getInstance() {

		return instance;
	}

	final List<SearchMatch> getMatches() {

		return matches;
	}

	/**
	 * Find each occurrence of the text in the messages of the source's entries, in entry order.
	 * The source searched before loses its result, since the matches held here are no longer its.
	 */
	final void search(LogSource source, String text) {

		matches = new ArrayList<SearchMatch>();
		for (LogEntry entry : source.getEntries()) {
			String message = entry.getMessage();
			for (int i = message.indexOf(text); (i >= 0) && (text.length() > 0);
					i = message.indexOf(text, i + text.length())) {
				matches.add(new SearchMatch(entry));
			}
		}
		if (searchedSource != null) {
			searchedSource.searchResult = null;
		}
		searchedSource = source;
		source.searchResult = new SearchResult(matches.size());
	}
}
