/*
 * Lists three negative bases, each with a readable description that the test expects to reach the
 * BPM process.
 */
package unnamed;

public enum BasesNegativas {

	BASE_DOS("Base negativa 2"), BASE_TRES("Base negativa 3"), BASE_CINCO("Base negativa 5");

	private final String descripcion;

	BasesNegativas(String descripcion) {
		this.descripcion = descripcion;
	}

	public String getDescripcion() {
		return descripcion;
	}
}
