package unnamed;

/**
 * The entries an export takes.
 */
public enum ExportRange {

	ALL_ENTRIES, DISPLAYED_ENTRIES, SELECTED_ENTRIES, MARKED_ENTRIES, FOUND_ENTRIES
}
