/*
 * Holds the data entered to start an exception request. It is Serializable so it can live in the
 * session-scoped InicioProcesoDataManager.
 */
package unnamed;

import java.io.Serializable;

public class ParametrosIngresoExcepcion implements Serializable {

	/**
	 * identificacion, tipoIdentificacion, nombres, apellidos and basesAfectadas are the five
	 * values that GestorProcesos.iniciarProceso copies into process variables under the same
	 * names.
	 */
	private String identificacion;
	private String tipoIdentificacion;
	private String nombres;
	private String apellidos;
	private String basesAfectadas;
	/**
	 * cedula, tipoOperacion and montoMaximo are not sent by GestorProcesos; the test fills cedula
	 * and tipoOperacion through the start-process controller.
	 */
	private String cedula;
	private String tipoOperacion;
	private double montoMaximo;

	public String getIdentificacion() {
		return identificacion;
	}

	public void setIdentificacion(String identificacion) {
		this.identificacion = identificacion;
	}

	public String getTipoIdentificacion() {
		return tipoIdentificacion;
	}

	public void setTipoIdentificacion(String tipoIdentificacion) {
		this.tipoIdentificacion = tipoIdentificacion;
	}

	public String getNombres() {
		return nombres;
	}

	public void setNombres(String nombres) {
		this.nombres = nombres;
	}

	public String getApellidos() {
		return apellidos;
	}

	public void setApellidos(String apellidos) {
		this.apellidos = apellidos;
	}

	public String getBasesAfectadas() {
		return basesAfectadas;
	}

	public void setBasesAfectadas(String basesAfectadas) {
		this.basesAfectadas = basesAfectadas;
	}

	public String getCedula() {
		return cedula;
	}

	public void setCedula(String cedula) {
		this.cedula = cedula;
	}

	public String getTipoOperacion() {
		return tipoOperacion;
	}

	public void setTipoOperacion(String tipoOperacion) {
		this.tipoOperacion = tipoOperacion;
	}

	public double getMontoMaximo() {
		return montoMaximo;
	}

	public void setMontoMaximo(double montoMaximo) {
		this.montoMaximo = montoMaximo;
	}
}
