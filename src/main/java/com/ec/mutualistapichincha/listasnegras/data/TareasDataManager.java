/*
 * Session-scoped JSF bean that holds a task list plus one task, a date, a status and an
 * exception-observations text for the length of a user session. Its constructor fills the list
 * with sample entries; everything else is plain getters and setters.
 */
package com.ec.mutualistapichincha.listasnegras.data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

import unnamed.Tarea;

@ManagedBean
@SessionScoped
public class TareasDataManager implements Serializable {

	/**
	 * Holds whatever list the constructor or setTareas last assigned; the getter hands out this
	 * same reference, so callers can change the bean's contents through it.
	 */
	private List<Tarea> tareas; 
	private Tarea tarea;
	private Date fecha;
	private String estado;
	private String observacionesExcepcion;
	
	/**
	 * Builds three sample Tarea objects with ids 0, 1 and 2, each stamped with the current time
	 * and labels that embed its index, such as "Estado 1".
	 */
	public TareasDataManager() {
		// This local variable shadows the field; the field stays null until the list is assigned
		// after the loop.
		List<Tarea> tareas = new ArrayList<Tarea>();
		for (int i = 0; i < 3; i++) {
			Tarea unaTarea = new Tarea(i,
					new Date(System.currentTimeMillis()), 
					"Estado "+i,
					"Pendiente",
					"Cliente Ejemplo Uno",
					"Solicitante Ejemplo",
					1111111111,
					"Masculino",
					"0990000000",
					"cliente@correo.example", 
					"Probabilidad "+i,
					1, 
					"riesgos@correo.example",
					"My Message",
					"My Observation");
			tareas.add(unaTarea);
		}
		this.tareas = tareas;
	}
	
	public List<Tarea> getTareas(){
		return this.tareas;
	}
	
	public void setTareas(List<Tarea> tareas) {
		this.tareas = tareas;
	}
	
	public Tarea getTarea() {
		return this.tarea;
	}
	
	public void setTarea(Tarea tarea) {
		this.tarea = tarea;
	}
	
	public String getObservacionesExcepcion() {
		return observacionesExcepcion;
	}

	public void setObservacionesExcepcion(String observacionesExcepcion) {
		this.observacionesExcepcion = observacionesExcepcion;
	}

	public Date getFecha() {
		return fecha;
	}

	public void setFecha(Date fecha) {
		this.fecha = fecha;
	}
	
	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}	
	
}
