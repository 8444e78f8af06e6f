/*
 * Commands of each request run in order. A RuntimeException fails only its own command and is
 * reported in the XML reply, which is always sent with status 200.
 */
package stubs;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.*;

import javax.xml.bind.JAXBException;

import org.drools.core.command.runtime.process.*;
import org.jbpm.services.task.commands.*;
import org.jbpm.services.task.impl.model.xml.*;
import org.jbpm.services.task.utils.ContentMarshallerHelper;
import org.kie.api.command.Command;
import org.kie.api.runtime.process.ProcessInstance;
import org.kie.api.task.model.Status;
import org.kie.services.client.serialization.JaxbSerializationProvider;
import org.kie.services.client.serialization.jaxb.impl.*;
import org.kie.services.client.serialization.jaxb.impl.process.JaxbProcessInstanceResponse;
import org.kie.services.client.serialization.jaxb.impl.task.JaxbTaskResponse;
import org.kie.services.client.serialization.jaxb.rest.JaxbRequestStatus;

import com.sun.net.httpserver.*;

/**
 * Stand-in for the BPM server (business-central), not the real one: answers the jBPM remote REST
 * client's commands, keeping process instances, their variables and tasks in memory. Each port
 * given as an argument gets a server with a state of its own.
 */
public class ServidorBpm implements HttpHandler {

	private final JaxbSerializationProvider jaxb = new JaxbSerializationProvider();
	private final Map<Long, JaxbProcessInstanceResponse> procesos = new HashMap<>();
	private final Map<Long, Map<String, Object>> variables = new HashMap<>();
	private final Map<Long, JaxbTaskSummary> tareas = new TreeMap<>();
	private final Map<Long, Map<String, Object>> contenidos = new HashMap<>();

