/*
 * Runs the api command lines in a child process and checks the printed output and exit codes:
 * listing templates as JSON, generating a project from a JSON request, running Maven with a bad
 * goal, and calling api with no subcommand. The template is first copied into the adt repository,
 * and the project folder that generation creates is deleted beforehand so each run starts fresh.
 */
package com.nokia.netguard.adt.adtgen.api;

import com.nokia.netguard.adt.adtgen.cli.Adt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The api command lines, with which the adt-gui ran adt-gen as a process. */
class ApiTest {

    @TempDir
    File dir;

    /**
     * Starts the process with the given arguments, waits up to two minutes, and checks the exit
     * code against exitCode, with the output as the failure message. Every call redirects to the
     * same out file, and ProcessBuilder truncates it on start, so the returned text belongs to
     * this call only.
     */
    String api(int exitCode, String... args) throws Exception {
        File output = new File(dir, "out");
        Process adtGen = Adt.start(output, args);
        try {
            assertTrue(adtGen.waitFor(120, TimeUnit.SECONDS));
        } finally {
            adtGen.destroyForcibly();
        }
        String printed = new String(Files.readAllBytes(output.toPath()));
        assertEquals(exitCode, adtGen.exitValue(), printed);
        return printed;
    }

    @Test
    void listsTemplatesAsJsonAndRunsMavenWithItsExitCode() throws Exception {
        Adt.useTemplate();
        FileUtils.deleteDirectory(Adt.WORKSPACE.resolve("Gamma-Box-1.0").toFile());
        // Snapshot templates are turned off, so the JSON list is expected to start with the
        // released HTTP template copied in by useTemplate.
        String json = api(0, "api", "list-archetypes", "toggle-snapshots", "off");
        assertTrue(json.matches("\\[\\{\"name\":\"HTTP Adapter\",\"groupId\":\"com.nokia.netguard.adapter.template\",.*}]"), json);
        api(0, "api", "generate-adapter", "{\"archetypeGroupId\":\"com.nokia.netguard.adapter.template\","
                + "\"archetypeArtifactId\":\"adapter-template\",\"archetypeVersion\":\"1.0.0\",\"adapterNeVendor\":\"Gamma\","
                + "\"adapterNeModel\":\"Box\",\"adapterNeVersion\":\"1.0\",\"adapterNeVerPattern\":\"1.*\",\"adapterAuthor\":\"Jane\","
                + "\"adapterCustomer\":\"acme\",\"adapterType\":\"STD\"}");
        assertTrue(Adt.WORKSPACE.resolve("Gamma-Box-1.0/src/main/resources/adapterInfo.xml").toFile().isFile());
        // An unknown lifecycle phase makes Maven fail, and that failure must come back as exit
        // code 1 with Maven's BUILD FAILURE text in the output.
        assertTrue(api(1, "api", "invoke-maven", "{\"projectFolder\":\"Gamma-Box-1.0\",\"goals\":[\"no-such-phase\"]}")
                .contains("BUILD FAILURE"));
        // With no subcommand, api prints its usage and exits with 1.
        assertTrue(api(1, "api").contains("Usage: adt-gen api [COMMAND]"));
    }
}
