/*
 * Keeps one ParametrosIngresoExcepcion per JSF session, so the start-process form keeps its values
 * across requests; the field is final, so clearing the form changes this object and does not
 * replace it.
 */
package unnamed;

import java.io.Serializable;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;

@ManagedBean
@SessionScoped
public class InicioProcesoDataManager implements Serializable {

	private final ParametrosIngresoExcepcion parametrosIngresoException = new ParametrosIngresoExcepcion();

	public ParametrosIngresoExcepcion getParametrosIngresoException() {
		return parametrosIngresoException;
	}
}
