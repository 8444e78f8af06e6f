/*
 * Request-scoped bean for the exception-entry task. It reads the current task, reason and maximum
 * amount from the shared TareasDataManager, records the exception through ServicioExcepciones and
 * then completes the task in GestorProcesos with the same parameters. A failure in either call
 * becomes a global error message, and the same view is shown again.
 */
package com.ec.mutualistapichincha.listasnegras.controller;

import com.ec.mutualistapichincha.listasnegras.data.TareasDataManager;

import javax.ejb.EJB;
import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;
import javax.faces.event.ActionEvent;
import javax.inject.Inject;

import org.springframework.security.access.AccessDeniedException;

import unnamed.BPMS;
import unnamed.GestorProcesos;
import unnamed.ParametrosComplecion;
import unnamed.ServicioExcepciones;
import unnamed.Tarea;
import unnamed.Usuario;

@ManagedBean() @RequestScoped()
public class IngresoExcepcionController extends BaseController {
	
	@ManagedProperty("#{tareasDataManager}")
	private TareasDataManager tareasDataManager;
	
	@Inject @BPMS
	private GestorProcesos gestorProcesos;
	
	@EJB
	private ServicioExcepciones servicioExcepciones;
	
	/**
	 * Sets the maximum amount to zero and clears the operation type on the task held by the shared
	 * data manager.
	 */
	public void init(ActionEvent event) {
		this.tareasDataManager.getTarea().setMontoMaximo(0);
		this.tareasDataManager.getTarea().setTipoOperacion(null);
	}
 
	public String completar() {
		Usuario usuario = new Usuario(this.getPrincipal().getName());
		Tarea tarea = this.tareasDataManager.getTarea();
		ParametrosComplecion parametros = new ParametrosComplecion();		
		parametros.setMotivo(this.tareasDataManager.getTarea().getMotivo());
		parametros.setMontoMaximo(this.tareasDataManager.getTarea().getMontoMaximo());
		
		// The exception is recorded before the task is completed: if agregarExcepcion throws,
		// completarTarea is skipped, but a failure in completarTarea leaves the exception already
		// recorded.
		try {
			this.servicioExcepciones.agregarExcepcion(tarea.getIdSolicitud(), usuario,parametros);
			this.gestorProcesos.completarTarea(tarea, parametros);
		} catch (AccessDeniedException e) {
			this.agregarMensajeError("Error de autorización", e.getMessage());
		} catch (Exception e) {
			this.agregarMensajeError("Error al completar tarea.", e.getMessage());
		}
	
		// A null outcome keeps the user on the same view whether the calls succeeded or not.
		return null;
	}
	
	public TareasDataManager getTareasDataManager() {
		return tareasDataManager;
	}

	public void setTareasDataManager(TareasDataManager tareasDataManager) {
		this.tareasDataManager = tareasDataManager;
	}
	
	
}
