/*
 * End-to-end tests of the web service, the JSF controllers and the menu, run against a live
 * PostgreSQL database and the HTTP BPM server at bpm.url. Before each test, a session is signed in
 * as usuario-prueba through ProveedorAutenticacion, a Mockito FacesContext is installed as the
 * current one, and a separate REST client is opened to inspect task state. Collaborators the
 * container would normally inject are set by reflection. Rows carry UNICO, the class-load time in
 * milliseconds, so reruns on the same database match only their own rows.
 */
package com.ec.mutualistapichincha.listasnegras;

import static org.junit.Assert.*;
import static org.mockito.Mockito.*;

import java.lang.reflect.Field;
import java.net.URL;
import java.sql.*;
import java.util.*;

import javax.faces.application.FacesMessage;
import javax.faces.context.FacesContext;

import org.jbpm.services.task.utils.ContentMarshallerHelper;
import org.junit.Before;
import org.junit.Test;
import org.kie.api.task.TaskService;
import org.kie.api.task.model.Status;
import org.kie.api.task.model.TaskSummary;
import org.kie.services.client.api.RemoteRestRuntimeFactory;
import org.mockito.ArgumentCaptor;
import org.postgresql.ds.PGSimpleDataSource;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.web.authentication.WebAuthenticationDetails;

import com.ec.mutualistapichincha.listasnegras.controller.*;
import com.ec.mutualistapichincha.listasnegras.data.TareasDataManager;
import com.ec.mutualistapichincha.listasnegras.webservice.ListaNegraWebService;

import stubs.ProveedorAutenticacion;
import unnamed.*;

/** Needs the database of basedatos.sh and the BPM stand-in that the build starts at bpm.url. */
public class ListasNegrasTest {

	private static final String UNICO = Long.toString(System.currentTimeMillis());

	private final PGSimpleDataSource baseDatos = new PGSimpleDataSource();
	/**
	 * The mock records addMessage calls, which lets tests check that no error was posted or read
	 * the posted summary.
	 */
	private final FacesContext faces = mock(FacesContext.class);
	private TaskService tareasBpm;

	/**
	 * setCurrentInstance is protected static in FacesContext, so it is reached through a subclass;
	 * the class is abstract and never instantiated.
	 */
	private abstract static class Faces extends FacesContext {
		static void actual(FacesContext contexto) {
			setCurrentInstance(contexto);
		}
	}

	@Before
	public void iniciarSesion() throws Exception {
		baseDatos.setURL("jdbc:postgresql://localhost/listasnegras?user=listasnegras&password=listasnegras");
		UsernamePasswordAuthenticationToken formulario = new UsernamePasswordAuthenticationToken("usuario-prueba", "prueba");
		// Details are set because MupiPrincipal.getDetails casts to WebAuthenticationDetails, and
		// ProveedorAutenticacion copies these details onto the principal.
		formulario.setDetails(new WebAuthenticationDetails("127.0.0.1", null));
		// Controllers that read the current MupiPrincipal then see usuario-prueba.
		SecurityContextHolder.getContext().setAuthentication(new ProveedorAutenticacion().authenticate(formulario));
		Faces.actual(faces);
		// Uses the same deployment id as GestorProcesos; this client is only used to read tasks,
		// their state and their content.
		tareasBpm = new RemoteRestRuntimeFactory("com.ec.mutualistapichincha:bpm-listas-negras:1.0.0",
				new URL(System.getProperty("bpm.url")), "usuario-prueba", "").newRuntimeEngine().getTaskService();
	}

	/**
	 * Sets a private field by name on the object's own class only; a field declared in a
	 * superclass is not found, and getDeclaredField throws NoSuchFieldException.
	 */
	private <T> T inyectar(T objeto, String campo, Object valor) throws Exception {
		Field field = objeto.getClass().getDeclaredField(campo);
		field.setAccessible(true);
		field.set(objeto, valor);
		return objeto;
	}

	private <T> T conGestor(T controlador) throws Exception {
		return inyectar(controlador, "gestorProcesos", new GestorProcesos());
	}

	private ServicioExcepciones servicio() throws Exception {
		return inyectar(new ServicioExcepciones(), "dataSource", baseDatos);
	}

