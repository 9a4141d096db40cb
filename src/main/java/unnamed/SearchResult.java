package unnamed;

/**
 * What the last search found in a source.
 */
final class SearchResult {

	private final int matchCount;

	SearchResult(int matchCount) {

		this.matchCount = matchCount;
	}

	final int getMatchCount() {

		return matchCount;
	}
}
