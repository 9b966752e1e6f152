/*
 * Mutable holder that pairs an archetype with the CLI properties, the same two inputs the
 * AdapterGenerationRequest constructor takes; its fields are package-visible and stay null until
 * their setters run.
 */
package com.nokia.netguard.adt.adtgen.core;

import com.nokia.netguard.adt.adtgen.cli.AdapterGenerationRequestProperties;
import com.nokia.netguard.adt.adtgen.repository.archetype.Archetype;

public class GenerationRequestData {
	Archetype archetype;
	AdapterGenerationRequestProperties cliProperties;
	public Archetype getArchetype() {
		return archetype;
	}
	public void setArchetype(Archetype archetype) {
		this.archetype = archetype;
	}
	public AdapterGenerationRequestProperties getCliProperties() {
		return cliProperties;
	}
	public void setCliProperties(AdapterGenerationRequestProperties cliProperties) {
		this.cliProperties = cliProperties;
	}
}
