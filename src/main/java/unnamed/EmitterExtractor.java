/*
 * Returns the emitter of a log entry as its text field value.
 */
package unnamed;

import com.lightysoft.logmx.business.LogEntry;

final class EmitterExtractor
    implements FieldExtractor
{
    @Override
    public final String extract(final LogEntry entry)
    {
        return entry.getEmitter();
    }
}
