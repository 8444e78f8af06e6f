/*
 * Looks up the negative bases and the PEP list, and stores granted exceptions, over JDBC on the
 * data source bound at java:app/jdbc/ListasNegras. Both lookups go through consultar, which binds
 * every argument as a string and collects the first column of each row. SQL errors surface as
 * EJBException, so callers get an unchecked failure rather than SQLException.
 */
package unnamed;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;
import javax.ejb.EJBException;
import javax.ejb.Stateless;
import javax.sql.DataSource;

/** Consulta las bases negativas y la lista PEP, y registra las excepciones concedidas. */
@Stateless
public class ServicioExcepciones {

	/**
	 * A row matches on the exact identification, or on both names compared without regard to case.
	 * Its three placeholders bind in the order cedula, nombre, apellido. A null cedula matches no
	 * row by id, since comparing with NULL is never true in SQL, which leaves only the name test.
	 */
	private static final String COINCIDE = " where identificacion = ? or (upper(nombres) = upper(?) and upper(apellidos) = upper(?))";

	@Resource(lookup = "java:app/jdbc/ListasNegras")
	private DataSource dataSource;

	public RespuestaValidacionBasesNegativas validarBasesNegativas(String cedula, String nombre, String apellido,
			Integer operador, String accion, String modulo) {
		RespuestaValidacionBasesNegativas respuesta = new RespuestaValidacionBasesNegativas();
		// Codes are made distinct, sorted, then joined with no separator: matched rows with bases
		// E, B, C and B give BCE, and no match gives an empty string.
		respuesta.setBasesAfectadas(String.join("",
				consultar("select distinct base from base_negativa" + COINCIDE + " order by base", cedula, nombre, apellido)));
		return respuesta;
	}

	public RespuestaNombrePEP obtenerListaNombrePEP(String cedula, String nombre, String apellido,
			Integer operador, String accion, String modulo) {
		RespuestaNombrePEP respuesta = new RespuestaNombrePEP();
		// Each match yields the names, a space and the surnames; unlike the base lookup, duplicate
		// rows are not removed.
		respuesta.setNombres(consultar("select nombres || ' ' || apellidos from lista_pep" + COINCIDE, cedula, nombre, apellido));
		return respuesta;
	}

	public void agregarExcepcion(long idSolicitud, Usuario usuario, ParametrosComplecion parametros) {
		// Opens its own connection for this single insert; the statement and then the connection
		// close when the try ends, even on failure.
		try (Connection conexion = dataSource.getConnection();
				PreparedStatement sentencia = conexion.prepareStatement(
						"insert into excepcion (id_solicitud, usuario, motivo, monto_maximo) values (?, ?, ?, ?)")) {
			sentencia.setLong(1, idSolicitud);
			sentencia.setString(2, usuario.getId());
			sentencia.setString(3, parametros.getMotivo());
			sentencia.setDouble(4, parametros.getMontoMaximo());
			sentencia.executeUpdate();
		} catch (SQLException e) {
			throw new EJBException(e);
		}
	}

	/**
	 * Values bind to placeholders 1..n in order, so their count must equal the number of
	 * placeholders in sql.
	 */
	private List<String> consultar(String sql, String... valores) {
		List<String> filas = new ArrayList<>();
		try (Connection conexion = dataSource.getConnection(); PreparedStatement sentencia = conexion.prepareStatement(sql)) {
			for (int i = 0; i < valores.length; i++) {
				sentencia.setString(i + 1, valores[i]);
			}
			try (ResultSet resultado = sentencia.executeQuery()) {
				while (resultado.next()) {
					filas.add(resultado.getString(1));
				}
			}
		} catch (SQLException e) {
			throw new EJBException(e);
		}
		// An empty list, not null, when nothing matches.
		return filas;
	}
}