	/**
	 * Returns the affected row count, which lets a test assert that exactly one matching row was
	 * deleted.
	 */
	private int sql(String sentencia, String... valores) throws Exception {
		try (Connection conexion = baseDatos.getConnection(); PreparedStatement ps = conexion.prepareStatement(sentencia)) {
			for (int i = 0; i < valores.length; i++) {
				ps.setString(i + 1, valores[i]);
			}
			return ps.executeUpdate();
		}
	}

	private TaskSummary ultimaTarea() {
		// Takes the last listed task, assumed to be the one just created; an empty list makes
		// get(-1) throw IndexOutOfBoundsException.
		List<TaskSummary> tareas = tareasBpm.getTasksAssignedAsPotentialOwner("usuario-prueba", "en-UK");
		return tareas.get(tareas.size() - 1);
	}

	private Map<?, ?> contenidoUltimaTarea() {
		// The content id comes from the task data and is then fetched; tests read start variables
		// such as basesAfectadas and initiator from the returned map.
		long id = tareasBpm.getTaskById(ultimaTarea().getId()).getTaskData().getDocumentContentId();
		return (Map<?, ?>) ContentMarshallerHelper.unmarshall(tareasBpm.getContentById(id).getContent(), null);
	}

	private Status estado(Tarea tarea) {
		return tareasBpm.getTaskById(tarea.getId()).getTaskData().getStatus();
	}

	private TareasDataManager conNuevaTarea() throws Exception {
		// Relies on a process started with no variables producing a new task, whose id and process
		// instance fill the Tarea. 77 is the idSolicitud that ingresoExcepcionRegistraYCompleta
		// later looks for in excepcion.
		new GestorProcesos().iniciarProceso(new HashMap<String, Object>());
		TaskSummary tarea = ultimaTarea();
		TareasDataManager datos = new TareasDataManager();
		datos.setTarea(new Tarea(tarea.getId(), null, tarea.getName(), "Pendiente", "Cliente", "Solicitante", 77,
				"", "", "", "", tarea.getProcessInstanceId(), "", "", ""));
		return datos;
	}

	private String mensajeError() {
		ArgumentCaptor<FacesMessage> mensaje = ArgumentCaptor.forClass(FacesMessage.class);
		// verify fails unless addMessage was called exactly once with a null client id; the
		// captured message's summary is returned.
		verify(faces).addMessage(isNull(), mensaje.capture());
		return mensaje.getValue().getSummary();
	}

	@Test
	public void soapConsultaBasesNegativasYListaPep() throws Exception {
		String base = "insert into base_negativa values (?, ?, ?, ?)";
		// The C rows match by id, giving E and B, and the X rows match only by name, giving C and
		// B, so the lookup below yields the distinct sorted codes BCE.
		sql(base, "C" + UNICO, "Otro", "Nombre", "E");
		// A row with null names can still match through its id.
		sql(base, "C" + UNICO, null, null, "B");
		sql(base, "X" + UNICO, "Juan", "Perez " + UNICO, "C");
		sql(base, "X" + UNICO, "Juan", "Perez " + UNICO, "B");
		sql("insert into lista_pep values (?, 'Ana', ?)", "P" + UNICO, "Pep " + UNICO);
		ListaNegraWebService servicioWeb = inyectar(new ListaNegraWebService(), "servicioExcepciones", servicio());
		assertEquals("BCE", servicioWeb.validarBasesNegativas("C" + UNICO, "JUAN", "perez " + UNICO, 1, "", "").getBasesAfectadas());
		// Neither the id nor the names match, so the joined string is empty.
		assertEquals("", servicioWeb.validarBasesNegativas("N" + UNICO, "Juan", "Nadie", 1, "", "").getBasesAfectadas());
		// A null cedula leaves only the name match, which is found despite the different case.
		assertEquals("[Ana Pep " + UNICO + "]",
				servicioWeb.obtenerListaNombrePep(null, "ana", "PEP " + UNICO, 1, "", "").getNombres().toString());
	}

