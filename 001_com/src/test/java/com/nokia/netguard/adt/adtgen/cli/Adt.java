package com.nokia.netguard.adt.adtgen.cli;

import com.nokia.netguard.adt.adtgen.AdapterGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import picocli.CommandLine;

/**
 * Runs adt-gen as its users do: the program in a process of its own, or its shells in this one
 * with CliCommand.scanner holding the lines typed.
 */
public class Adt {

    /**
     * HOME is the parent of the tools folder. The repository is .m2/repository beside it: for HOME
     * /x/adt it is /x/.m2/repository.
     */
    public static final Path HOME = AdapterGenerator.ADT_WORKSPACE_TOOLS.getParent();
    public static final Path WORKSPACE = AdapterGenerator.ADT_WORKSPACE_WORKSPACE;
    public static final Path REPOSITORY = HOME.resolveSibling(".m2").resolve("repository");
    public static final String TEMPLATE = "com.nokia.netguard.adapter.template:adapter-template:1.0.0";

    /** Puts the adapter template that the build installed in the repository of the adt home, and reads that. */
    public static void useTemplate() throws IOException {
        // The Maven repository layout: the groupId's dots become folders, followed by artifactId
        // and version.
        Path dir = Paths.get("com", "nokia", "netguard", "adapter", "template", "adapter-template", "1.0.0");
        Files.createDirectories(REPOSITORY.resolve(dir));
        // adt.localRepository must be set by the build. REPLACE_EXISTING lets reruns overwrite the
        // copies.
        for (String file : new String[]{"adapter-template-1.0.0.pom", "adapter-template-1.0.0.jar"})
            Files.copy(Paths.get(System.getProperty("adt.localRepository")).resolve(dir).resolve(file),
                    REPOSITORY.resolve(dir).resolve(file), StandardCopyOption.REPLACE_EXISTING);
        useRepository(REPOSITORY);
    }

    /** Points the templates shells at a repository, as {@code list-templates set-repository} does. */
    public static String useRepository(Path repository) {
        return shell(new ListTemplates(), "", "set-repository", repository.toString());
    }

    /**
     * Runs a command line on a command, the shells it opens reading {@code input}; they end with the input.
     *
     * @return what was printed
     */
    public static String shell(Runnable command, String input, String... args) {
        // System.out is restored in finally, so output after a failing command is not lost into
        // the buffer.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // scanner is static, so only one shell can read input at a time in this JVM.
        CliCommand.scanner = new Scanner(input);
        System.setOut(new PrintStream(printed, true));
        try {
            // Any exception other than ExecutionException propagates, after System.out has been
            // restored.
            CommandLine.run(command, args);
        } catch (CommandLine.ExecutionException e) {
            // No line found: the input has ended
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    /** Starts adt-gen in a process of its own, its output in {@code output}. */
    public static Process start(File output, String... args) throws IOException {
        // The workspace folder exists before the child starts.
        Files.createDirectories(WORKSPACE);
        List<String> command = new ArrayList<>(Arrays.asList(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), AdapterGenerator.class.getName()));
        command.addAll(Arrays.asList(args));
        // stderr is merged into the file so errors show in the output the tests check. The file is
        // truncated on each start.
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
    }
}
