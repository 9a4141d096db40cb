/*
 * The outcome of an export; ABORTED means Cancel stopped it between two entries.
 */
package unnamed;

enum ExportResult {

	OK, ABORTED, ERROR
}
