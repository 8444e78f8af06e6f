/*
 * Checked failure of a BPM operation; errorCode holds the operation name that GestorProcesos
 * passes, such as iniciarProceso.
 */
package unnamed;

public class ProcessException extends Exception {

	private final String errorCode;

	public ProcessException(String errorCode, String message, Throwable cause) {
		super(message, cause);
		this.errorCode = errorCode;
	}

	public String getErrorCode() {
		return errorCode;
	}
}
