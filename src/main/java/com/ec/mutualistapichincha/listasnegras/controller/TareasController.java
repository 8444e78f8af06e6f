/*
 * Request-scoped bean behind the task list. Each action first writes the executing user's
 * variables onto the task through cargarVariablesTarea and then asks GestorProcesos to claim the
 * task, start it or delete its process. A ProcessException at either step becomes a global error
 * message. verTarea instead stores the task in the shared TareasDataManager, where the task beans
 * read it through getTarea.
 */
package com.ec.mutualistapichincha.listasnegras.controller;

import com.ec.mutualistapichincha.listasnegras.data.TareasDataManager;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;
import javax.faces.event.ActionEvent;
import javax.inject.Inject;

import unnamed.BPMS;
import unnamed.GestorProcesos;
import unnamed.ProcessException;
import unnamed.Tarea;

@ManagedBean()
@RequestScoped()
public class TareasController extends BaseController {

	@ManagedProperty("#{tareasDataManager}")
	private TareasDataManager tareasDataManager;
	
	@Inject @BPMS
	private GestorProcesos gestorProcesos;
	
	public void init(ActionEvent event) {
	}
	
	public void reclamarTarea(Tarea tarea) {
		try {
			// The user variables are set before the claim, so if setting them fails the claim is
			// never attempted.
			cargarVariablesTarea(tarea,gestorProcesos);
			this.gestorProcesos.reclamarTarea(tarea);
		} catch (ProcessException e) {
			this.agregarMensajeError("Error al reclamar tarea",e.getMessage());
		}
	}
	
	/**
	 * Only claims the task; starting it takes a separate iniciarTarea call, and every path returns
	 * null so the list view stays.
	 */
	public String reclamarIniciarTarea(Tarea tarea) {
		try {
			cargarVariablesTarea(tarea,gestorProcesos);
			gestorProcesos.reclamarTarea(tarea);
			// Esperar la siguiente llamada a iniciar tarea
			return null;
		} catch (ProcessException e) {
			this.agregarMensajeError("Error al reclamar tarea",e.getMessage());
		}
		return null;
	}
	
	public String iniciarTarea(Tarea tarea) {
		try {
			cargarVariablesTarea(tarea,gestorProcesos);
			this.gestorProcesos.iniciarTarea(tarea);
			// The outcome comes from direccionar, which returns null, so the current view is kept.
			return direccionar(tarea);
		} catch (ProcessException e) {
			this.agregarMensajeError("Error al iniciar tarea",e.getMessage());
		}
		return null;
	}
 
	public String verTarea(Tarea tarea) {
		// The task is stored before navigating so the next bean finds it in the shared data
		// manager.
		this.tareasDataManager.setTarea(tarea);
		return direccionar(tarea);
	}
	
	public void eliminarProceso(Tarea tarea) {
		try {
			cargarVariablesTarea(tarea,gestorProcesos);
			// Deletes the whole process instance by its id once the user variables are recorded on
			// the task.
			this.gestorProcesos.eliminarProceso(tarea.getIdInstanciaProceso());
		} catch (ProcessException e) {
			this.agregarMensajeError("Error al eliminar proceso.",e.getMessage());
		}
	}
	
	/**
	 * Outcome used by iniciarTarea and verTarea; it returns null for every task.
	 */
	String direccionar(Tarea tarea) {
		return null;
	}
	
	public TareasDataManager getTareasDataManager() {
		return tareasDataManager;
	}

	public void setTareasDataManager(TareasDataManager tareasDataManager) {
		this.tareasDataManager = tareasDataManager;
	}

}
