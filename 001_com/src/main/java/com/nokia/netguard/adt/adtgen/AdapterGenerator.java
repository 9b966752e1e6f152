/*
 * Starts the toolkit: the first argument "api" hands all arguments straight to picocli with no
 * banner and no web server, while any other start prints a banner, boots Spring Boot on a chosen
 * port, sets the template snapshot mode, loads templates and workspace projects once to report
 * their counts, and then opens the interactive "cli" shell. Spring calls applicationReady once the
 * context is up, which reports the port and copies it into the static SERVER_PORT. Any exception
 * thrown in main is reduced to its innermost cause and printed instead of surfacing as a stack
 * trace.
 */
package com.nokia.netguard.adt.adtgen;

import com.nokia.netguard.adt.adtgen.api.Api;
import com.nokia.netguard.adt.adtgen.cli.Cli;
import com.nokia.netguard.adt.adtgen.cli.CliCommand;
import com.nokia.netguard.adt.adtgen.cli.WorkspaceProjects;
import com.nokia.netguard.adt.adtgen.core.rest.RestApiInterceptor;
import com.nokia.netguard.adt.adtgen.core.tracer.Tracer;
import com.nokia.netguard.adt.adtgen.repository.archetype.Archetype;
import com.nokia.netguard.adt.adtgen.repository.archetype.ArchetypeSelector;
import com.nokia.netguard.adt.adtgen.workspace.project.AdapterProject;

import java.util.Calendar;
import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.event.ApplicationReadyEvent;
import org.springframework.context.event.EventListener;
import org.minomex.console.util.Ansi;

import picocli.CommandLine;

/**
 * The ADT shell and backend.
 */
@SpringBootApplication
@CommandLine.Command(
        name = "adt-gen",
        description = "Adapter Development Toolkit shell and backend.",
        subcommands = {CommandLine.HelpCommand.class, Cli.class, Api.class}
)
public class AdapterGenerator extends CliCommand {

    // Static so that the static catchException can log; each instance's tracer starts as this same
    // object.
    private static Tracer staticTracer = new Tracer(AdapterGenerator.class);
    private Tracer tracer = staticTracer;

    // Resolved from the server.port system property that main sets before Spring starts, so it is
    // 23880 unless ADT_SERVER_PORT overrides it.
    @Value("${server.port}")
    private int serverPort;

    // Stays 0 until applicationReady runs, and in "api" mode Spring never starts, so it is never
    // set there.
    public static int SERVER_PORT;

    /**
     * The ADT shell and backend's entry point.
     *
     * @param args The command line.
     */
    public static void main(String[] args) {
        try {
            // The full array, including "api" itself, is passed on so that picocli dispatches to
            // the Api subcommand.
            if (args.length > 0 && args[0].equals("api")) {
                CommandLine.run(new AdapterGenerator(), args);
                return;
            }
            String term = System.getenv("TERM");
            // Colors stay on only for terminals such as "xterm-256color"; an unset TERM or a value
            // like "screen" turns them off.
            if (term == null || !term.startsWith("xterm"))
                Ansi.disable();
            String columns = System.getenv("ADT_CLI_COLUMNS");
            // Sets the width of picocli usage text, 140 columns unless ADT_CLI_COLUMNS gives
            // another value.
            System.setProperty("picocli.usage.width", columns == null ? "140" : columns);
            System.out.println(Ansi.FgCyan.and(Ansi.BoldBright).colorize("Nokia NetGuard Adapter Development Toolkit"));
            System.out.println("Copyright (c) 2018-" + Calendar.getInstance().get(Calendar.YEAR) + " Nokia Software\n");
            String adtServerPort = System.getenv("ADT_SERVER_PORT");
            // Has to happen before SpringApplication.run so that the @Value field and the server
            // both see the port.
            System.setProperty("server.port", adtServerPort == null? "23880": adtServerPort);
            System.out.print("Starting GUI web server... ");
            SpringApplication.run(AdapterGenerator.class, args);
            String snapshots = System.getenv("ADT_TEMPLATE_SNAPSHOTS");
            // Enum valueOf needs the exact constant name; any other value throws
            // IllegalArgumentException, which the catch below prints.
            ArchetypeSelector.setSnapshots(snapshots==null? ArchetypeSelector.OnOff.off: ArchetypeSelector.OnOff.valueOf(snapshots));
            System.out.print("Discovering adapter templates... ");
            List<Archetype> archetypes = new ArchetypeSelector().getArchetypes();
            System.out.println(Ansi.FgGreen.colorize("OK") + ", loaded " + Ansi.FgYellow.colorize(String.valueOf(archetypes.size()) + " templates"));
            System.out.print("Discovering workspace projects... ");
            List<AdapterProject> projects = new WorkspaceProjects().getProjects();
            System.out.println(Ansi.FgGreen.colorize("OK") + ", loaded " + Ansi.FgYellow.colorize(String.valueOf(projects.size()) + " projects"));
            RestApiInterceptor.ok();
            // Only "g" or "gui" changes the shell's start command; any other arguments are ignored
            // and the plain shell opens.
            if (args.length > 0 && (args[0].equals("g") || args[0].equals("gui")))
                CommandLine.run(new AdapterGenerator(), new String[]{"cli", "gui"});
            else {
                CommandLine.run(new AdapterGenerator(), new String[]{"cli"});
            }
        } catch (Exception ex) {
            // For example, a RuntimeException wrapping an IOException prints only the IOException.
            Throwable realCause = unwrap(ex);
            System.out.println(realCause);
        }
    }

    // Follows getCause recursively until a throwable has no cause; null in gives null out.
    public static Throwable unwrap(Throwable ex) {
        if (ex == null || ex.getCause() == null)
            return ex;
        else
            return unwrap(ex.getCause());
    }

    @Override
    public String breadcrumb() {
        return "\nadt-gen";
    }

    /** Reports the port the web server listens at and remembers it. */
    @EventListener(ApplicationReadyEvent.class)
    public void applicationReady() {
        // Prints the port Spring actually bound, which finishes the "Starting GUI web server..."
        // line that main printed.
        tracer.info(Ansi.FgGreen.colorize("OK") + ", listening at " + Ansi.FgYellow.colorize("http://localhost:" + serverPort));
        SERVER_PORT = serverPort;
    }

    /** Logs an exception that was not handled elsewhere and terminates the process.
     * @param e exception
     */
    public static void catchException(Exception e) {
        // Any exception passed in ends the whole JVM with status -1, after the tracer has logged
        // it.
        staticTracer.err(e, "\nExecution failed! See log for details.");
        System.exit(-1);
    }

}
