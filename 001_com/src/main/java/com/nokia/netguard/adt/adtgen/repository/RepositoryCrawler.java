package com.nokia.netguard.adt.adtgen.repository;

import com.nokia.netguard.adt.adtgen.core.Expandable;
import com.nokia.netguard.adt.adtgen.core.tracer.Tracer;
import com.nokia.netguard.adt.adtgen.repository.archetype.Archetype;
import com.nokia.netguard.adt.adtgen.repository.archetype.ArchetypeComparator;
import com.nokia.netguard.adt.adtgen.repository.archetype.ArchetypeConsumer;
import com.nokia.netguard.adt.adtgen.repository.archetype.ArchetypePredicate;
import com.nokia.netguard.adt.adtgen.repository.archetype.ArchetypeSelector;

import java.io.IOException;
import java.io.PrintStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Class used to get a list of all available archetypes
 * from an archetype repository.
 *
 */
public class RepositoryCrawler {

    /**
     * Static and shared by all crawl calls.
     */
    private static Tracer tracer = new Tracer(RepositoryCrawler.class);

    private RepositoryCrawler() {

    }

    /**
     * Reads the list of templates in the present repository.
     *
     * @param repositoryRoot the root path for the templates repository
     * @param snapshots flag that states if it looks for snapshots
     *
     * @return A list containing the available templates
     */
    public static List<Archetype> crawl(Path repositoryRoot, ArchetypeSelector.OnOff snapshots) {
        // Save the original err stream
        PrintStream err = System.err;
        List<Archetype> allArchetypes = new ArrayList<>();
        ArchetypePredicate<Path> filter = new ArchetypePredicate<>(snapshots);
        ArchetypeConsumer<Path> consume = new ArchetypeConsumer<>(allArchetypes, snapshots);
        // The stream is closed by try-with-resources, so directory handles are released even on
        // failure.
        try (Stream<Path> paths = Files.walk(repositoryRoot)) {
            // Mute error stream while walking the repository
            System.setErr(null);
            // Files.walk reports per-entry read failures as UncheckedIOException during forEach,
            // which is why that type is caught alongside IOException.
            paths
                    .filter(filter)
                    .forEach(consume);
        } catch (IOException | UncheckedIOException e) {
            tracer.err(e, "\nError reading templates repository, see log for details.");
        } finally {
            // Restore stream
            System.setErr(err);
        }
        // Sort
        return allArchetypes
                .stream()
                .sorted(new ArchetypeComparator<>(Expandable::getName))
                .collect(Collectors.toList());
    }
}
