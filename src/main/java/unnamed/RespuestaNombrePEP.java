/*
 * Reply listing one full name per PEP row that matched.
 */
package unnamed;

import java.util.List;

public class RespuestaNombrePEP {

	private List<String> nombres;

	public List<String> getNombres() {
		return nombres;
	}

	public void setNombres(List<String> nombres) {
		this.nombres = nombres;
	}
}
