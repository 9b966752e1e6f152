/*
 * Finds adapter projects among the direct children of a workspace folder and finds the newest file
 * of given extensions under a tree. crawl keeps only the folders that AdapterProjectFilter
 * accepts. It feeds them to an AdapterProjectConsumer that parses each into an AdapterProject,
 * then returns the projects de-duplicated and sorted case-insensitively by name.
 */
package com.nokia.netguard.adt.adtgen.workspace;

import com.nokia.netguard.adt.adtgen.core.tracer.Tracer;
import com.nokia.netguard.adt.adtgen.workspace.project.AdapterProject;
import com.nokia.netguard.adt.adtgen.workspace.project.AdapterProjectComparator;
import com.nokia.netguard.adt.adtgen.workspace.project.AdapterProjectConsumer;
import com.nokia.netguard.adt.adtgen.workspace.project.AdapterProjectFilter;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

public class WorkspaceCrawler {
    
    private static Tracer tracer = new Tracer(WorkspaceCrawler.class);
    
    private WorkspaceCrawler() {}

    public static List<AdapterProject> crawl(Path fileRoot) {
        // Returned unchanged when the folder cannot be listed, so callers get an empty list rather
        // than null.
        List<AdapterProject> adapters = Collections.<AdapterProject>emptyList();
    
        File[] files = new File[0];
        try {
            // listFiles yields null when fileRoot is not a readable directory, which the null
            // check below handles.
            files = fileRoot.toFile().listFiles(new AdapterProjectFilter());
        }catch(Exception e) {tracer.err(e, "\nError reading workspace projects, see log for details.");}
    
    
        if (files != null) {
            List<Path> allFiles = new ArrayList<>();
            Arrays.asList(files).stream().forEach(file -> allFiles.add(file.toPath()));
          
          List<AdapterProject> allAdapters = new ArrayList<>();
          // The consumer appends each parsed project to allAdapters; a project whose files fail to
          // read is logged and left out.
          AdapterProjectConsumer<Path> consume = new AdapterProjectConsumer<>(allAdapters);
          
          allFiles.stream().forEach(consume);
          
          adapters = allAdapters.stream()
                                .distinct()
                                .sorted(new AdapterProjectComparator<AdapterProject>(AdapterProject::getName))
                                .collect(Collectors.toList());
        }
        return adapters;
    }
    
    /**
     * Walks baseDir recursively and returns the regular file with the greatest modification time
     * whose name ends in "." plus one of the extensions, e.g. "jar" matches "a.jar". The result is
     * null on an I/O error, when nothing matches or when no extension is given.
     */
    public static Path findLatest(Path baseDir, String ... extension){
        
        Optional<Path> latest;
        try {
            latest = Files.walk(baseDir)
                            .filter(p -> { File f = p.toFile();
                                           return f.isFile() && Arrays.stream(extension).anyMatch(ext -> f.getName().endsWith("."+ext));
                             })
                            .max((p1,p2) -> Long.compare(p1.toFile().lastModified(), p2.toFile().lastModified()));
        } catch (IOException e1) {
            return null;
        }
        
        return latest.orElse(null);
    }
}
