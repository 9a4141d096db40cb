/*
 * Returns the message of a log entry as its text field value.
 */
package unnamed;

import com.lightysoft.logmx.business.LogEntry;

final class MessageExtractor
    implements FieldExtractor
{
    @Override
    public final String extract(final LogEntry entry)
    {
        return entry.getMessage();
    }
}