	@Test
	public void soapIniciarProcesoEnviaLasDescripcionesOResponderElError() throws Exception {
		ListaNegraWebService servicioWeb = conGestor(new ListaNegraWebService());
		assertTrue(servicioWeb.iniciarProceso("1700000000", "C", "Juan", "Perez", "ECB").isExitoso());
		// The letters ECB are expected to come out as descriptions in enum declaration order,
		// joined by commas, not in the order of the letters.
		assertEquals("Base negativa 2,Base negativa 3,Base negativa 5", contenidoUltimaTarea().get("basesAfectadas"));
		String url = System.getProperty("bpm.url");
		// Port 1 is expected to refuse the connection. Because GestorProcesos reads bpm.url on
		// each call, the change takes effect at once, and finally restores the property for later
		// tests.
		System.setProperty("bpm.url", "http://localhost:1/business-central/");
		try {
			RespuestaInicioProceso respuesta = servicioWeb.iniciarProceso("1700000000", "C", "Juan", "Perez", "B");
			assertFalse(respuesta.isExitoso());
			assertEquals("iniciarProceso", respuesta.getErrorId());
			assertTrue(respuesta.getMensaje(), respuesta.getMensaje().contains("Connection refused"));
		} finally {
			System.setProperty("bpm.url", url);
		}
	}

	@Test
	public void inicioProcesoIniciaConElUsuarioYLimpia() throws Exception {
		InicioProcesoController controlador = conGestor(new InicioProcesoController());
		controlador.setInicioProcesoDataManager(new InicioProcesoDataManager());
		ParametrosIngresoExcepcion parametros = controlador.getInicioProcesoDataManager().getParametrosIngresoException();
		parametros.setCedula("1700000000");
		parametros.setTipoOperacion("Credito");
		controlador.iniciarProceso(null);
		verify(faces, never()).addMessage(any(), any());
		// The test expects the signed-in user's login to reach the process as the initiator start
		// variable.
		assertEquals("usuario-prueba", contenidoUltimaTarea().get("initiator"));
		controlador.limpiarDatos(null);
		// Clearing is expected to reset cedula to an empty string, not to null.
		assertEquals("", parametros.getCedula());
	}

	@Test
	public void tareaListReclamaOMuestraElError() throws Exception {
		TareasController controlador = conGestor(new TareasController());
		Tarea tarea = conNuevaTarea().getTarea();
		controlador.reclamarTarea(tarea);
		assertEquals(Status.Reserved, estado(tarea));
		// Starting the first task of a fresh TareasDataManager is expected to fail, return null
		// and post one error message.
		assertNull(controlador.iniciarTarea(new TareasDataManager().getTareas().get(0)));
		assertEquals("Error al iniciar tarea", mensajeError());
	}

	@Test
	public void ingresoExcepcionRegistraYCompleta() throws Exception {
		IngresoExcepcionController controlador = inyectar(conGestor(new IngresoExcepcionController()), "servicioExcepciones", servicio());
		controlador.setTareasDataManager(conNuevaTarea());
		Tarea tarea = controlador.getTareasDataManager().getTarea();
		tarea.setMotivo("Motivo " + UNICO);
		tarea.setMontoMaximo(2500);
		assertNull(controlador.completar());
		verify(faces, never()).addMessage(any(), any());
		assertEquals(Status.Completed, estado(tarea));
		// The delete doubles as the check: its count is 1 only if completar stored idSolicitud 77,
		// the signed-in user, the motivo and 2500, and it removes the row so reruns stay clean.
		assertEquals(1, sql("delete from excepcion where id_solicitud = 77 and usuario = 'usuario-prueba'"
				+ " and motivo = ? and monto_maximo = 2500", "Motivo " + UNICO));
	}

	@Test
	public void verificacionDocumentosCompletaYVuelveALaLista() throws Exception {
		VerificacionDocumentosController controlador = conGestor(new VerificacionDocumentosController());
		controlador.setTareasDataManager(conNuevaTarea());
		assertEquals("TareaList", controlador.completar());
		assertEquals(Status.Completed, estado(controlador.getTareasDataManager().getTarea()));
	}

	@Test
	public void menuMuestraElUsuario() {
		// The expected value is the login, not the display name Usuario de Prueba that
		// ProveedorAutenticacion gives this user.
		assertEquals("usuario-prueba", new PanelMenuController().getNombreUsuario());
	}
}
