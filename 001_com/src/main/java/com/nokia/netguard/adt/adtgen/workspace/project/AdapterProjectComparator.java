/*
 * Orders adapter projects case-insensitively by a string key that a supplied function extracts
 * from each, such as the project name in WorkspaceCrawler.
 */
package com.nokia.netguard.adt.adtgen.workspace.project;

import java.util.Comparator;

public class AdapterProjectComparator<T extends AdapterProject>
implements Comparator<T> {
    
    AdapterCompareMethod<T> compareBy;
    
    public AdapterProjectComparator (AdapterCompareMethod<T> compareBy) {
        this.compareBy = compareBy;
    }
    
    @Override
    public int compare (T project1, T project2) {
        return String.CASE_INSENSITIVE_ORDER.compare (compareBy.apply (project1),
                                                      compareBy.apply (project2));
    }
    
    /**
     * Key extractor, shaped so a getter reference such as AdapterProject::getName fits it.
     */
    public interface AdapterCompareMethod<T extends AdapterProject> {
        String apply (T project);
    }
}
