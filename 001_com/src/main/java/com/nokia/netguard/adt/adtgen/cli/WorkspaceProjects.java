/*
 * Sub-shell for browsing adapter projects found under the workspace folder and running Maven on
 * one of them. getProjects crawls the workspace once into a static list shared by all instances.
 * Every number printed or accepted is a position in that list, and reset clears it for a fresh
 * crawl. cd selects the active project; mvn, clean, test and build each aim a ProjectBuildRequest
 * at its folder and hand it to MavenInvoker, or warn when none is active. Every command ends with
 * shell() so control returns to this prompt.
 */
package com.nokia.netguard.adt.adtgen.cli;

import com.nokia.netguard.adt.adtgen.AdapterGenerator;
import com.nokia.netguard.adt.adtgen.core.ProjectBuildRequest;
import com.nokia.netguard.adt.adtgen.core.maven.MavenInvoker;
import com.nokia.netguard.adt.adtgen.core.tracer.Tracer;
import com.nokia.netguard.adt.adtgen.workspace.WorkspaceCrawler;
import com.nokia.netguard.adt.adtgen.workspace.project.AdapterProject;
import com.nokia.netguard.adt.adtgen.workspace.project.AdapterProjectFilteringPredicate;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.minomex.console.util.Ansi;

import picocli.CommandLine;

@CommandLine.Command(name = "workspace-projects", aliases = "wp",
        description = "@|faint (shell)|@ Browse existing workspace projects.",
        subcommands = CommandLine.HelpCommand.class)
public class WorkspaceProjects extends CliCommand {

    private Tracer tracer = new Tracer(WorkspaceProjects.class);

    /**
     * Loaded lazily by the first getProjects call. Numbers stay the same until reset clears the
     * list.
     */
    private static List<AdapterProject> projects;

    private static Path workspaceRoot = AdapterGenerator.ADT_WORKSPACE_WORKSPACE;

    /**
     * Cleared after the first listing, so the project table prints only on the first entry into
     * this shell.
     */
    protected boolean firstRun = true;

    /**
     * Set by cd and used as the target folder of mvn, clean, test and build; null until then.
     */
    private AdapterProject activeProject;

    @Override
    public void run() {
        if (firstRun) {
            printProjects(getProjects(), false);
            firstRun = false;
        }
        super.run();
    }

    @CommandLine.Command(name = "describe", aliases = "d", description = "Search and print full details of adapter project(s) matching search criteria.")
    public void describe(@CommandLine.Option(names = {
            "-cs",
            "--case-sensitive"}, description = "Use case-sensitive filtering.") boolean caseSensitive,
                         @CommandLine.Parameters(paramLabel = "<number>|<filter>", description = "Project number or filter.", type = String.class, arity = "0..*")String... value) {
        // Numbers and filter words can be mixed. For example, describe 2 foo shows project 2 plus
        // every project matched for foo, in expanded form.
        printProjects(getProjects(caseSensitive, value), true);
        shell();
    }

    @CommandLine.Command(name = "list", aliases = "l", description = "Search and header-list of adapter project(s) matching search criteria.")
    public void find(@CommandLine.Option(names = {
            "-cs",
            "--case-sensitive"}, description = "Use case-sensitive filtering.") boolean caseSensitive,
                     @CommandLine.Parameters(paramLabel = "<number>|<filter>", description = "Project number or filter.", type = String.class, arity = "0..*")String... value) {
        printProjects(getProjects(caseSensitive, value), false);
        shell();
    }

    @CommandLine.Command(name = "change-directory", aliases = "cd", description = "Enter (activate) adapter project directory")
    public void changeDirectory(@CommandLine.Parameters(paramLabel = "<number>|<filter>", description = "Project number or filter", type = Integer.class, arity = "1", index = "0") Integer filter) {
        try {
            // getProject throws IndexOutOfBoundsException for an out-of-range or negative number,
            // which leaves the previous active project in place.
            activeProject = getProject(filter);
            tracer.info(Ansi.FgGreen.colorize("\nAdapter Project"));
            // Reprints the chosen project through the numeric path of getProjects.
            printProjects(getProjects(false, filter.toString()), false);
        } catch (IndexOutOfBoundsException e) {
            tracer.warn("\nIgnoring out-of-range number " + filter + ".");
        }
        shell();
    }

