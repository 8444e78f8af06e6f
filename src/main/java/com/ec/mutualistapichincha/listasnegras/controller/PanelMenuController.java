/*
 * Request-scoped menu bean that gives the view the current principal's name and receives
 * item-change events without acting on them.
 */
package com.ec.mutualistapichincha.listasnegras.controller;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.RequestScoped;

import org.richfaces.event.ItemChangeEvent;

@ManagedBean()
@RequestScoped()
public class PanelMenuController extends BaseController {
	
	public String getNombreUsuario() {
		return this.getPrincipal().getName();
	}
	
	public void updateCurrent(ItemChangeEvent event) {
		
	}
}
