package unnamed;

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
}
