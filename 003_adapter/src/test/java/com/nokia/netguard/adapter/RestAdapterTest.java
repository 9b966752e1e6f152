/*
 * Tests the REST interface AM_HTTP of the adapter against an HTTP device with custom vendor, model
 * and version, and an HTTPS device with the defaults and a self-signed key. JUnit builds a new
 * test instance for each test, so the managers field starts as null in every test. on() builds the
 * AM_HTTP session manager on its first call and reuses it afterwards. Because of that reuse, the
 * token that Login stores is what later Fingerprint, Keepalive and Logout calls send, so every
 * test logs in first. Tests also capture standard output to check what the trace methods print.
 */
package com.nokia.netguard.adapter;

import com.nakina.adapter.api.agent.commandmanager.adaptermanaged.AdapterManagedSessionCommandManager;
import com.nakina.adapter.api.requestarguments.sessionmanagement.AuthenticationArguments;
import com.nakina.adapter.api.responsedata.sessionmanagement.AuthenticationResponseData;
import com.nakina.adapter.base.agent.api.base.BaseData;
import com.nakina.adapter.base.agent.api.base.RequestFailure;
import com.nakina.adapter.device.NetworkElement;
import com.nakina.oss.shared.type.ConnectionProtocol;
import com.nakina.oss.shared.type.ManagementProtocol;
import com.nokia.netguard.adapter.capabilities.ACMCapability;
import com.nokia.netguard.adapter.requests.Fingerprint;
import com.nokia.netguard.adapter.requests.Keepalive;
import com.nokia.netguard.adapter.requests.Login;
import com.nokia.netguard.adapter.requests.Logout;
import com.sun.net.httpserver.HttpServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The REST adapter (interface AM_HTTP) against the network element stand-in, as the host runs it. */
class RestAdapterTest {

    static final ManagementProtocol MANAGED = ManagementProtocol.ADAPTER_MANAGED;
    static final ConnectionProtocol CONNECTION = ConnectionProtocol.ADAPTER_MANAGED;
    static final AuthenticationArguments ADMIN = new AuthenticationArguments("admin", "secret");
    @TempDir
    static File dir;
    static HttpServer http;
    static HttpServer https;
    Map<String, AdapterManagedSessionCommandManager> managers;

