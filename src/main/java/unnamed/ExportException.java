package unnamed;

/**
 * An export that failed.
 */
final class ExportException extends Exception {

	ExportException(Throwable cause) {

		super(cause);
	}
}
