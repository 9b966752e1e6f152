package com.nokia.netguard.adt.adtgen.cli;

import com.nokia.netguard.adt.adtgen.AdapterGenerator;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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

    public static final Path HOME = AdapterGenerator.ADT_WORKSPACE_TOOLS.getParent();
    public static final Path WORKSPACE = AdapterGenerator.ADT_WORKSPACE_WORKSPACE;

    /**
     * Runs a command line on a command, the shells it opens reading {@code input}; they end with the input.
     *
     * @return what was printed
     */
    public static String shell(Runnable command, String input, String... args) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        CliCommand.scanner = new Scanner(input);
        System.setOut(new PrintStream(printed, true));
        try {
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
        Files.createDirectories(WORKSPACE);
        List<String> command = new ArrayList<>(Arrays.asList(
                Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), AdapterGenerator.class.getName()));
        command.addAll(Arrays.asList(args));
        return new ProcessBuilder(command).redirectErrorStream(true).redirectOutput(output).start();
    }
}
