/*
 * Request-scoped bean behind the start form. It builds a variable map from the current principal
 * and from the ParametrosIngresoExcepcion held by InicioProcesoDataManager, then passes the map to
 * GestorProcesos to start a process instance. It also resets the form's fields and supplies the
 * select options built from the BasesNegativas values.
 */
package com.ec.mutualistapichincha.listasnegras.controller;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.ManagedProperty;
import javax.faces.bean.RequestScoped;
import javax.faces.event.ActionEvent;
import javax.faces.model.SelectItem;
import javax.inject.Inject;

import unnamed.BPMS;
import unnamed.BasesNegativas;
import unnamed.GestorProcesos;
import unnamed.InicioProcesoDataManager;
import unnamed.ParametrosIngresoExcepcion;
import unnamed.ProcessException;
import unnamed.Usuario;

@ManagedBean() @RequestScoped()
public class InicioProcesoController extends BaseController {
	
	@ManagedProperty("#{inicioProcesoDataManager}")
	private InicioProcesoDataManager inicioProcesoDataManager;
	
	@Inject @BPMS
	private GestorProcesos gestorProcesos;
	
	public void iniciarProceso(ActionEvent event) {
		ParametrosIngresoExcepcion parametros = this.inicioProcesoDataManager.getParametrosIngresoException();
		// These keys are the variable names the new process receives; the client id is sent as an
		// empty string and the client name as a fixed literal, and neither comes from the form.
		Map<String,Object> parametrosVariables = new HashMap<>();
		// The initiator id is taken from a Usuario built from the principal's name.
		Usuario usuario = new Usuario(this.getPrincipal().getName());
		
		parametrosVariables.put("initiatorRole", this.getPrincipal().getNombreRol());		
		parametrosVariables.put("initiator", usuario.getId());
		parametrosVariables.put("clienteId", "");
		parametrosVariables.put("clienteNombre", "DUMMY -> Fallo el WS");
		parametrosVariables.put("tipoOperacion",parametros.getTipoOperacion());
		parametrosVariables.put("montoMaximo", parametros.getMontoMaximo());
		
		try {
			this.gestorProcesos.iniciarProceso(parametrosVariables);
		} catch (ProcessException e) {
			this.agregarMensajeError("Error al iniciar proceso", e.getMessage());
		}
	}
	
	/**
	 * Resets the same parameter object that iniciarProceso reads: an empty cédula, a zero amount
	 * and no operation type.
	 */
	public void limpiarDatos(ActionEvent event) {
		this.inicioProcesoDataManager.getParametrosIngresoException().setCedula("");
		this.inicioProcesoDataManager.getParametrosIngresoException().setMontoMaximo(0);
		this.inicioProcesoDataManager.getParametrosIngresoException().setTipoOperacion(null);
	}
	
	/**
	 * Builds a new list on every call, with one item per enum constant in declaration order; each
	 * item's value is the constant and its label is the constant's description.
	 */
	public List<SelectItem> getBasesItems() {
		List<SelectItem> items = new LinkedList<>();
		for (BasesNegativas item : BasesNegativas.values()) {
			items.add(new SelectItem(item, item.getDescripcion()));
		}
		return items;
	}

	public InicioProcesoDataManager getInicioProcesoDataManager() {
		return inicioProcesoDataManager;
	}

	public void setInicioProcesoDataManager(InicioProcesoDataManager inicioProcesoDataManager) {
		this.inicioProcesoDataManager = inicioProcesoDataManager;
	}
	
	
}
