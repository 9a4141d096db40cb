package unnamed;

import com.lightysoft.logmx.business.LogEntry;

/**
 * Gives the text of one field of an entry.
 */
interface FieldExtractor {

	String extract(LogEntry entry);
}
