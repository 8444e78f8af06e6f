package stubs;

import com.ec.mutualistapichincha.security.MupiPrincipal;

import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;

/**
 * Stand-in for the bank's sign-in service, not the real one: checks a short fixed list of users and
 * signs them in as a MupiPrincipal.
 */
public class ProveedorAutenticacion implements AuthenticationProvider {

	// login, clave, nombre, rol, agencia
	private static final String[][] USUARIOS = {
			{ "usuario-prueba", "prueba", "Usuario de Prueba", "OFICIAL", "001" },
			{ "supervisor", "supervisor", "Supervisor de Riesgos", "SUPERVISOR", "002" } };

	@Override
	public Authentication authenticate(Authentication autenticacion) {
		for (String[] usuario : USUARIOS) {
			if (usuario[0].equals(autenticacion.getName()) && usuario[1].equals(autenticacion.getCredentials())) {
				MupiPrincipal principal = new MupiPrincipal(usuario[0], usuario[2], usuario[3], usuario[4]);
				principal.setDetails(autenticacion.getDetails());
				return principal;
			}
		}
		throw new BadCredentialsException("Usuario o clave incorrectos");
	}

	@Override
	public boolean supports(Class<?> tipo) {
		return UsernamePasswordAuthenticationToken.class.isAssignableFrom(tipo);
	}
}
