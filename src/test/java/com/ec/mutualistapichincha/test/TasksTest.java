/*
 * JUnit 4 tests that connect to a remote jBPM runtime over REST and query human tasks. init builds
 * the RuntimeEngine and KieSession before each test. Only getTaskDetails runs; it finds a task in
 * progress for the test user, loads its document content and checks that the unmarshalled variable
 * map is not empty. The other two tests are ignored.
 */
package com.ec.mutualistapichincha.test;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.jbpm.services.task.utils.ContentMarshallerHelper;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Ignore;
import org.junit.Test;
import org.kie.api.runtime.KieSession;
import org.kie.api.runtime.manager.RuntimeEngine;
import org.kie.api.runtime.process.ProcessInstance;
import org.kie.api.task.TaskService;
import org.kie.api.task.model.Content;
import org.kie.api.task.model.Status;
import org.kie.api.task.model.Task;
import org.kie.api.task.model.TaskData;
import org.kie.api.task.model.TaskSummary;
import org.kie.services.client.api.RemoteRestRuntimeFactory;

public class TasksTest {

	private RuntimeEngine engine;

	private KieSession kieSession;

	private static final String PROCESS_ID = "ListasNegras.ExcepcionListasNegras";

	private URL baseUrl = null;

	@Before
	public void init() throws Exception {
		try {
			// JUnit 4 creates a new instance for each test method, so engine is null here on every
			// run and a new engine is built each time.
			if (engine == null) {

				// The bpm.url system property overrides the default server address.
				baseUrl = new URL(System.getProperty("bpm.url", "http://localhost:8180/business-central/"));

				RemoteRestRuntimeFactory f = new RemoteRestRuntimeFactory(
						"com.ec.mutualistapichincha:bpm-listas-negras:1.0.0", baseUrl, "usuario-prueba", "<PASSWORD>");

				this.engine = f.newRuntimeEngine();

				kieSession = engine.getKieSession();
			}

		} catch (MalformedURLException e) {
			throw new Exception(e);
		}
	}

	@Test
	@Ignore
	public void searchTasks() throws Exception {
		TaskService taskService = engine.getTaskService();
		List<TaskSummary> tasks = taskService.getTasksAssignedAsPotentialOwner("usuario-prueba", "en-UK");
		Assert.assertTrue(tasks.size() > 0);
	}
	
	@Test
	public void getTaskDetails() {
		
		try {
			
			TaskService taskService = engine.getTaskService();
	        List<TaskSummary> tasks = taskService.getTasksAssignedAsPotentialOwner("usuario-prueba", "en-UK");
	        // The value -1 marks that no task has been found; real task ids are expected to be
	        // positive.
	        long taskId = -1;
	        // When several tasks are InProgress, the last one in the returned list is used.
	        for (TaskSummary task : tasks) {
	          
	        	if (task.getStatus().equals(Status.InProgress)) {
	        		taskId = task.getId();
	        	}
	        	
	            
	        }


	        // If no task is in progress, the test ends with no assertions and passes.
	        if( taskId > 0) {

	        	Task task = taskService.getTaskById(taskId);
				System.out.println(">>> task "+task.getId());

				// see if there is data available
				TaskData taskData = task.getTaskData();
				Assert.assertNotNull(taskData);
				
				// get the document content
				Long docContentId = taskData.getDocumentContentId();
				// Loads the task's input document by the content id stored in its TaskData.
				Content content = taskService.getContentById(docContentId);

				// parse the task/process variables
				Map<?,?> map = ( Map<?,?> )
				ContentMarshallerHelper.unmarshall(content.getContent(), null);
				Assert.assertFalse(map.isEmpty());
	        }
		}
		catch (Exception e) {
			// Wraps any checked or runtime exception so that JUnit reports it as a test failure.
			throw new AssertionError(e);
		}
		
	}

	@Test
	@Ignore
	public void getProcessVariables() {

		// Looks up process instance 610 on the remote session and only prints the result; nothing
		// is asserted.
		ProcessInstance i = engine.getKieSession().getProcessInstance(610);
		System.out.println(i);
	}

}
