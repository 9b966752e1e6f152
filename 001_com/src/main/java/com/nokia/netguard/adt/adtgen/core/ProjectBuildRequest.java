/*
 * Describes one Maven build: the project folder, goals, profiles and properties. These are filled
 * through setters, for example by Jackson from JSON, and read by MavenInvoker.invoke.
 */
package com.nokia.netguard.adt.adtgen.core;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nokia.netguard.adt.adtgen.AdapterGenerator;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/*****
 * An adapter will be built by MavenInvoker component, needed data are found in an instance
 * of this class
 *****/
public class ProjectBuildRequest {
	private File projectFolder;
	private List<String> goals;
	private List<String> profiles;
	private Properties properties;
	
	public File getProjectFolder() {
		return projectFolder;
	}
	public void setProjectFolder(String projectFolder) {
		// The folder is resolved against the workspace path, so a relative name such as a1 lands
		// inside the workspace, while an absolute path replaces the workspace path.
		this.projectFolder = AdapterGenerator.ADT_WORKSPACE_WORKSPACE.resolve(projectFolder).toFile();
	}
	public List<String> getGoals() {
		return goals;
	}
	public void setGoals(String[] goals) {
		this.goals = Arrays.asList(goals);
	}
	public Properties getProperties() {
		return properties;
	}
	@JsonProperty("properties")
	public void setProperties(Map<String, Object> properties) {
		Properties props = new Properties();
		// Copies the JSON map into a Properties object; putAll throws on a null key or null value.
		props.putAll(properties);
		this.properties = props;
	}

	public List<String> getProfiles() {
		return profiles;
	}
	public void setProfiles(List<String> profiles) {
		this.profiles = profiles;
	}
	
}
