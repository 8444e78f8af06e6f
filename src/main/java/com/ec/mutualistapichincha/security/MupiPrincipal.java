/*
 * Carries the signed-in user as a Spring Security token. The principal is the login, the
 * credentials are null and the single authority is the role name; display name, role and agency
 * code are kept as fields. getCurrentInstance reads the token back from SecurityContextHolder, and
 * getDetails narrows the request details to WebAuthenticationDetails.
 */
package com.ec.mutualistapichincha.security;

import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.authority.AuthorityUtils;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

/** Usuario autenticado, con los datos que entrega el servicio de autenticación del banco. */
public class MupiPrincipal extends UsernamePasswordAuthenticationToken {

	private final String nombreUsuario;
	private final String nombreRol;
	private final String codigoAgencia;

	public MupiPrincipal(String login, String nombreUsuario, String nombreRol, String codigoAgencia) {
		// The three-argument constructor of UsernamePasswordAuthenticationToken marks the token as
		// authenticated, and null credentials mean no password is kept in it.
		super(login, null, AuthorityUtils.createAuthorityList(nombreRol));
		this.nombreUsuario = nombreUsuario;
		this.nombreRol = nombreRol;
		this.codigoAgencia = codigoAgencia;
	}

	public static MupiPrincipal getCurrentInstance() {
		// Gives null when no authentication is set, and throws ClassCastException if the context
		// holds another Authentication type.
		return (MupiPrincipal) SecurityContextHolder.getContext().getAuthentication();
	}

	@Override
	public WebAuthenticationDetails getDetails() {
		// Assumes the details were set as WebAuthenticationDetails, as the test's sign-in does;
		// other detail types throw ClassCastException.
		return (WebAuthenticationDetails) super.getDetails();
	}

	public String getNombreUsuario() {
		return nombreUsuario;
	}

	public String getNombreRol() {
		return nombreRol;
	}

	public String getCodigoAgencia() {
		return codigoAgencia;
	}
}
