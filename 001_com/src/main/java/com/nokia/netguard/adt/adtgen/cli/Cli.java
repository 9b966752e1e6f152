/*
 * Root interactive shell whose subcommands are help plus the NewAdapter, ListTemplates and
 * WorkspaceProjects commands. Its gui command asks the operating system to open a browser at the
 * local server address, reports whether that worked, and then enters the prompt loop.
 */
package com.nokia.netguard.adt.adtgen.cli;

import com.nokia.netguard.adt.adtgen.AdapterGenerator;
import com.nokia.netguard.adt.adtgen.cli.na.NewAdapter;
import com.nokia.netguard.adt.adtgen.core.tracer.Tracer;

import org.apache.commons.lang.SystemUtils;
import org.minomex.console.util.Ansi;

import picocli.CommandLine;

@CommandLine.Command(name = "cli", description = "Interactive command-line interface.",
        subcommands = {CommandLine.HelpCommand.class,
                NewAdapter.class,
                ListTemplates.class,
                WorkspaceProjects.class})
public class Cli extends CliCommand {

    private Tracer tracer = new Tracer(Cli.class);

    // Joined with AdapterGenerator.SERVER_PORT to form the address that gui opens and prints.
    private String GUI_URL = "http://localhost:";

    @Override
    public String breadcrumb() {
        return "cli";
    }

    @CommandLine.Command(name = "gui", aliases = "g", description = "Interactive graphical user interface." )
    public void adtGui() {
        int ret;
        try {
            // The launcher is picked per operating system. waitFor blocks until it exits, and an
            // exit code of 0 selects the success message over the manual-navigation hint.
            if (SystemUtils.IS_OS_WINDOWS) {
                ret = Runtime.getRuntime().exec(
                        new String[] { "cmd.exe", "/c", "start" , GUI_URL + AdapterGenerator.SERVER_PORT}).waitFor();
            } else if (SystemUtils.IS_OS_MAC) {
                ret = Runtime.getRuntime().exec(
                        new String[] { "open", GUI_URL + AdapterGenerator.SERVER_PORT} ).waitFor();
            } else {
                ret = Runtime.getRuntime().exec(
                        new String[] { "xdg-open", GUI_URL + AdapterGenerator.SERVER_PORT} ).waitFor();
                // When xdg-open exits non-zero, gio open is tried as a second launcher.
                if (ret != 0) {
                    ret = Runtime.getRuntime().exec(
                            new String[] { "gio", "open", GUI_URL + AdapterGenerator.SERVER_PORT} ).waitFor();
                }
            }
            if (ret == 0) {
                tracer.info(Ansi.FgGreen.colorize("\nOpening browser window for ") + Ansi.FgYellow.colorize(GUI_URL + AdapterGenerator.SERVER_PORT));
            } else {
                tracer.warn("Navigate your browser to " + Ansi.FgYellow.colorize(GUI_URL + AdapterGenerator.SERVER_PORT));
            }
        } catch (Exception e) {
            // Covers launch failures and an interrupted waitFor; the address is still printed so
            // the user can open it by hand.
            tracer.err(e, "\nFailed to open browser window.");
            tracer.err("Navigate your browser to " + Ansi.FgYellow.colorize(GUI_URL + AdapterGenerator.SERVER_PORT));
        }
        // Starts the read loop unless one is already running, so gui works both as a one-shot
        // argument and from the prompt.
        shell();
    }
}
