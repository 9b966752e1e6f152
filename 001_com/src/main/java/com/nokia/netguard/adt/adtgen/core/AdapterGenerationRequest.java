/*
 * Holds the inputs for generating one adapter project from a Maven archetype and turns them into
 * the property set that archetype generation consumes. Values arrive in one of two ways: the
 * two-argument constructor copies them from an archetype and CLI properties, or the no-argument
 * constructor is followed by the setters, as a JSON mapper fills it. The derived coordinates are
 * computed on each call from the current fields, so a setter takes effect on the next call.
 * asProperties is the hand-off point: its keys become Maven properties for the archetype generate
 * goal.
 */
package com.nokia.netguard.adt.adtgen.core;

import com.nokia.netguard.adt.adtgen.cli.AdapterGenerationRequestProperties;
import com.nokia.netguard.adt.adtgen.repository.archetype.Archetype;

import java.util.Properties;

public class AdapterGenerationRequest {
	
	/**
	 * These three values are fixed and have no setters; they appear in the catalog property and in
	 * every derived groupId and packageName.
	 */
	private final String archetypeCatalog  = "local";
	private final String groupIdBase  = "com.nokia.netguard.adapter";
	private final String packageNameBase  = "com.nokia.netguard.adapter";
	private String archetypeGroupId;
	private String archetypeArtifactId;
	private String archetypeVersion;
	private String adapterNeVendor;
	private String adapterNeModel;
	private String adapterNeVersion;
	private String adapterNeVerPattern;
	private String adapterAuthor;
	private String adapterCustomer;
	private String adapterType;
	private String adapterGroupIdPart;

	public AdapterGenerationRequest() {
		super();
	}
	
	/**
	 * Copies four values from the archetype (its coordinates plus the group-id part) and seven
	 * values from the CLI properties.
	 */
	public AdapterGenerationRequest(
			Archetype archetype,
			AdapterGenerationRequestProperties cliProperties) {
		archetypeGroupId = archetype.getGroupId();
		archetypeArtifactId = archetype.getArtifactId();
		archetypeVersion = archetype.getVersion();
		adapterGroupIdPart = archetype.getAdapterGroupIdPart();
		adapterNeVendor = cliProperties.getAdapterNeVendor();
		adapterNeModel = cliProperties.getAdapterNeModel();
		adapterNeVersion = cliProperties.getAdapterNeVersion();
		adapterNeVerPattern = cliProperties.getAdapterNeVerPattern();
		adapterAuthor = cliProperties.getAdapterAuthor();
		adapterCustomer = cliProperties.getAdapterCustomer();
		adapterType = cliProperties.getAdapterType();
	}
	
	public String getArchetypeCatalog() {
		return archetypeCatalog;
	}

	public String getArchetypeGroupId() {
		return archetypeGroupId;
	}

	public void setArchetypeGroupId(String archetypeGroupId) {
		this.archetypeGroupId = archetypeGroupId;
	}

	public String getArchetypeArtifactId() {
		return archetypeArtifactId;
	}

	public void setArchetypeArtifactId(String archetypeArtifactId) {
		this.archetypeArtifactId = archetypeArtifactId;
	}

	public String getArchetypeVersion() {
		return archetypeVersion;
	}

	public void setArchetypeVersion(String archetypeVersion) {
		this.archetypeVersion = archetypeVersion;
	}

	public String getAdapterNeVendor() {
		return adapterNeVendor;
	}

	public void setAdapterNeVendor(String adapterNeVendor) {
		this.adapterNeVendor = adapterNeVendor;
	}

	public String getAdapterNeModel() {
		return adapterNeModel;
	}

	public void setAdapterNeModel(String adapterNeModel) {
		this.adapterNeModel = adapterNeModel;
	}

	public String getAdapterNeVersion() {
		return adapterNeVersion;
	}

	public void setAdapterNeVersion(String adapterNeVersion) {
		this.adapterNeVersion = adapterNeVersion;
	}
	
	public String getAdapterNeVerPattern() {
		return adapterNeVerPattern;
	}
	
	public void setAdapterNeVerPattern(String adapterNeVerPattern) {
		this.adapterNeVerPattern = adapterNeVerPattern;
	}

