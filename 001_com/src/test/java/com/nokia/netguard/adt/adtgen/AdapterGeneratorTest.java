/*
 * Starts the whole program in a separate JVM through Adt.start, pipes two shell commands into its
 * standard input and checks the console output it leaves in a temp file. The process has to exit
 * by itself after the piped exit line, and the output must show the banner, the web server and
 * loading steps, and the usage text naming the main commands.
 */
package com.nokia.netguard.adt.adtgen;

import com.nokia.netguard.adt.adtgen.cli.Adt;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AdapterGeneratorTest {

    @Test
    void startsTheWebServerAndTheShellThatReadsEveryLinePipedIn(@TempDir File dir) throws Exception {
        File output = new File(dir, "out");
        Process adtGen = Adt.start(output);
        try (OutputStream in = adtGen.getOutputStream()) {
            // Closing the stream ends standard input, so the shell reads help, then exit, and then
            // no further lines.
            in.write("help\nexit\n".getBytes());
        }
        try {
            assertTrue(adtGen.waitFor(60, TimeUnit.SECONDS));
        } finally {
            // Runs even after a timeout, so a hung process never outlives the test.
            adtGen.destroyForcibly();
        }
        String printed = new String(Files.readAllBytes(output.toPath()));
        assertEquals(0, adtGen.exitValue(), printed);
        assertTrue(printed.startsWith("Nokia NetGuard Adapter Development Toolkit\n"), printed);
        assertTrue(printed.contains("Starting GUI web server... OK, listening at http://localhost:23881\n"), printed);
        assertTrue(printed.matches("(?s).*OK, loaded \\d+ templates\n.*OK, loaded \\d+ projects\n.*"), printed);
        assertTrue(printed.contains("adt-gen>cli> Usage: cli [COMMAND]"), printed);
        for (String command : new String[]{"new-adapter", "list-templates", "workspace-projects", "gui"})
            assertTrue(printed.contains("  " + command), printed);
    }
}
