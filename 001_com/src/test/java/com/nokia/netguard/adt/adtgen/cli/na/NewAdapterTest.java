/*
 * Drives the new-adapter shell in this JVM through Adt.shell, each input line being one typed
 * command, and checks the printed text and the files written. Two tests generate real projects
 * from the template that Adt.useTemplate copies in, deleting their target folders first. One test
 * walks through refused answers, and two run the batch command on CSV files written to a temp
 * directory.
 */
package com.nokia.netguard.adt.adtgen.cli.na;

import com.nokia.netguard.adt.adtgen.batch.BatchProcessor;
import com.nokia.netguard.adt.adtgen.cli.Adt;
import com.nokia.netguard.adt.adtgen.cli.WorkspaceProjects;
import com.nokia.netguard.adt.adtgen.workspace.project.AdapterProject;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NewAdapterTest {

    @Test
    void buildsAnAdapterProjectFromTheTemplate() throws Exception {
        Adt.useTemplate();
        Path project = Adt.WORKSPACE.resolve("Acme-Router-7.1");
        FileUtils.deleteDirectory(project.toFile());
        // The lines pick the template, select entry 0, set vendor, model and version, give the
        // fingerprint pattern, then type, customer and author, and finally build.
        String printed = Adt.shell(new NewAdapter(), "adapter-template\nselect 0\nnetwork-element Acme Router 7.1\n"
                + "fingerprint 7\\.1.*\nproject-identity STD acme Jane\nbuild\n");
        assertTrue(printed.contains("GENERATE SUCCESS    TEST SUCCESS        PACKAGE SUCCESS"), printed);
        assertTrue(printed.contains("Build: Acme-Router-7.1/target/Acme-Router-7.1-1.0.0-STD-0.1-SNAPSHOT.jar"), printed);
        String adapterInfo = new String(Files.readAllBytes(project.resolve("src/main/resources/adapterInfo.xml")));
        assertTrue(adapterInfo.contains("<NeVersionPattern>7\\.1.*</NeVersionPattern>")
                && adapterInfo.contains("<Author>Example Software / Jane</Author>"), adapterInfo);
    }

    @Test
    void refusesBadInputAndAsksAgain() {
        // A command missing an argument or given a bad one makes the shell ask again on the next
        // lines: network-element gets an empty version and then 7.1, fingerprint gets 7, 8, then
        // an empty answer, ( and finally 7.*, and project-identity gets XX before STD, customer
        // and author.
        String printed = Adt.shell(new NewAdapter(), "build\nnetwork-element Acme Router\n\n7.1\n"
                + "fingerprint 7\nfingerprint 8\nfingerprint\n(\n7.*\nproject-identity\nXX\nSTD\nacme\nJane\n");
        // Splitting on the prompt gives one piece per command; piece 0 is the text printed before
        // the first prompt, so answers[1] belongs to build.
        String[] answers = printed.split("new-adapter> ");
        assertTrue(answers[1].contains("Vendor: not set") && answers[1].contains("All parameters must be set!"), answers[1]);
        assertTrue(answers[2].contains("Version is required!") && answers[2].matches("(?s).*Version: 7\\.1 .*"), answers[2]);
        // 7 matches only part of 7.1 and 8 does not match it at all; each refusal must print its
        // own message.
        assertTrue(answers[3].contains("Version Pattern is matching only part of given Version."), answers[3]);
        assertTrue(answers[4].contains("Version Pattern is not matching given Version."), answers[4]);
        assertTrue(answers[5].contains("Version Pattern must be correct, non-empty regexp.")
                && answers[5].matches("(?s).*Pattern: 7\\.\\* +Matching: 7\\.1 .*"), answers[5]);
        // XX is refused, and the accepted type, customer and author must then appear in the
        // summary, the author shown after a fixed prefix.
        assertTrue(answers[6].contains("Adapter Type must be one of STD,STDc,CUST.")
                && answers[6].matches("(?s).*Type: STD +Customer: acme +Author: Example Software / Jane.*"), answers[6]);
    }

    @Test
    void batchCreatesTheProjectsOfACsvFile(@TempDir Path dir) throws Exception {
        Adt.useTemplate();
        for (String project : new String[]{"Eps-One-1.0", "Eps-Two-2.0"})
            FileUtils.deleteDirectory(Adt.WORKSPACE.resolve(project).toFile());
        Path csv = dir.resolve("adapters.csv");
        // The file starts with the comment and header constants, then one row per project whose
        // last cell is the template coordinates.
        Files.write(csv, (BatchProcessor.BATCH_COMMENT + BatchProcessor.BATCH_HEADER
                + "Eps,One,1.0,1.*,acme,Jane," + Adt.TEMPLATE + "\nEps,Two,2.0,2.*,acme,Jane," + Adt.TEMPLATE + "\n").getBytes());
        String printed = Adt.shell(new NewAdapter(), "batch " + csv + "\n");
        // Batch results must come back as a CSV table with one result per input row.
        assertTrue(printed.contains("VENDOR,MODEL,VERSION,RESULT\nEps,One,1.0,GENERATE SUCCESS\nEps,Two,2.0,GENERATE SUCCESS\n"), printed);
        List<String> projects = new WorkspaceProjects().getProjects().stream().map(AdapterProject::getName).collect(Collectors.toList());
        assertTrue(projects.containsAll(List.of("Eps-One-1.0", "Eps-Two-2.0")), projects.toString());
    }

    @Test
    void batchWritesTheHeaderOfANewFileAndRefusesABadTemplateCell(@TempDir Path dir) throws Exception {
        Path csv = dir.resolve("new.csv");
        // Batch on a missing file writes only the comment and header and asks for the file to be
        // filled in.
        assertTrue(Adt.shell(new NewAdapter(), "batch " + csv + "\n").contains("Fill in " + csv));
        assertEquals(BatchProcessor.BATCH_COMMENT + BatchProcessor.BATCH_HEADER, new String(Files.readAllBytes(csv)));
        Files.write(csv, "Eps,Bad,1.0,1.*,acme,Jane,adapter-template\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
        // A template cell without group and version must be refused with the format message.
        assertTrue(Adt.shell(new NewAdapter(), "batch " + csv + "\n")
                .contains("ADAPTER_TEMPLATE needs to be <groupId>:<artifactId>:<version>!"));
    }
}
