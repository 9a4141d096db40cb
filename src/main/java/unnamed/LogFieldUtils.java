package unnamed;

import java.util.Arrays;
import java.util.List;

public final class LogFieldUtils
{
    /**
     * Even code in the same package cannot create an instance, because this constructor always
     * throws.
     */
    LogFieldUtils()
        throws NotInstantiableException
    {
        throw new NotInstantiableException();
    }

    /**
     * Every source has the same fields: Number, Level, Emitter, Message.
     */
    static List<EntryField> getFields(final LogSource source)
    {
        return Arrays.asList(EntryField.values());
    }
}
