/*
 * Outcome of completing a task: a motivo that may be null, and a maximum amount that defaults to
 * 0.0.
 */
package unnamed;

public class ParametrosComplecion {

	private String motivo;
	private double montoMaximo;

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public double getMontoMaximo() {
		return montoMaximo;
	}

	public void setMontoMaximo(double montoMaximo) {
		this.montoMaximo = montoMaximo;
	}
}
