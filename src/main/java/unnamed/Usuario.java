/*
 * Wraps a user id; ServicioExcepciones stores that id in the usuario column of excepcion.
 */
package unnamed;

public class Usuario {

	private final String id;

	public Usuario(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}
}
