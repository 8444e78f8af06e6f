/*
 * Reply holding the codes of the negative bases matched, joined into one string.
 */
package unnamed;

public class RespuestaValidacionBasesNegativas {

	private String basesAfectadas;

	public String getBasesAfectadas() {
		return basesAfectadas;
	}

	public void setBasesAfectadas(String basesAfectadas) {
		this.basesAfectadas = basesAfectadas;
	}
}
