/*
 * Runs the packaged autolaunch.jar in a child JVM from a temporary folder whose name holds a
 * space, and checks its exit code and printed output. One test serves the client page from a
 * loopback server and records each query sent to /signed-in. It then checks that exactly one
 * sign-in arrived and that the extracted driver file is read and execute only. The other test
 * checks the refusals: a wrong argument count, and browsers the jar does not support.
 */
package com.nokia.netguard.adapter.autologinexecutable;

import com.sun.net.httpserver.HttpServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The packaged jar, run as its users run it (on a display with a window manager). */
class AutoLaunchIT {

    static final String UNSUPPORTED = "You have selected an unsupported browser. Supported browsers are IE(Windows Only), Firefox, and Chrome";
    @TempDir
    Path dir;

    /** Runs the jar from a folder of its own, with a space in its name, where it extracts its drivers. */
    String autoLaunch(int exitCode, String... args) throws Exception {
        // The folder is new for each test, but autoLaunch runs several times within one test. The
        // exists check stops Files.copy from throwing when the jar is already there.
        Path folder = Files.createDirectories(dir.resolve("auto launch"));
        if (!Files.exists(folder.resolve("autolaunch.jar")))
            Files.copy(Paths.get("target", "autolaunch.jar"), folder.resolve("autolaunch.jar"));
        List<String> command = new ArrayList<>(Arrays.asList(Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                "-jar", "autolaunch.jar"));
        command.addAll(Arrays.asList(args));
        // The jar runs in its own folder, so the relative jar name resolves there and its drivers
        // are extracted there. Error output is merged into standard output.
        Process process = new ProcessBuilder(command).directory(folder.toFile()).redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot block on a full pipe.
        String printed = new String(process.getInputStream().readAllBytes());
        assertEquals(exitCode, process.waitFor(), printed);
        return printed;
    }

    @Test
    void logsIntoTheWebClientAndQuits() throws Exception {
        // The handler runs on a server thread while the test thread reads the list afterwards, so
        // the list must be thread-safe.
        List<String> signedIn = new CopyOnWriteArrayList<>();
        HttpServer client = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        client.createContext("/", exchange -> {
            boolean signIn = exchange.getRequestURI().getPath().equals("/signed-in");
            if (signIn)
                signedIn.add(exchange.getRequestURI().getQuery());
            byte[] page = signIn ? new byte[0] : Files.readAllBytes(Paths.get("../stubs/netguard-client/index.html"));
            // A length of 0 tells the server to use chunked encoding. Writing nothing and then
            // closing ends an empty body.
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        client.start();
        try {
            // Five arguments are passed; the fifth, "true", is passed as given.
            String printed = autoLaunch(0, "admin", "secret", "http://127.0.0.1:" + client.getAddress().getPort() + "/", "Chrome", "true");
            assertTrue(printed.contains("Extracting WebDrivers"), printed);
        } finally {
            client.stop(0);
        }
        assertEquals(List.of("user=admin&password=secret"), signedIn);
        // getPosixFilePermissions throws on a file system without POSIX attributes, so this check
        // needs one.
        assertEquals("r-xr-xr-x", PosixFilePermissions.toString(Files.getPosixFilePermissions(dir.resolve("auto launch/drivers/Linux/chromedriver.drv"))));
    }

    @Test
    void refusesAWrongArgumentCountAndUnsupportedBrowsers() throws Exception {
        // Four arguments give exit code 1 and the usage line.
        assertTrue(autoLaunch(1, "admin", "secret", "http://127.0.0.1/", "Chrome")
                .startsWith("Usage: Input args required: username password URL Browser\n"));
        String ie = autoLaunch(1, "admin", "secret", "http://127.0.0.1/", "IE", "true");
        assertTrue(ie.contains("Extracting WebDrivers") && ie.contains(UNSUPPORTED), ie);
        // This third run shares the folder where the IE run printed "Extracting WebDrivers", and
        // it expects "WebDrivers detected" instead.
        String opera = autoLaunch(1, "admin", "secret", "http://127.0.0.1/", "Opera", "true");
        assertTrue(opera.contains("WebDrivers detected") && opera.contains(UNSUPPORTED), opera);
    }
}
