/*
 * Turns a log entry's number into decimal text, so 42 becomes "42".
 */
package unnamed;

import com.lightysoft.logmx.business.LogEntry;

final class NumericFieldExtractor
    implements FieldExtractor
{
    @Override
    public final String extract(final LogEntry entry)
    {
        return Integer.toString(entry.getNumber());
    }
}
