/*
 * picocli converter that parses an option value as JSON into an AdapterGenerationRequest, using
 * its no-argument constructor and setters; parse failures propagate to picocli.
 */
package com.nokia.netguard.adt.adtgen.core.json;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.netguard.adt.adtgen.core.AdapterGenerationRequest;

import picocli.CommandLine;

public class JsonToAdapterGenerationRequestConverter implements CommandLine.ITypeConverter<AdapterGenerationRequest> {

	@Override
	public AdapterGenerationRequest convert(String value) throws Exception {
		ObjectMapper mapper = new ObjectMapper();
		return mapper.readValue(value, AdapterGenerationRequest.class);
	}

}
