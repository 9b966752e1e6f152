/*
 * Matches a project when any filter term occurs as a substring of its group id, artifact id,
 * version, description, name, interfaces or requests. Without case sensitivity both sides are
 * lower-cased, and with no terms nothing matches.
 */
package com.nokia.netguard.adt.adtgen.workspace.project;

import java.util.function.Predicate;

public class AdapterProjectFilteringPredicate<T extends AdapterProject> implements Predicate<T>{

	private String [] filter;
	private boolean caseSensitive;

	public AdapterProjectFilteringPredicate(boolean caseSensitive,String ... filter) {

		this.filter = filter;
		this.caseSensitive = caseSensitive;
	}

	@Override
	public boolean test(T project) {
		// The first term that hits any field ends the test; there is no mode that requires every
		// term.
		for (String f : filter){
			if (caseSensitive){
				if (
						project.getGroupId().contains(f)
						||
						project.getArtifactId().contains(f)
						||
						project.getVersion().contains(f)
						||
						project.getDescription().contains(f)
						||
						project.getName().contains(f)
						||
						project.getInterfaces().contains(f)
						||
						project.getRequests().contains(f)
						)
				{
					return true;
				}
				
			}else{
				// The term is lower-cased once, and each field is lower-cased as it is tested.
				String lf = f.toLowerCase();
				if (	
						project.getGroupId().toLowerCase().contains(lf)
						||
						project.getArtifactId().toLowerCase().contains(lf)
						||
						project.getVersion().toLowerCase().contains(lf)
						||
						project.getDescription().toLowerCase().contains(lf)
						||
						project.getName().toLowerCase().contains(lf)
                        ||
						project.getInterfaces().toLowerCase().contains(lf)
                        ||
						project.getRequests().toLowerCase().contains(lf)
            			)
            	{
            		return true;
            	}
			}
		}
		return false;
	}
}
