/*
 * Base for every nested shell. run reads standard input, splits each line with args and dispatches
 * it through picocli to this command, until exit stops the loop and control moves to the parent's
 * shell. Each command calls shell() when it is done, which starts the loop only if it is not
 * already running. This lets one command work from the prompt and as a one-shot argument.
 */
package com.nokia.netguard.adt.adtgen.cli;

import com.nokia.netguard.adt.adtgen.AdapterGenerator;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.minomex.console.util.Ansi;

import picocli.CommandLine;

public abstract class CliCommand implements Runnable {

    /**
     * Matches a run of characters other than whitespace and quotes, or a whole double- or
     * single-quoted span. For example, the line mvn -D "a=b c" yields mvn, -D and a=b c once args
     * strips the quotes.
     */
    public static final String ARGS_PATTERN = "[^\\r\\n\\t\\f\\v '\"]+|\"[\\S\\s]*?\"|'[\\S\\s]*?'";
    /**
     * Falls back to a tools folder under the working directory when the environment variable is
     * unset. The workspace folder is the sibling of that folder named workspace.
     */
    public static Path ADT_WORKSPACE_TOOLS = System.getenv("ADT_WORKSPACE_TOOLS") == null
            ? Paths.get("tools").toAbsolutePath()
            : Paths.get(System.getenv("ADT_WORKSPACE_TOOLS")).toAbsolutePath();
    public static Path ADT_WORKSPACE_WORKSPACE = ADT_WORKSPACE_TOOLS.getParent().resolve("workspace");

    static {
        System.setProperty("ADT_WORKSPACE_TOOLS", ADT_WORKSPACE_TOOLS.toString());
    }

    /**
     * Static so that all nested shells read System.in through one Scanner and its buffer.
     */
    protected static Scanner scanner;
    protected boolean firstRun = true;
    protected boolean isShell;
    protected boolean exiting;
    protected String promptEnding = " ";
    protected String breadcrumbSeparator = ">";
    @CommandLine.ParentCommand
    protected CliCommand parent;
    public abstract String breadcrumb();

    @Override
    public void run() {
        isShell = true;
        while (!exiting) {
            System.out.print(prompt());
            String line = getScanner().nextLine().trim();
            // A blank line prints help instead of dispatching nothing.
            if (line.isEmpty()) {
                CommandLine.run(this, "help");
                continue;
            }
            CommandLine.run(this, args(line));
        }
        // exit sets exiting only when a parent exists. If that parent is not looping yet, its
        // shell is started so control goes up one level.
        if (!parent.isShell) {
            parent.shell();
        }
    }

    @CommandLine.Command(name = "exit", aliases = "x", description = "@|bold (exit-all, xa)|@ Exit to parent (or to the system).")
    public void exit() {
        // Top-level shells end the JVM instead of returning to a parent.
        if (this instanceof AdapterGenerator || this instanceof Cli || parent == null) {
            exitAll();
        } else {
            exiting = true;
        }
        // Inside the loop this returns at once and the loop then sees exiting. Outside it, run
        // starts with exiting already set and passes straight to the parent.
        shell();
    }

    @CommandLine.Command(name = "exit-all", aliases = "xa", hidden = true)
    public void exitAll() {
        System.exit(0);
    }

    public void shell() {
        if (isShell) {
            return;
        }
        firstRun = false;
        run();
    }

    public void parentShell() {
        if (parent != null) {
            parent.shell();
        }
    }

    public String prompt() {
        // For example, cli with the child workspace-projects gives "cli>workspace-projects> ",
        // with only the current level in bold.
        return parent != null
                ? parent.parentPrompt() + Ansi.BoldBright.colorize(breadcrumb()) + breadcrumbSeparator + promptEnding
                : Ansi.BoldBright.colorize(breadcrumb()) + breadcrumbSeparator + promptEnding;
    }

    public String parentPrompt() {
        return parent != null
                ? parent.parentPrompt() + breadcrumb() + breadcrumbSeparator
                : breadcrumb() + breadcrumbSeparator;
    }

    public void setupPrompt(String breadcrumbSeparator, String promptEnding) {
        this.breadcrumbSeparator = breadcrumbSeparator;
        this.promptEnding = promptEnding;
    }

    public Scanner getScanner() {
        if (scanner == null) {
            return scanner = new Scanner(System.in);
        } else {
            return scanner;
        }
    }

    public void inTheMiddle(Runnable command, String... args) {
        CommandLine.run(command, args);
    }

    public static String[] args(String... args) {
        String line = String.join(" ", args);
        Matcher mat = Pattern.compile(ARGS_PATTERN).matcher(line);
        List<String> argsList = new ArrayList<>();
        while (mat.find()) {
            argsList.add(mat.group().replaceAll("\"", "").replaceAll("'", ""));
        }
        return argsList.toArray(args);
    }

    public CliCommand root() {
        if (parent != null) {
            return parent.root();
        }
        return this;
    }
}
