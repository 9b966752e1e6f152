/*
 * Tests whether an archetype's group id, artifact id, version, description, name, interfaces or
 * requests contain filter terms, either as written or after lowercasing both sides. With matchAny,
 * one term found in any field is enough; otherwise every term must be found somewhere. An empty
 * filter yields false in both modes, so such a predicate rejects every archetype.
 */
package com.nokia.netguard.adt.adtgen.repository.archetype;

import java.util.List;
import java.util.function.Predicate;

/**
 * Customized Java predicate for checking whether an archetype
 * meets specific filtering preferences.
 *
 */
public class ArchetypeFilteringPredicate<T extends Archetype> implements Predicate<T>{

    private String[] filter;
    private boolean caseSensitive;
    private boolean matchAny;

    public ArchetypeFilteringPredicate(boolean caseSensitive, boolean matchAny, String... filter){
        this.filter = filter;
        this.caseSensitive = caseSensitive;
        this.matchAny = matchAny;
    }

    public ArchetypeFilteringPredicate(boolean caseSensitive, boolean matchAny, List<String> filter){
        // A null list becomes an empty array, which makes test return false.
        this.filter = (filter != null) ? filter.toArray(new String[0]) : new String[0];
        this.caseSensitive = caseSensitive;
        this.matchAny = matchAny;
    }

    @Override
    public boolean test(T archetype) {
        // Set once any term matches; it decides the result only when no early return fired.
        boolean ret = false;
        for (String f:filter) {
            if (caseSensitive){
                if (!archetype.getGroupId().contains(f) &&
                        !archetype.getArtifactId().contains(f) &&
                        !archetype.getVersion().contains(f) &&
                        !archetype.getDescription().contains(f) &&
                        !archetype.getName().contains(f) &&
                        !archetype.getInterfaces().contains(f) &&
                        !archetype.getRequests().contains(f)) {
                    // In all-terms mode, the first term found in no field rejects the archetype at
                    // once.
                    if (!matchAny) return false;
                } else {
                    // Example: terms {"x","y"} with matchAny; if "x" is in the name, test returns
                    // true without checking "y".
                    if (matchAny) return true;
                    ret = true;
                }
            } else {
                // Both term and fields are lowercased, so "REST" matches "rest" either way round.
                String lf = f.toLowerCase();
                if (!archetype.getGroupId().toLowerCase().contains(lf) &&
                        !archetype.getArtifactId().toLowerCase().contains(lf) &&
                        !archetype.getVersion().toLowerCase().contains(lf) &&
                        !archetype.getDescription().toLowerCase().contains(lf) &&
                        !archetype.getName().toLowerCase().contains(lf) &&
                        !archetype.getInterfaces().toLowerCase().contains(lf) &&
                        !archetype.getRequests().toLowerCase().contains(lf)) {
                    if (!matchAny) return false;
                } else {
                    if (matchAny) return true;
                    ret = true;
                }
            }
        }
        // Reached after checking all terms: true if at least one matched, false for an empty
        // filter.
        return ret;
    }
}
