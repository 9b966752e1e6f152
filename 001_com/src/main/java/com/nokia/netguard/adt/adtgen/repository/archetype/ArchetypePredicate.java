package com.nokia.netguard.adt.adtgen.repository.archetype;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.NoSuchElementException;
import java.util.function.Predicate;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.XMLConfiguration;

/**
 * Customized Java predicate for testing if a given file corresponds to a template
 * according to specific preferences.
 *
 */
public class ArchetypePredicate<T extends Path> implements Predicate<T> {

    private ArchetypeSelector.OnOff snapshots;

    public ArchetypePredicate(ArchetypeSelector.OnOff snapshots) {
        this.snapshots = snapshots;
    }

    /**
     * Tests if {@code path} is the pom file of an ADT adapter archetype.
     * @param path the file to test
     * @return true or false
     */
    @Override
    public boolean test(T path) {
        // The cheap path checks come first, so only .pom files get parsed.
        if (!Files.isRegularFile(path)) return false;
        if (!path.toString().endsWith(".pom")) return false;
        try {
            /* Make sure missing keys throw instead of returning null */
            XMLConfiguration pom = new XMLConfiguration(path.toAbsolutePath().toString());
            // A pom lacking packaging, groupId or version throws NoSuchElementException and is
            // rejected instead of causing a null dereference.
            pom.setThrowExceptionOnMissing(true);
            if (!pom.getString("packaging").equals("maven-archetype") ||
                    !pom.getString("groupId").startsWith("com.nokia.netguard.adapter")) return false;
            // With snapshots on, snapshot and release versions are both accepted. Otherwise any
            // version containing SNAPSHOT is rejected.
            if(snapshots != null && snapshots.equals(ArchetypeSelector.OnOff.on)) return true;
            if (pom.getString("version").contains("SNAPSHOT")) return false;
            else {
                return true;
            }
        } catch (ConfigurationException | NoSuchElementException e) {
            // An unreadable or malformed pom is silently treated as not an archetype.
            return false;
        }
    }
}