    @BeforeAll
    static void startDevices() throws Exception {
        String keystore = new File(dir, "ne.p12").getPath();
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "ne", "-keyalg", "RSA",
                "-dname", "CN=localhost", "-ext", "SAN=ip:127.0.0.1", "-keystore", keystore, "-storepass", "changeit")
                .inheritIO().start().waitFor();
        // Only the HTTP device gets custom identity values. The HTTPS device keeps the defaults
        // Acme, Router and 7.1, so the two expected fingerprints differ.
        http = NetworkElement.start(Map.of("port", "0", "vendor", "Beta", "model", "Switch", "version", "2.0"));
        https = NetworkElement.start(Map.of("port", "0", "keystore", keystore, "storepass", "changeit"));
    }

    @AfterAll
    static void stopDevices() {
        http.stop(0);
        https.stop(0);
    }

    /** Hands a strategy its context: the device's address and the AM_HTTP session. */
    <T extends BaseData> T on(HttpServer device, T strategy) {
        // IS_HTTPS is fixed by the device passed on the first call. To talk to another device, a
        // test must set managers back to null first.
        if (managers == null)
            managers = Map.of("AM_HTTP", new AdapterManagedSessionCommandManager(Map.of("IS_HTTPS", String.valueOf(device == https),
                    "ALLOW_ALL_CERTS", "true")));
        // The port follows the device passed on each call, but the session manager stays the same
        // one.
        strategy.setContext(Map.of("neIPAddr", "127.0.0.1", "neIPPort", String.valueOf(device.getAddress().getPort())), managers);
        return strategy;
    }

    /**
     * Returns whatever Login stored, which the tests treat as a map holding "token", or null after
     * logout.
     */
    Object storedSession() {
        return managers.get("AM_HTTP").retrieveStoredObject();
    }

    @Test
    void capabilities() {
        assertEquals("[Interface AM_HTTP: ADAPTER_MANAGED, ACCOUNT, management supported, session addresses "
                + "[IS_HTTPS (true if connection is using https protocol), "
                + "ALLOW_ALL_CERTS (true if any server certificate should be allowed (esp. self-signed))]]",
                new ACMCapability().getCapability().toString());
    }

    @Test
    void loginStoresTheSessionTokenAndTracesNeitherItNorThePassword() throws Exception {
        // The trace methods print to System.out, so the stream is swapped for a buffer and
        // restored in finally, even when a call throws.
        PrintStream out = System.out;
        ByteArrayOutputStream trace = new ByteArrayOutputStream();
        System.setOut(new PrintStream(trace, true));
        try {
            assertTrue(on(http, new Login()).doLogin(ADMIN, MANAGED, CONNECTION).isSuccess());
            on(http, new Fingerprint()).getFingerPrintData();
        } finally {
            System.setOut(out);
        }
        String token = ((Map<?, ?>) storedSession()).get("token").toString();
        // The device issues UUID strings: 32 hex digits and 4 hyphens, 36 characters in all.
        assertTrue(token.matches("[0-9a-f-]{36}"));
        // The full trace is the failure message, so a leak of "secret" or the token shows what was
        // printed.
        assertFalse(trace.toString().contains("secret") || trace.toString().contains(token), trace.toString());
    }

    @Test
    void fingerprintOverHttpAndHttpsTrustingSelfSignedCertificatesOnlyWhereAllowed() throws Exception {
        for (HttpServer device : new HttpServer[]{http, https}) {
            // Resetting managers makes on() build a manager whose IS_HTTPS matches the current
            // device.
            managers = null;
            on(device, new Login()).doLogin(ADMIN, MANAGED, CONNECTION);
            assertEquals(device == http ? "vendor Beta, model Switch, version 2.0" : "vendor Acme, model Router, version 7.1",
                    on(device, new Fingerprint()).getFingerPrintData().toString());
        }
        // With ALLOW_ALL_CERTS false, login over HTTPS must throw, not return a failed response.
        managers = Map.of("AM_HTTP", new AdapterManagedSessionCommandManager(Map.of("IS_HTTPS", "true", "ALLOW_ALL_CERTS", "false")));
        assertThrows(RequestFailure.class, () -> on(https, new Login()).doLogin(ADMIN, MANAGED, CONNECTION));
    }

    @Test
    void keepalive() throws Exception {
        // Keepalive has no assertion, so it passes only if no RequestFailure is thrown.
        on(http, new Login()).doLogin(ADMIN, MANAGED, CONNECTION);
        on(http, new Keepalive()).doKeepalive(MANAGED, CONNECTION);
    }

    @Test
    void logoutClearsTheStoredSession() throws Exception {
        on(http, new Login()).doLogin(ADMIN, MANAGED, CONNECTION);
        assertTrue(on(http, new Logout()).doLogout(ADMIN, MANAGED, CONNECTION).isSuccess());
        // Logout must clear the stored object, not just leave the old token in place.
        assertNull(storedSession());
    }

    @Test
    void reportsTheDevicesRefusals() throws Exception {
        // The device answers a wrong password with 403, which the adapter reports as a failed
        // response carrying the device's message. An empty username gets 400, which the adapter
        // throws as "400 Bad Request".
        AuthenticationResponseData wrongPassword = on(http, new Login()).doLogin(new AuthenticationArguments("admin", "x"), MANAGED, CONNECTION);
        assertEquals("failed, OTHER_ERROR: Invalid username or password", wrongPassword.toString());
        assertEquals("400 Bad Request", assertThrows(RequestFailure.class,
                () -> on(http, new Login()).doLogin(new AuthenticationArguments("", "x"), MANAGED, CONNECTION)).getMessage());

        // The device never issued this token, so it treats each later request as having no
        // session. Fingerprint gets a 200 refusal and throws its message. Keepalive gets 401.
        // Logout returns a failed response.
        managers.get("AM_HTTP").storeObject(Map.of("token", "expired"));
        assertEquals("Invalid token", assertThrows(RequestFailure.class, () -> on(http, new Fingerprint()).getFingerPrintData()).getMessage());
        assertEquals("401 Unauthorized", assertThrows(RequestFailure.class,
                () -> on(http, new Keepalive()).doKeepalive(MANAGED, CONNECTION)).getMessage());
        assertEquals("failed, OTHER_ERROR: Invalid token", on(http, new Logout()).doLogout(ADMIN, MANAGED, CONNECTION).toString());
    }
}
