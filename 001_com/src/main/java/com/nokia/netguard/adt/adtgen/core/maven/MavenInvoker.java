/*
 * Runs Maven through the Maven Invoker library for two tasks: building a project described by a
 * ProjectBuildRequest, and generating a new adapter project from an archetype. Both methods send
 * Maven's standard output to tracer info and its error output to tracer err. Both run in batch
 * mode with the workspace as the working directory and return Maven's exit code. A
 * MavenInvocationException is handed to AdapterGenerator.catchException, after which the method
 * returns null, so callers must treat a null result as a failure as well as a non-zero one.
 */
package com.nokia.netguard.adt.adtgen.core.maven;

import com.nokia.netguard.adt.adtgen.AdapterGenerator;
import com.nokia.netguard.adt.adtgen.cli.WorkspaceProjects;
import com.nokia.netguard.adt.adtgen.core.AdapterGenerationRequest;
import com.nokia.netguard.adt.adtgen.core.ProjectBuildRequest;
import com.nokia.netguard.adt.adtgen.core.tracer.Tracer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.apache.maven.shared.invoker.DefaultInvocationRequest;
import org.apache.maven.shared.invoker.DefaultInvoker;
import org.apache.maven.shared.invoker.InvocationRequest;
import org.apache.maven.shared.invoker.MavenInvocationException;

/*****
 * This class has methods which invoke maven core with different goals / parameters / properties.
 * Takes project data instances as input, does tracing
 *****/
public class MavenInvoker {
	/**
	 * setTracer replaces this default tracer. The output and error handlers capture whichever
	 * tracer is current when a request is built, so the replacement must happen before invoking.
	 */
	private Tracer tracer = new Tracer(MavenInvoker.class);
	
	public void setTracer(Tracer tracer) {
		this.tracer = tracer;
	}
	
	/*****
	 * Run a maven build on a reactor project.
	 * @return 0 = success, else failure.
	 *****/
	public Integer invoke( ProjectBuildRequest projectRequest) {
		tracer.info("\nInvoking build...");
		Integer ret = null;
		InvocationRequest request = new DefaultInvocationRequest();
		request.setOutputHandler( tracer::info);
		request.setErrorHandler( tracer::err);
		request.setBatchMode( true );
		request.setGoals( projectRequest.getGoals() );
		request.setProperties(projectRequest.getProperties());
		request.setProfiles(projectRequest.getProfiles());
		request.setBaseDirectory(projectRequest.getProjectFolder());
		DefaultInvoker invoker = new DefaultInvoker();
		try {
			// The Maven home comes from M2_HOME; when that is unset or empty it falls back to
			// apache-maven-3.5.2 under the user's home directory.
			String m2_home = System.getenv("M2_HOME");
			if(m2_home == null || m2_home.isEmpty()) {
				m2_home = new File(System.getProperty("user.home"), 
						"apache-maven-3.5.2").getAbsolutePath();
			}
			invoker.setMavenHome(new File(m2_home));
			invoker.setWorkingDirectory(AdapterGenerator.ADT_WORKSPACE_WORKSPACE.toFile());
    		org.apache.maven.shared.invoker.InvocationResult result = invoker.execute(request);
    		ret = result.getExitCode();
		} catch (MavenInvocationException e) {
			AdapterGenerator.catchException(e);
		}
		return ret;
	}
	/*****
	 * Run a maven build to generate a project from an archetype.
	 *****/
	public Integer generateFromArchetype( AdapterGenerationRequest request ) {
		tracer.info( "\nGenerating adapter project...\n");
		WorkspaceProjects.reset();
		Integer ret = null;
		InvocationRequest maven = new DefaultInvocationRequest();
        maven.setOutputHandler( tracer::info);
        maven.setErrorHandler( tracer::err);
        // asProperties runs outside the try block, so a NullPointerException from an unset field
        // propagates instead of reaching catchException.
        maven.setProperties( request.asProperties() );
        // No base directory is set, so the archetype plugin, pinned to version 3.0.1, runs in the
        // workspace working directory.
        maven.setGoals( Collections.singletonList( "org.apache.maven.plugins:maven-archetype-plugin:3.0.1:generate" ) );
        maven.setBatchMode( true );
        DefaultInvoker invoker = new DefaultInvoker();
		try {
			String m2_home = System.getenv("M2_HOME");
			if(m2_home == null || m2_home.isEmpty()) {
				m2_home = new File(System.getProperty("user.home"), 
						"apache-maven-3.5.2").getAbsolutePath();
			}
			invoker.setMavenHome(new File(m2_home));
			invoker.setWorkingDirectory(AdapterGenerator.ADT_WORKSPACE_WORKSPACE.toFile());
			org.apache.maven.shared.invoker.InvocationResult result = invoker.execute(maven);
    		ret = result.getExitCode();
		} catch (MavenInvocationException e) {
			AdapterGenerator.catchException(e);
		}
		return ret;
	}
	
	public static class Goals extends ArrayList<String> {
		private static final long serialVersionUID = 1556843772123946491L;
		public Goals() {
			// The default goal list is clean, test, package; it can be modified because the values
			// are copied into this ArrayList.
			super(Arrays.asList("clean", "test", "package"));
		}
		
	}
	
	public enum GoalsEnum {
		CLEAN, TEST, PACKAGE;
		@Override
		public String toString() {
			// Lower-cases the name so that PACKAGE prints as package, matching the Maven phase
			// names.
			return super.toString().toLowerCase();
		}
	}
}
