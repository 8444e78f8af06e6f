/*
 * Base class for the JSF beans in this package. It queues faces messages, reads request parameters
 * and exposes the current principal. It also copies that principal's name, user id, remote address
 * and agency code into a task's variables before a process call. Subclasses call these helpers
 * from action methods during a faces request, because each helper reads
 * FacesContext.getCurrentInstance() or the principal's current instance.
 */
package com.ec.mutualistapichincha.listasnegras.controller;

import com.ec.mutualistapichincha.security.MupiPrincipal;

import java.io.Serializable;
import java.util.Iterator;

import javax.faces.application.FacesMessage;
import javax.faces.context.ExternalContext;
import javax.faces.context.FacesContext;

import unnamed.GestorProcesos;
import unnamed.ProcessException;
import unnamed.Tarea;

public class BaseController implements Serializable {

	/**
	 * A null client id makes this a global message that is not tied to any component; the info and
	 * warning helpers below do the same.
	 */
	protected void agregarMensajeError(final String summary, final String detail) {
		FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_ERROR, summary, detail);
		FacesContext.getCurrentInstance().addMessage(null, facesMessage);
	}
	
	protected void agregarMensajeInfo(final String summary, final String detail) {
		FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_INFO, summary, detail);
		FacesContext.getCurrentInstance().addMessage(null, facesMessage);
	}
	
	protected void agregarMensajeAdvertencia(final String summary, final String detail) {
		FacesMessage facesMessage = new FacesMessage(FacesMessage.SEVERITY_WARN, summary, detail);
		FacesContext.getCurrentInstance().addMessage(null, facesMessage);
	}
	
	protected MupiPrincipal getPrincipal() {
		return MupiPrincipal.getCurrentInstance();
	}
	
	/**
	 * True when any message, global or per component, has been queued in the current request, so a
	 * view can test existenMensajes.
	 */
	public boolean isExistenMensajes() {
		Iterator<FacesMessage> it = FacesContext.getCurrentInstance().getMessages();
		return it.hasNext();
	}
	
	/**
	 * Returns the raw request parameter value, or null when the request has no parameter with that
	 * name.
	 */
	protected Object obtenerParametro(String nombre) {
		ExternalContext ext  = FacesContext.getCurrentInstance().getExternalContext();
		return ext.getRequestParameterMap().get(nombre);
	}
	
	// Registers the executing user's data as task variables
	protected void cargarVariablesTarea(Tarea tarea,GestorProcesos gestorProcesos) throws ProcessException {
		// The variables are added one after another, so a ProcessException from any one of them
		// stops the rest and reaches the caller before its process action runs.
		MupiPrincipal principal = getPrincipal();
		gestorProcesos.agregarVariableTarea(tarea, "ejecution.user",principal.getName());
		gestorProcesos.agregarVariableTarea(tarea, "ejecution.user.id",principal.getNombreUsuario());
		gestorProcesos.agregarVariableTarea(tarea, "ejecution.ip",principal.getDetails().getRemoteAddress());
		gestorProcesos.agregarVariableTarea(tarea, "ejecution.agency",principal.getCodigoAgencia());
	}
}
