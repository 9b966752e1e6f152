/*
 * picocli converter that parses an option value as JSON into a ProjectBuildRequest, whose setters
 * resolve the folder and copy the properties; parse failures propagate to picocli.
 */
package com.nokia.netguard.adt.adtgen.core.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.netguard.adt.adtgen.core.ProjectBuildRequest;

import picocli.CommandLine;

public class JsonToProjectBuildRequestConverter implements CommandLine.ITypeConverter<ProjectBuildRequest> {
	
	@Override
	public ProjectBuildRequest convert(String value) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		return mapper.readerFor(ProjectBuildRequest.class).readValue(value);
	}

}
