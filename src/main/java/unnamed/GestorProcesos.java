/*
 * Drives the exception process on the BPM server through the jBPM remote REST client. Each public
 * method wraps its work in an Operacion lambda and hands it to ejecutar. On every call, ejecutar
 * builds a fresh RuntimeEngine from the system properties bpm.url, bpm.usuario and bpm.clave, so a
 * property changed at run time applies from the next call. Any failure, including a malformed URL
 * or a refused connection, comes back as ProcessException, whose error code is the operation name.
 */
package unnamed;

import java.io.Serializable;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.enterprise.context.ApplicationScoped;

import org.drools.core.command.runtime.process.SetProcessInstanceVariablesCommand;
import org.kie.api.runtime.manager.RuntimeEngine;
import org.kie.services.client.api.RemoteRestRuntimeFactory;

/** Trabaja con el proceso de excepciones en el servidor BPM por su cliente remoto REST. */
@BPMS
@ApplicationScoped
public class GestorProcesos implements Serializable {

	/**
	 * These must match what the server has deployed; the test opens its own client with the same
	 * deployment id.
	 */
	private static final String DEPLOYMENT_ID = "com.ec.mutualistapichincha:bpm-listas-negras:1.0.0";
	private static final String PROCESS_ID = "ListasNegras.ExcepcionListasNegras";

	private interface Operacion {
		void ejecutar(RuntimeEngine motor) throws Exception;
	}

	/**
	 * Read on each call, so claim, start and complete act as whatever user bpm.usuario names at
	 * that moment, defaulting to usuario-prueba.
	 */
	private String usuario() {
		return System.getProperty("bpm.usuario", "usuario-prueba");
	}

	private void ejecutar(String operacion, Operacion accion) throws ProcessException {
		try {
			accion.ejecutar(new RemoteRestRuntimeFactory(DEPLOYMENT_ID,
					new URL(System.getProperty("bpm.url", "http://localhost:8180/business-central/")),
					usuario(), System.getProperty("bpm.clave", "")).newRuntimeEngine());
		} catch (Exception e) {
			// The message is the cause's own and may be null; the test expects it to contain
			// Connection refused when bpm.url points at a closed port.
			throw new ProcessException(operacion, e.getMessage(), e);
		}
	}

	public void iniciarProceso(ParametrosIngresoExcepcion parametros) throws ProcessException {
		Map<String, Object> variables = new HashMap<>();
		variables.put("identificacion", parametros.getIdentificacion());
		variables.put("tipoIdentificacion", parametros.getTipoIdentificacion());
		variables.put("nombres", parametros.getNombres());
		variables.put("apellidos", parametros.getApellidos());
		variables.put("basesAfectadas", parametros.getBasesAfectadas());
		// Only these five fields become process variables; cedula, tipoOperacion and montoMaximo
		// are never sent from here.
		iniciarProceso(variables);
	}

	public void iniciarProceso(Map<String, Object> variables) throws ProcessException {
		ejecutar("iniciarProceso", motor -> motor.getKieSession().startProcess(PROCESS_ID, variables));
	}

	public void agregarVariableTarea(Tarea tarea, String nombre, Object valor) throws ProcessException {
		// The variable is set on the task's process instance, not on the task, so every task of
		// that instance can see it.
		ejecutar("agregarVariableTarea", motor -> motor.getKieSession().execute(new SetProcessInstanceVariablesCommand(
				tarea.getIdInstanciaProceso(), Collections.singletonMap(nombre, valor))));
	}

	public void reclamarTarea(Tarea tarea) throws ProcessException {
		ejecutar("reclamarTarea", motor -> motor.getTaskService().claim(tarea.getId(), usuario()));
	}

	public void iniciarTarea(Tarea tarea) throws ProcessException {
		ejecutar("iniciarTarea", motor -> motor.getTaskService().start(tarea.getId(), usuario()));
	}

	public void completarTarea(Tarea tarea, ParametrosComplecion parametros) throws ProcessException {
		Map<String, Object> salida = new HashMap<>();
		// the client refuses null values, and VerificacionDocumentos completes with no motivo
		if (parametros.getMotivo() != null) {
			salida.put("motivo", parametros.getMotivo());
		}
		// montoMaximo is a primitive double and cannot be null, so it is always sent, as 0.0 when
		// never set.
		salida.put("montoMaximo", parametros.getMontoMaximo());
		ejecutar("completarTarea", motor -> motor.getTaskService().complete(tarea.getId(), usuario(), salida));
	}

	public void eliminarProceso(long idInstanciaProceso) throws ProcessException {
		ejecutar("eliminarProceso", motor -> motor.getKieSession().abortProcessInstance(idInstanciaProceso));
	}
}
