/*
 * Reply to a start request. On failure, the test expects errorId to be the failed operation's name
 * and mensaje to be the error text.
 */
package unnamed;

public class RespuestaInicioProceso {

	private boolean exitoso;
	private String mensaje;
	private String errorId;

	public boolean isExitoso() {
		return exitoso;
	}

	public void setExitoso(boolean exitoso) {
		this.exitoso = exitoso;
	}

	public String getMensaje() {
		return mensaje;
	}

	public void setMensaje(String mensaje) {
		this.mensaje = mensaje;
	}

	public String getErrorId() {
		return errorId;
	}

	public void setErrorId(String errorId) {
		this.errorId = errorId;
	}
}
