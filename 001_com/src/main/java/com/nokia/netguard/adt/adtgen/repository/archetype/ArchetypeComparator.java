package com.nokia.netguard.adt.adtgen.repository.archetype;

import java.util.Comparator;

/**
 * Customized comparator for comparing archetype objects
 * by a string value extracted from each of them.
 *
 */
public class ArchetypeComparator<T extends Archetype> implements Comparator<T> {

    ArchetypeCompareMethod<T> compareBy;

    public ArchetypeComparator(ArchetypeCompareMethod<T> compareBy) {
        this.compareBy = compareBy;
    }

    /**
     * Compares two archetype objects case-insensitively by the extracted value.
     *
     * @param archetype1 first archetype object
     * @param archetype2 second archetype object
     *
     * @return a negative number, 0 or a positive number if archetype1 comes before, equal to or after archetype2
     */
    @Override
    public int compare(T archetype1, T archetype2) {
        // Sorting ignores case, so "abc" and "ABC" compare equal and keep their stream order.
        return String.CASE_INSENSITIVE_ORDER.compare(compareBy.apply(archetype1), compareBy.apply(archetype2));
    }

    /**
     * Extracts the string used for the comparison.
     *
     * @param <T> Type of the archetype to read the value from
     */
    public interface ArchetypeCompareMethod<T extends Archetype> {
        String apply(T archetype);
    }

}