	public String getAdapterAuthor() {
		return adapterAuthor;
	}

	public void setAdapterAuthor(String adapterAuthor) {
		this.adapterAuthor = adapterAuthor;
	}

	public String getAdapterCustomer() {
		return adapterCustomer;
	}

	public void setAdapterCustomer(String adapterCustomer) {
		this.adapterCustomer = adapterCustomer;
	}

	/**
	 * Joins the base, customer and vendor with dots, e.g. customer c1 and vendor v1 give
	 * com.nokia.netguard.adapter.c1.v1; unlike the groupId written by asProperties, the group-id
	 * part is not included here.
	 */
	public String getGroupId() {
		return groupIdBase + "." + adapterCustomer + "." + adapterNeVendor;
	}
	
	/**
	 * Vendor v1, model m1 and version 2.0 give v1-m1-2.0; a null field appears as the text null.
	 */
	public String getArtifactId() {
		return adapterNeVendor+"-"+adapterNeModel+"-"+adapterNeVersion;
	}
	
	public String getVersion() {
		return archetypeVersion;
	}
	

	public String getPackageName() {
		return packageNameBase;
	}

	public String getFullArchetypeId() {
		return archetypeGroupId + ":" + archetypeArtifactId + ":" + archetypeVersion; 
	}

	public String getAdapterType() {
		return adapterType;
	}

	public void setAdapterType(String adapterType) {
		this.adapterType = adapterType;
	}

	public String getAdapterGroupIdPart() {
		return adapterGroupIdPart;
	}

	public void setAdapterGroupIdPart(String adapterGroupIdPart) {
		this.adapterGroupIdPart = adapterGroupIdPart;
	}

	/**
	 * Properties rejects null values with a NullPointerException, so every field except
	 * adapterGroupIdPart must be set before this is called.
	 */
	public Properties asProperties() {
		Properties prop = new Properties();
		prop.setProperty("archetypeCatalog", getArchetypeCatalog());
		prop.setProperty("archetypeGroupId", archetypeGroupId);
		prop.setProperty("archetypeArtifactId", archetypeArtifactId);
		prop.setProperty("archetypeVersion", archetypeVersion);
		prop.setProperty("adapterNeVendor", adapterNeVendor);
		prop.setProperty("adapterNeModel", adapterNeModel);
		prop.setProperty("adapterNeVersion", adapterNeVersion);
		prop.setProperty("adapterNeVerPattern", adapterNeVerPattern);
		prop.setProperty("adapterAuthor", adapterAuthor);
		prop.setProperty("adapterCustomer", adapterCustomer);
		prop.setProperty("adapterType", adapterType);
		// The group-id part is inserted only when it is non-empty: part p, customer c1 and vendor
		// v1 give com.nokia.netguard.adapter.p.c1.v1, and with no part the result is
		// com.nokia.netguard.adapter.c1.v1.
		prop.setProperty("groupId", groupIdBase + 
				(getString(adapterGroupIdPart).isEmpty() ? "" : ("." + adapterGroupIdPart)) + "." + 
				adapterCustomer + "." + adapterNeVendor);
		prop.setProperty("artifactId", getArtifactId());
		// Archetype version 1.0 and type STD give 1.0-STD-0.1-SNAPSHOT.
		prop.setProperty("version", archetypeVersion + "-" + adapterType + "-0.1-SNAPSHOT");
		// packageName and package receive the same value: the base package, with .p appended when
		// the part is p.
		prop.setProperty("packageName", packageNameBase + 
				(getString(adapterGroupIdPart).isEmpty() ? "" : ("." + adapterGroupIdPart)) );
		prop.setProperty("package", packageNameBase + 
				(getString(adapterGroupIdPart).isEmpty() ? "" : ("." + adapterGroupIdPart)) );
		prop.setProperty("fullArchetypeId", getFullArchetypeId());
		
		return prop;
	}

	/**
	 * Maps null to the empty string so the group-id part checks above can call isEmpty without a
	 * separate null test.
	 */
	public String getString(String nullableString) {
		if (nullableString == null)
			return "";
		else
			return nullableString;
	}
	
}
