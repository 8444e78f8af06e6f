/*
 * Snapshot of a BPM task together with the request data shown beside it. Fifteen fields are set
 * once in the constructor, and motivo, montoMaximo and tipoOperacion stay mutable so callers can
 * fill them before completing. GestorProcesos uses id for task operations and idInstanciaProceso
 * for process variables. The test builds one from a TaskSummary with idSolicitud 77.
 */
package unnamed;

import java.io.Serializable;
import java.util.Date;

public class Tarea implements Serializable {

	/**
	 * Task id on the BPM server; claim, start and complete address the task by it.
	 */
	private final long id;
	/**
	 * May be null; the test passes null.
	 */
	private final Date fecha;
	private final String nombre;
	private final String estado;
	private final String cliente;
	private final String solicitante;
	private final long idSolicitud;
	private final String genero;
	private final String telefono;
	private final String correo;
	private final String probabilidad;
	/**
	 * Process instance id, distinct from the task id; agregarVariableTarea addresses the instance
	 * by this value.
	 */
	private final long idInstanciaProceso;
	private final String correoRiesgos;
	private final String mensaje;
	private final String observacion;
	/**
	 * The test sets motivo and montoMaximo here and expects completion to store them in the
	 * excepcion table with idSolicitud and the signed-in user.
	 */
	private String motivo;
	private double montoMaximo;
	private String tipoOperacion;

	public Tarea(long id, Date fecha, String nombre, String estado, String cliente, String solicitante,
			long idSolicitud, String genero, String telefono, String correo, String probabilidad,
			long idInstanciaProceso, String correoRiesgos, String mensaje, String observacion) {
		this.id = id;
		this.fecha = fecha;
		this.nombre = nombre;
		this.estado = estado;
		this.cliente = cliente;
		this.solicitante = solicitante;
		this.idSolicitud = idSolicitud;
		this.genero = genero;
		this.telefono = telefono;
		this.correo = correo;
		this.probabilidad = probabilidad;
		this.idInstanciaProceso = idInstanciaProceso;
		this.correoRiesgos = correoRiesgos;
		this.mensaje = mensaje;
		this.observacion = observacion;
	}

	public long getId() {
		return id;
	}

	/**
	 * Returns the held Date itself, not a copy, so a caller that changes it changes this task.
	 */
	public Date getFecha() {
		return fecha;
	}

	public String getNombre() {
		return nombre;
	}

	public String getEstado() {
		return estado;
	}

	public String getCliente() {
		return cliente;
	}

	public long getIdSolicitud() {
		return idSolicitud;
	}

	public long getIdInstanciaProceso() {
		return idInstanciaProceso;
	}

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

	public String getTipoOperacion() {
		return tipoOperacion;
	}

	public void setTipoOperacion(String tipoOperacion) {
		this.tipoOperacion = tipoOperacion;
	}
}
