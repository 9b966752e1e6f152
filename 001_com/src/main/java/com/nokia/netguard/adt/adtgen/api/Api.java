/*
 * Hidden "api" picocli command with one subcommand for each operation the GUI uses: it lists
 * templates as JSON on standard output or runs Maven from a JSON request and ends the process with
 * Maven's result as the exit status. Calling "api" with no subcommand prints its help through the
 * parent command and exits with status 1.
 */
package com.nokia.netguard.adt.adtgen.api;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nokia.netguard.adt.adtgen.cli.CliCommand;
import com.nokia.netguard.adt.adtgen.core.AdapterGenerationRequest;
import com.nokia.netguard.adt.adtgen.core.ProjectBuildRequest;
import com.nokia.netguard.adt.adtgen.core.json.JsonToAdapterGenerationRequestConverter;
import com.nokia.netguard.adt.adtgen.core.json.JsonToProjectBuildRequestConverter;
import com.nokia.netguard.adt.adtgen.core.maven.MavenInvoker;
import com.nokia.netguard.adt.adtgen.repository.archetype.Archetype;
import com.nokia.netguard.adt.adtgen.repository.archetype.ArchetypeSelector;

import java.io.IOException;
import java.util.List;

import picocli.CommandLine;

/** Contains subcommands used for interacting with adt-gui
 */
@Deprecated
@CommandLine.Command(
        name = "api",
        description = "Commands for interacting with adt-gui.",
        hidden = true,
        subcommands = CommandLine.HelpCommand.class
)
public class Api implements Runnable {

    /**
     * Injected by picocli with the enclosing command object, so run can print this command's help
     * through it.
     */
    @CommandLine.ParentCommand
    CliCommand parent;

    /**
     * Writes the list of available archetypes to the standard output in JSON form.
     *
     * @param toggleSnapshots whether snapshots are shown
     * @throws IOException if the JSON cannot be written
     */
    @CommandLine.Command(name = "list-archetypes", description = "get the list of all available archetypes in JSON form")
    public void listArchetypes(@CommandLine.Option(names = "toggle-snapshots", paramLabel = "on|off" , arity = "1"
            , description = "Enable or disable showing shapshots.") ArchetypeSelector.OnOff toggleSnapshots) throws IOException {
        ArchetypeSelector selector = new ArchetypeSelector();
        // The snapshot setting is static, so it also applies to every ArchetypeSelector created
        // afterwards; if the option is left out, null is passed.
        ArchetypeSelector.setSnapshots(toggleSnapshots);
        List<Archetype> archetypes = selector.getArchetypes();
        ObjectMapper mapper = new ObjectMapper();
        mapper.writeValue(System.out, archetypes);
    }

    @CommandLine.Command(name = "generate-adapter")
    public void generateAdapter(@CommandLine.Parameters(paramLabel = "<json>", arity = "1", converter = JsonToAdapterGenerationRequestConverter.class
            , description = "adapter generation request in JSON form") AdapterGenerationRequest request) {
        // picocli converts the JSON argument into the request before this runs; the process exit
        // status is the value Maven returns.
        System.exit(new MavenInvoker().generateFromArchetype(request));
    }

    @CommandLine.Command(name = "invoke-maven")
    public void invokeMaven(@CommandLine.Parameters(paramLabel = "<json>", arity = "1", converter = JsonToProjectBuildRequestConverter.class
            , description = "maven goals and properties in JSON form") ProjectBuildRequest request) {
        // Works the same way as generate-adapter, but passes Maven goals and properties straight
        // to the invoker.
        System.exit(new MavenInvoker().invoke(request));
    }

    @Override
    public void run() {
        // picocli calls run only when "api" is given without a subcommand, so the help text is
        // shown and the process exits with status 1.
        CommandLine.run(parent, new String[]{"help", "api"});
        System.exit(1);
    }

}
