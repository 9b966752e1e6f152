/*
 * Starts the program once with the gui command in a child process, serving stub page files, and
 * exercises its HTTP endpoints on a fixed local port with the JDK HttpClient. Setup copies in the
 * template, removes the folder the generation test creates, and waits for the shell prompt as the
 * sign that start-up has finished. Long-running actions answer 202 and are then polled through
 * get-invocation-result, which answers 206 while Maven is still running. The interceptor test uses
 * mock servlet objects in this JVM instead of the running server.
 */
package com.nokia.netguard.adt.adtgen.api;

import com.nokia.netguard.adt.adtgen.cli.Adt;
import com.nokia.netguard.adt.adtgen.core.rest.RestApiInterceptor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

/** The adt-gui's API and page, on adt-gen started with {@code gui} as its users start it. */
class RestTest {

    static final String URL = "http://localhost:23881";
    static final HttpClient HTTP = HttpClient.newHttpClient();
    @TempDir
    static File dir;
    static File output;
    static Process adtGen;

    @BeforeAll
    static void start() throws Exception {
        Adt.useTemplate();
        FileUtils.deleteDirectory(Adt.WORKSPACE.resolve("Beta-Switch-2.0").toFile());
        output = new File(dir, "out");
        // The static-locations argument points the web server at stub page files beside the
        // project, given as an absolute file URI so it does not depend on the child's working
        // directory.
        adtGen = Adt.start(output, "gui", "--spring.web.resources.static-locations="
                + Paths.get("../stubs/adt-gui/").toAbsolutePath().normalize().toUri());
        // Polls every 100 ms for up to 600 tries, about a minute, until the output ends with the
        // cli prompt; if the prompt never shows, the loop just stops and the later tests fail
        // instead.
        for (int i = 0; i < 600 && !printed().endsWith("cli> "); i++)
            Thread.sleep(100);
    }

    @AfterAll
    static void stop() {
        adtGen.destroyForcibly();
    }

    static String printed() throws Exception {
        return new String(Files.readAllBytes(output.toPath()));
    }

    static HttpResponse<String> send(String path, String json) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(URL + path));
        // A request with a JSON body becomes a POST with a JSON content type; with json null the
        // builder keeps its default GET.
        if (json != null)
            request.POST(HttpRequest.BodyPublishers.ofString(json)).header("Content-Type", "application/json");
        return HTTP.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    /** Asks for the result of the running invocation until it has finished. */
    static String invocationResult() throws Exception {
        HttpResponse<String> response = send("/rest/get-invocation-result", null);
        // Up to 1200 polls 100 ms apart, about two minutes, while the server still answers 206; a
        // final status other than 200 fails the assertion below with the body as message.
        for (int i = 0; i < 1200 && response.statusCode() == 206; i++) {
            Thread.sleep(100);
            response = send("/rest/get-invocation-result", null);
        }
        assertEquals(200, response.statusCode(), response.body());
        return response.body();
    }

    @Test
    void guiNamesOrOpensTheUrlOfItsPage() throws Exception {
        // The program prints one of two phrases, depending on whether it opens a browser, and both
        // end with the URL.
        assertTrue(printed().matches("(?s).*(Navigate your browser to|Opening browser window for) " + URL + "\n.*"), printed());
        HttpResponse<String> page = send("/", null);
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("/rest/list-archetypes"), page.body());
    }

    @Test
    void listsTheTemplatesAndTheWorkspaceFolder() throws Exception {
        for (String snapshots : new String[]{"on", "off"}) {
            HttpResponse<String> templates = send("/rest/list-archetypes?toggle-snapshots=" + snapshots, null);
            assertTrue(templates.body().contains("\"name\":\"HTTP Adapter\",\"groupId\":\"com.nokia.netguard.adapter.template\","
                    + "\"artifactId\":\"adapter-template\",\"version\":\"1.0.0\""), templates.body());
        }
        // With project-folder the folder is resolved against the workspace, so x is expected back
        // as WORKSPACE/x beside the workspace path itself.
        assertEquals("{\"workspaceFolder\":\"" + Adt.WORKSPACE + "\"}", send("/rest/get-workspace-folder", null).body());
        assertEquals("{\"workspaceFolder\":\"" + Adt.WORKSPACE + "\",\"projectFolder\":\"" + Adt.WORKSPACE.resolve("x") + "\"}",
                send("/rest/get-workspace-folder?project-folder=x", null).body());
    }

    @Test
    void generatesAnAdapterThenBuildsIt() throws Exception {
        String generation = "{\"archetype\":{\"groupId\":\"com.nokia.netguard.adapter.template\",\"artifactId\":\"adapter-template\","
                + "\"version\":\"1.0.0\"},\"cliProperties\":{\"adapterNeVendor\":\"Beta\",\"adapterNeModel\":\"Switch\","
                + "\"adapterNeVersion\":\"2.0\",\"adapterNeVerPattern\":\"2.*\",\"adapterCustomer\":\"acme\","
                + "\"adapterAuthor\":\"Jane\",\"adapterType\":\"STD\"}}";
        assertEquals(202, send("/rest/generate-adapter", generation).statusCode());
        // A second identical request sent while the first generation is still running must be
        // refused with 409.
        assertEquals(409, send("/rest/generate-adapter", generation).statusCode());
        assertTrue(invocationResult().matches("\\{\"output\":\\[.*BUILD SUCCESS.*],\"result\":0,\"finished\":true}"));

        assertEquals(202, send("/rest/invoke-maven", "{\"projectFolder\":\"Beta-Switch-2.0\",\"goals\":[\"package\"],"
                + "\"profiles\":[],\"properties\":{\"maven.test.skip\":\"true\"}}").statusCode());
        // The second invocation reuses the same result endpoint, so it must now report the package
        // build, not the earlier generation.
        assertTrue(invocationResult().matches("\\{\"output\":\\[.*Building jar.*],\"result\":0,\"finished\":true}"));
        assertTrue(Adt.WORKSPACE.resolve("Beta-Switch-2.0/target/Beta-Switch-2.0-1.0.0-STD-0.1-SNAPSHOT.jar").toFile().isFile());
    }

    @Test
    void refusesEveryRequestUntilStartUpHasFinished() throws Exception {
        // forbidden and ok switch a static state of the interceptor in this JVM, and the test ends
        // with ok so that state is left open afterwards.
        RestApiInterceptor.forbidden();
        MockHttpServletResponse response = new MockHttpServletResponse();
        assertFalse(new RestApiInterceptor().preHandle(new MockHttpServletRequest(), response, null));
        assertEquals(403, response.getStatus());
        RestApiInterceptor.ok();
        response = new MockHttpServletResponse();
        assertTrue(new RestApiInterceptor().preHandle(new MockHttpServletRequest(), response, null));
        assertEquals(200, response.getStatus());
    }
}
