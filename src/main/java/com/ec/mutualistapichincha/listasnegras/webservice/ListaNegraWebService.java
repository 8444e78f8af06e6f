/*
 * SOAP endpoint with three operations for negative-database checks and process start. The two
 * lookup operations pass their parameters unchanged to the injected ServicioExcepciones EJB and
 * return its response. iniciarProceso copies identity data into a ParametrosIngresoExcepcion,
 * converts the letter codes in basesAfectadas into enum descriptions, and starts a process through
 * the BPMS-qualified GestorProcesos. A ProcessException is turned into a failure response rather
 * than a SOAP fault.
 */
package com.ec.mutualistapichincha.listasnegras.webservice;

import javax.ejb.EJB;
import javax.inject.Inject;
import javax.jws.WebMethod;
import javax.jws.WebParam;
import javax.jws.WebService;

import unnamed.BPMS;
import unnamed.BasesNegativas;
import unnamed.GestorProcesos;
import unnamed.ParametrosIngresoExcepcion;
import unnamed.ProcessException;
import unnamed.RespuestaInicioProceso;
import unnamed.RespuestaNombrePEP;
import unnamed.RespuestaValidacionBasesNegativas;
import unnamed.ServicioExcepciones;

@WebService
public class ListaNegraWebService {

	@EJB
	private ServicioExcepciones servicioExcepciones;

	@Inject
	@BPMS
	private GestorProcesos gestorProcesos;

	@WebMethod
	public RespuestaValidacionBasesNegativas validarBasesNegativas(
			@WebParam(name = "cedula") String cedula,
			@WebParam(name = "nombre") String nombre,
			@WebParam(name = "apellido") String apellido,
			@WebParam(name = "operador") Integer operador,
			@WebParam(name = "accion") String accion,
			@WebParam(name = "modulo") String modulo) {

		// No validation or mapping happens here; null parameters reach the EJB as they are.
		RespuestaValidacionBasesNegativas respuesta = servicioExcepciones
				.validarBasesNegativas(cedula, nombre, apellido, operador, accion, modulo);

		return respuesta;

	}

	@WebMethod
	public RespuestaNombrePEP obtenerListaNombrePep(
			@WebParam(name = "cedula") String cedula,
			@WebParam(name = "nombre") String nombre,
			@WebParam(name = "apellido") String apellido,
			@WebParam(name = "operador") Integer operador,
			@WebParam(name = "accion") String accion,
			@WebParam(name = "modulo") String modulo) {

		RespuestaNombrePEP respuesta = servicioExcepciones
				.obtenerListaNombrePEP(cedula, nombre, apellido, operador, accion, modulo);

		return respuesta;

	}

	@WebMethod
	public RespuestaInicioProceso iniciarProceso(
			@WebParam(name = "identificacion") String identificacion,
			@WebParam(name = "tipoIdentificacion") String tipoIdentificacion,
			@WebParam(name = "nombres") String nombres,
			@WebParam(name = "apellidos") String apellidos,
			@WebParam(name = "basesAfectadas") String basesAfectadas){

		RespuestaInicioProceso respuesta;

		// The identity fields are filled before the try, so setting them cannot lead to a failure
		// response.
		ParametrosIngresoExcepcion parametros = new ParametrosIngresoExcepcion();
		parametros.setIdentificacion(identificacion);
		parametros.setTipoIdentificacion(tipoIdentificacion);
		parametros.setNombres(nombres);
		parametros.setApellidos(apellidos);

		try {
			// The null check must come before convertirBasesNegativas, which calls contains on its
			// argument and would otherwise throw a NullPointerException that the ProcessException
			// catch does not handle.
			if (basesAfectadas == null) {
				throw new ProcessException("iniciarProceso", "basesAfectadas es obligatorio", null);
			}
			parametros.setBasesAfectadas(this.convertirBasesNegativas(basesAfectadas));
			// If this throws ProcessException, the success fields below are skipped and the catch
			// builds the response instead.
			gestorProcesos.iniciarProceso(parametros);
			respuesta = new RespuestaInicioProceso();
			respuesta.setExitoso(true);
			respuesta.setMensaje("Proceso iniciado correctamente");

		} catch (ProcessException e) {
			// Gives the caller the exception's error code and message, with exitoso set to false.
			respuesta = new RespuestaInicioProceso();
			respuesta.setErrorId(e.getErrorCode());
			respuesta.setMensaje(e.getMessage());
			respuesta.setExitoso(false);
		}

		return respuesta;
	}

	/**
	 * Checks for the letters B, C and E anywhere in the input, case-sensitively, and ignores every
	 * other character. The output order is always BASE_DOS, BASE_TRES, BASE_CINCO, whatever the
	 * input order, and repeated letters add nothing. For example, "EBB" gives the BASE_DOS
	 * description, a comma, then the BASE_CINCO description.
	 */
	private String convertirBasesNegativas(String bases) {
		String basesSalida = "";
		if (bases.contains("B")) {
			basesSalida+= BasesNegativas.BASE_DOS.getDescripcion() + ",";
		}

		if (bases.contains("C")) {
			basesSalida+= BasesNegativas.BASE_TRES.getDescripcion() + ",";
		}

		if (bases.contains("E")) {
			basesSalida+= BasesNegativas.BASE_CINCO.getDescripcion() + ",";
		}

		// drop the trailing comma
		if(!basesSalida.isEmpty()) {
			return basesSalida.substring(0, basesSalida.length()-1);
		}
		// Reached only when no letter matched, such as for "" or "A", so the parameter is set to
		// an empty string.
		return basesSalida;
	}

}
