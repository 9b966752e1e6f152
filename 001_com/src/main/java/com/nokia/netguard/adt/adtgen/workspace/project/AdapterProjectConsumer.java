/*
 * Turns each project folder it receives into an AdapterProject and appends it to a caller-supplied
 * list. accept stores the folder and a new project in fields, then reads
 * src/main/resources/adapterInfo.xml, the request-profiles file that adapterInfo.xml names, and
 * pom.xml with Jackson's XmlMapper. The private readers depend on those fields, so they only work
 * after accept has set them.
 */
package com.nokia.netguard.adt.adtgen.workspace.project;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.dataformat.xml.XmlMapper;
import com.nokia.netguard.adt.adtgen.core.AdapterType;
import com.nokia.netguard.adt.adtgen.core.tracer.Tracer;
import com.nokia.netguard.adt.adtgen.core.xml.adapterInfo.AdapterInfo;
import com.nokia.netguard.adt.adtgen.core.xml.pom.Pom;
import com.nokia.netguard.adt.adtgen.core.xml.requestProfiles.RequestProfiles;
import com.nokia.netguard.adt.adtgen.core.xml.requestProfiles.Requests;

import java.io.IOException;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class AdapterProjectConsumer<T extends Path> implements Consumer<T>{
	

	private Tracer tracer = new Tracer(AdapterProjectConsumer.class);
	
	/**
	 * Owned by the caller; this class only appends to it.
	 */
	private List<AdapterProject> adapterList;
	private T projectPath;
	private AdapterProject project;
	
	public AdapterProjectConsumer(List<AdapterProject> adapterList){
		this.adapterList = adapterList;
	}
	
	@Override
	public void accept(T projectPath){
	    // Only IOException and its Jackson subclasses are caught; the project is then logged and
	    // not added.
	    try {
    		this.projectPath = projectPath;
    		project = new AdapterProject();
    		project.setProjectPath(projectPath);
    
    		readAdapterInfo();
    		readPom();
    		// Reached only after every file has been read, so no half-filled project is added.
    		adapterList.add(project);
	    } catch (IOException e) {tracer.err(e, "Failed to read project, see log for details.");};
	}
	
	private void readAdapterInfo() throws JsonParseException, JsonMappingException, IOException {
	    XmlMapper xml = new XmlMapper();
	    AdapterInfo adapterInfo = xml.
	            readValue(projectPath.resolve("src").resolve("main").resolve("resources").resolve("adapterInfo.xml").toFile(), AdapterInfo.class);
	    project.setAdapterVendor(adapterInfo.getVendor());
	    project.setAdapterModel(adapterInfo.getModel());
	    project.setAdapterVersion(adapterInfo.getNeVersion());
	    project.setAdapterVerPattern(adapterInfo.getNeVersionPattern());
	    project.setAuthor(adapterInfo.getAuthor());
	    // The display name joins vendor, model and NE version with hyphens, e.g. "X", "Y", "2"
	    // gives "X-Y-2".
	    project.setName(adapterInfo.getVendor()+"-"+adapterInfo.getModel()+"-"+adapterInfo.getNeVersion());
	    // Takes the first component of type RequestProfiles; its filename is resolved under
	    // src/main/resources.
	    String requestProfilesPath = adapterInfo.getComponents().stream().filter(component -> component.getType().equals("RequestProfiles")).collect(Collectors.toList()).get(0).getFilename();
	    readRequestProfiles(requestProfilesPath);
	}
	
	private void readRequestProfiles (String requestProfilesFile) throws JsonParseException, JsonMappingException, IOException {
	    XmlMapper xml = new XmlMapper();
	    RequestProfiles requestProfiles = xml.
	            readValue(projectPath.resolve("src").resolve("main").resolve("resources").resolve(requestProfilesFile).toFile(), RequestProfiles.class);
	    // Request names are mapped through Requests.forRequest and de-duplicated. Their string
	    // forms are then de-duplicated again, sorted ignoring case and joined with commas, e.g.
	    // "b" and "A" become "A,b".
	    List<Requests> requests = requestProfiles.getRequests().stream().map(r -> Requests.forRequest(r.getName())).distinct().collect(Collectors.toList());
	    project.setRequests(String.join(",",requests.stream()
	                                                .map(r -> r.toString())
	                                                .distinct()
	                                                .sorted(String.CASE_INSENSITIVE_ORDER)
	                                                .collect(Collectors.toList())));
	}
	
	private void readPom() throws JsonParseException, JsonMappingException, IOException {
		XmlMapper xml = new XmlMapper();
		Pom pom = xml.readValue(projectPath.resolve("pom.xml").toFile(), Pom.class);
		project.setGroupId(pom.getGroupId());
		project.setArtifactId(pom.getArtifactId());
		project.setVersion(pom.getVersion());
		project.setCustomer(pom.getProperties().getProperty("customer"));
		String adapterType = pom.getProperties().getProperty("adapter-type");
		// A non-empty adapter-type must match an AdapterType constant name exactly, or valueOf
		// throws IllegalArgumentException; missing or empty gives null.
		project.setAdapterType(adapterType != null && !adapterType.isEmpty() ? Enum.valueOf(AdapterType.class, adapterType) : null );
		// Drops the placeholder and build profile ids; the remaining profiles are shown as
		// multi-adapter profiles.
		project.setProfiles(pom.getProfiles().stream()
		                                     .filter(p -> !( p.getId().equals("[Vendor]-[Model]-[Version]") || 
		                                                     p.getId().equals("adt-workspace-build") || 
		                                                     p.getId().equals("adapter-build") ))
		                                     .collect(Collectors.toList()));
		project.setArchetypeName(pom.getProperties().getProperty("archetype-name"));
		project.setArchetypeDescription(pom.getProperties().getProperty("archetype-description"));
		project.setArchetypeInterfaces(pom.getProperties().getProperty("archetype-interfaces"));
		project.setArchetypeRequests(pom.getProperties().getProperty("archetype-requests"));
		// Interfaces and description are copied from the archetype properties, so searching and
		// display see the template's values.
		project.setInterfaces(project.getArchetypeInterfaces());
		project.setDescription(project.getArchetypeDescription());

	}
	
}
