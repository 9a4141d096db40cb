package unnamed;

/**
 * The kinds of local source; a source made in memory, such as an export's tab, has none.
 */
enum SourceType {

	TYPE_FILE, TYPE_FILE_MERGE, TYPE_DIRECTORY
}