	public static void main(String[] puertos) throws IOException {
		for (String puerto : puertos) {
			HttpServer servidor = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(puerto)), 50);
			servidor.createContext("/business-central/rest/", new ServidorBpm());
			servidor.start();
		}
	}

	@Override
	public void handle(HttpExchange intercambio) throws IOException {
		// Only the user name is taken from Basic authentication and the password is never checked,
		// whereas business-central rejects wrong credentials.
		String usuario = new String(Base64.getDecoder().decode(
				intercambio.getRequestHeaders().getFirst("Authorization").substring(6)), "UTF-8").split(":")[0];
		JaxbCommandsRequest peticion = (JaxbCommandsRequest) jaxb.deserialize(
				new Scanner(intercambio.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
		JaxbCommandsResponse respuesta = new JaxbCommandsResponse(peticion);
		for (int i = 0; i < peticion.getCommands().size(); i++) {
			Command<?> comando = peticion.getCommands().get(i);
			try {
				Object resultado = ejecutar(comando, usuario);
				if (resultado instanceof JaxbTaskResponse) {
					respuesta.getResponses().add((JaxbTaskResponse) resultado);
				} else if (resultado != null) {
					respuesta.addResult(resultado, i, comando);
				}
			} catch (RuntimeException e) {
				respuesta.addException(e, i, comando, JaxbRequestStatus.FAILURE);
			}
		}
		intercambio.getResponseHeaders().set("Content-Type", "application/xml");
		intercambio.sendResponseHeaders(200, 0);
		try {
			jaxb.getJaxbContext().createMarshaller().marshal(respuesta, intercambio.getResponseBody());
		} catch (JAXBException e) {
			throw new IOException(e);
		}
		intercambio.close();
	}

	private Object ejecutar(Command<?> comando, String usuario) {
		if (comando instanceof CompositeCommand) {
			// rules, sub-tasks and deadlines that go with a task operation have nothing to act on here
			return ejecutar(((CompositeCommand<?>) comando).getMainCommand(), usuario);
		} else if (comando instanceof StartProcessCommand) {
			StartProcessCommand inicio = (StartProcessCommand) comando;
			JaxbProcessInstanceResponse proceso = new JaxbProcessInstanceResponse();
			proceso.setId(procesos.size() + 1L);
			proceso.setProcessId(inicio.getProcessId());
			proceso.setState(ProcessInstance.STATE_ACTIVE);
			procesos.put(proceso.getId(), proceso);
			variables.put(proceso.getId(), new HashMap<>(inicio.getParameters()));
			// Every started process gets exactly one Ready task, owned by the caller, whose
			// content is the start parameters; business-central creates tasks as the deployed
			// process definition says.
			JaxbTaskSummary tarea = new JaxbTaskSummary();
			tarea.setId(tareas.size() + 1L);
			tarea.setName("Ingreso de excepción");
			tarea.setStatus(Status.Ready);
			tarea.setPriority(0);
			tarea.setSkipable(false);
			tarea.setProcessInstanceId(proceso.getId());
			tarea.setPotentialOwners(Collections.singletonList(usuario));
			tareas.put(tarea.getId(), tarea);
			contenidos.put(tarea.getId(), new HashMap<>(inicio.getParameters()));
			return proceso;
		} else if (comando instanceof SetProcessInstanceVariablesCommand) {
			SetProcessInstanceVariablesCommand asignacion = (SetProcessInstanceVariablesCommand) comando;
			buscar(variables, asignacion.getProcessInstanceId()).putAll(asignacion.getVariables());
		} else if (comando instanceof AbortProcessInstanceCommand) {
			long id = ((AbortProcessInstanceCommand) comando).getProcessInstanceId();
			buscar(procesos, id).setState(ProcessInstance.STATE_ABORTED);
			for (JaxbTaskSummary tarea : tareas.values()) {
				if (tarea.getProcessInstanceId() == id) {
					tarea.setStatus(Status.Exited);
				}
			}
		} else if (comando instanceof ClaimTaskCommand) {
			cambiar(comando, Status.Reserved);
		} else if (comando instanceof StartTaskCommand) {
			cambiar(comando, Status.InProgress);
		} else if (comando instanceof CompleteTaskCommand) {
			long instancia = cambiar(comando, Status.Completed).getProcessInstanceId();
			variables.get(instancia).putAll(((CompleteTaskCommand) comando).getData());
			// Completing any task ends its process here, while a real server moves on through the
			// process definition.
			procesos.get(instancia).setState(ProcessInstance.STATE_COMPLETED);
		} else if (comando instanceof GetTaskAssignedAsPotentialOwnerCommand) {
			List<JaxbTaskSummary> lista = new ArrayList<>();
			for (JaxbTaskSummary tarea : tareas.values()) {
				if (tarea.getPotentialOwners().contains(((TaskCommand<?>) comando).getUserId())
						&& EnumSet.of(Status.Ready, Status.Reserved, Status.InProgress).contains(tarea.getStatus())) {
					lista.add(tarea);
				}
			}
			return lista;
		} else if (comando instanceof GetTaskCommand) {
			JaxbTaskSummary resumen = buscar(tareas, ((TaskCommand<?>) comando).getTaskId());
			JaxbTaskData datos = new JaxbTaskData();
			datos.setStatus(resumen.getStatus());
			datos.setActualOwnerId(resumen.getActualOwnerId());
			datos.setProcessInstanceId(resumen.getProcessInstanceId());
			datos.setDocumentContentId(resumen.getId());
			JaxbTaskResponse tarea = new JaxbTaskResponse(0, comando);
			tarea.setId(resumen.getId());
			tarea.setJaxbTaskData(datos);
			return tarea;
		} else if (comando instanceof GetContentCommand) {
			JaxbContent contenido = new JaxbContent();
			contenido.setId(((GetContentCommand) comando).getContentId());
			contenido.setSerializedContent(ContentMarshallerHelper.marshallContent(buscar(contenidos, contenido.getId()), null));
			return contenido;
		} else {
			throw new UnsupportedOperationException(comando.getClass().getSimpleName());
		}
		return null;
	}

	/**
	 * Changes status without checking the current state or owner, unlike the jBPM task lifecycle,
	 * which rejects illegal transitions.
	 */
	private JaxbTaskSummary cambiar(Command<?> comando, Status estado) {
		JaxbTaskSummary tarea = buscar(tareas, ((TaskCommand<?>) comando).getTaskId());
		tarea.setStatus(estado);
		tarea.setActualOwnerId(((TaskCommand<?>) comando).getUserId());
		return tarea;
	}

	private static <T> T buscar(Map<Long, T> mapa, long id) {
		T encontrado = mapa.get(id);
		if (encontrado == null) {
			throw new IllegalArgumentException(id + " no existe");
		}
		return encontrado;
	}
}