    @CommandLine.Command(name = "mvn", description = "Invoke Maven goal(s).")
    public void mvn(@CommandLine.Parameters(paramLabel = "<goal>", arity = "1..*", description = "Maven goal(s).") List<String> goals, @CommandLine.Option(names = "-D", paramLabel = "<key>=<value>", description = "Invocation properties.") Map<String, Object> props, @CommandLine.Option(names = "-P", paramLabel = "<profile>", description = "Profiles to activate.", split = ",") List<String> profiles) {
        if (activeProject == null) {
            tracer.warn("\nNo active project.");
        } else {
            MavenInvoker maven = new MavenInvoker();
            ProjectBuildRequest request = new ProjectBuildRequest();
            request.setGoals(goals.toArray(new String[]{}));
            request.setProjectFolder(activeProject.getProjectPath().toAbsolutePath().toString());
            // -P values are split on commas, so -P a,b activates a and b. Absent -D or -P options
            // arrive as null and are replaced with empty collections.
            request.setProfiles(profiles == null ? Collections.emptyList() : profiles);
            request.setProperties(props == null ? Collections.emptyMap() : props);
            maven.invoke(request);
        }
        shell();
    }

    @CommandLine.Command(name = "clean", description = "Clean the project's target folder.")
    public void clean() {
        if (activeProject == null) {
            tracer.warn("\nNo active project.");
        } else {
            MavenInvoker maven = new MavenInvoker();
            ProjectBuildRequest request = new ProjectBuildRequest();
            // Runs only the clean goal, with no profiles or properties.
            request.setGoals(new String[]{"clean"});
            request.setProjectFolder(activeProject.getProjectPath().toAbsolutePath().toString());
            maven.invoke(request);
        }
        shell();
    }

    @CommandLine.Command(name = "test", description = "Test the adapter project.")
    public void test(@CommandLine.Option(names = "-D", paramLabel = "<key>=<value>", description = "Invocation properties.") Map<String, Object> props, @CommandLine.Option(names = "-P", paramLabel = "<profile>", description = "Profiles to activate.", split = ",") List<String> profiles) {
        if (activeProject == null) {
            tracer.warn("\nNo active project.");
        } else {
            MavenInvoker maven = new MavenInvoker();
            ProjectBuildRequest request = new ProjectBuildRequest();
            request.setGoals(new String[]{"test"});
            request.setProjectFolder(activeProject.getProjectPath().toAbsolutePath().toString());
            request.setProfiles(profiles == null ? Collections.emptyList() : profiles);
            request.setProperties(props == null ? Collections.emptyMap() : props);
            maven.invoke(request);
        }
        shell();
    }

    @CommandLine.Command(name = "build", description = "Build the adapter project.")
    public void build(@CommandLine.Option(names = "-D", paramLabel = "<key>=<value>", description = "Invocation properties.") Map<String, Object> props, @CommandLine.Option(names = "-P", paramLabel = "<profile>", description = "Profiles to activate.", split = ",") List<String> profiles) {
        if (activeProject == null) {
            tracer.warn("\nNo active project.");
        } else {
            MavenInvoker maven = new MavenInvoker();
            ProjectBuildRequest request = new ProjectBuildRequest();
            // build runs deploy, and maven.test.skip is forced to true, overriding any -D value
            // for that key. A new map is created when no -D option was given.
            request.setGoals(new String[]{"deploy"});
            request.setProjectFolder(activeProject.getProjectPath().toAbsolutePath().toString());
            request.setProfiles(profiles == null ? Collections.emptyList() : profiles);
            if (props == null) {
                props = new HashMap<>();
            }
            props.put("maven.test.skip", "true");
            request.setProperties(props);
            maven.invoke(request);
        }
        shell();
    }

