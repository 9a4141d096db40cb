package unnamed;

/**
 * Thrown by the constructor of a class that only has static members.
 */
final class NotInstantiableException extends Exception {
}
