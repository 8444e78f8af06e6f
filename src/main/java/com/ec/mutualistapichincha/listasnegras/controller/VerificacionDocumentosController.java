/*
 * Request-scoped bean for the document verification task: it completes the task held in
 * TareasDataManager and, on success, returns the TareaList outcome.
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
import unnamed.ParametrosComplecion;
import unnamed.Tarea;

@ManagedBean() @RequestScoped()
public class VerificacionDocumentosController extends BaseController {

	@ManagedProperty("#{tareasDataManager}")
	private TareasDataManager tareasDataManager;
	
	@Inject @BPMS
	private GestorProcesos gestorProcesos;
	
	public void init(ActionEvent event) {  
	}
	
	public String completar() {
		Tarea tarea = this.tareasDataManager.getTarea();
		// No reason or amount is set on these parameters before completion.
		ParametrosComplecion parametros = new ParametrosComplecion();		
		// Completa tarea
		try {
			this.gestorProcesos.completarTarea(tarea, parametros);
			return "TareaList";
		} catch (Exception e) {
			this.agregarMensajeError("Error al completar tarea.", e.getMessage());
		}
		
		return null;
	}

	
	public TareasDataManager getTareasDataManager() {
		return tareasDataManager;
	}

	public void setTareasDataManager(TareasDataManager tareasDataManager) {
		this.tareasDataManager = tareasDataManager;
	}

	
}