    @Override
    public String breadcrumb() {
        StringBuilder bc = new StringBuilder("workspace-projects");
        if (activeProject != null) {
            // With a project active the prompt reads, for example, workspace-projects[3:name],
            // where 3 is its index in the shared list.
            bc.append(Ansi.Reset).append("[")
                    .append(Ansi.FgCyan.colorize(String.valueOf(getProjects().indexOf(activeProject)))).append(":")
                    .append(Ansi.FgCyan.colorize(activeProject.getName())).append("]");
        }
        return bc.toString();
    }

    public void printProjects() {
        printProjects(getProjects(), false);
    }

    public void printProjects(List<AdapterProject> filtered, boolean expanded) {
        // An empty list only produces this warning; the loops below then print nothing.
        if (filtered.isEmpty()) {
            tracer.warn("\nNo results.");
        }
        if (expanded) {
            filtered.forEach(proj -> {
                // Numbers come from the full list rather than the filtered one, so they match what
                // cd accepts.
                tracer.info(proj.expanded(getProjects().indexOf(proj)));
                // A blank line separates expanded entries, with none after the last.
                if (filtered.indexOf(proj) != filtered.size() - 1) {
                    tracer.info("");
                }
            });
        } else {
            filtered.forEach(proj -> tracer.info(proj.collapsed(getProjects().indexOf(proj))));
        }
    }

    public AdapterProject getProject(int index) {
        return getProjects()
                .get(index);
    }

    public List<AdapterProject> getProjects() {
        // The cast selects the varargs overload with a null filter, which returns the whole list.
        return getProjects(false, (String[])null);
    }

    public List<AdapterProject> getProjects(boolean caseSensitive, String... filter) {
        // The progress message appears only before the first load, and only when this command has
        // a parent.
        if (projects == null && parent != null) {
            tracer.info("Discovering workspace projects...");
        }
        if (projects == null && workspaceRoot != null) {
            projects = WorkspaceCrawler.crawl(workspaceRoot);
        }
        // No filter, or a null or empty first element, returns the shared list itself rather than
        // a copy.
        if (filter == null || filter.length == 0 || filter[0] == null || filter[0].isEmpty()) {
            return projects;
        } else {
            List<AdapterProject> filtered = new ArrayList<>();
            List<String> filterList = new ArrayList<>();
            List<String> ignored = new ArrayList<>();
            // Each argument is tried as an index first. Non-numbers become filter words, and
            // out-of-range numbers are gathered for one warning. For example, with 5 projects, 1
            // foo 9 gives project 1, then the projects matching foo, and a warning about 9.
            for (String s : filter) {
                try {
                    filtered.add(getProject(Integer.parseInt(s)));
                } catch (NumberFormatException e) {
                    filterList.add(s);
                } catch (IndexOutOfBoundsException e) {
                    ignored.add(s);
                }
            }
            if (filterList.size() > 0) {
                // All filter words go into a single predicate applied to the whole list.
                AdapterProjectFilteringPredicate<AdapterProject> filterPred = new AdapterProjectFilteringPredicate<>(caseSensitive, filterList.toArray(new String[]{}));
                filtered.addAll(getProjects().stream().filter(filterPred).collect(Collectors.toList()));
            }
            if (!ignored.isEmpty()) {
                tracer.warn(String.format("\nIgnoring out-of-range number(s) %s.", String.join(",", ignored)));
            }
            // Index hits come before predicate hits. distinct removes repeats, such as a project
            // chosen by number and also matched by a word, and keeps its first position.
            return filtered.stream().distinct().collect(Collectors.toList());
        }
    }

    /**
     * Drops the cached list, so the next getProjects call crawls the workspace again and project
     * numbers may change.
     */
    public static void reset() {
        projects = null;
    }
}
