/*
 * Tests the AppLaunch interface of the adapter against two loopback device servers, one HTTP and
 * one HTTPS, which start once for the class and stop after all tests. The HTTPS server reads an
 * RSA key pair that keytool writes into the temporary folder before the server starts. Each
 * fingerprint strategy gets its device address and a new AppLaunch session manager from on().
 * Login, keepalive and logout run with no context at all. The expected strings follow the toString
 * formats of the response and capability classes.
 */
package com.nokia.netguard.adapter;

import com.nakina.adapter.api.agent.commandmanager.adaptermanaged.AdapterManagedSessionCommandManager;
import com.nakina.adapter.api.requestarguments.sessionmanagement.AuthenticationArguments;
import com.nakina.adapter.base.agent.api.base.BaseData;
import com.nakina.adapter.base.agent.api.base.RequestFailure;
import com.nakina.adapter.device.NetworkElement;
import com.nakina.oss.shared.type.ConnectionProtocol;
import com.nakina.oss.shared.type.ManagementProtocol;
import com.nokia.netguard.adapter.capabilities.NEInterfaceCapabilityStrategy;
import com.nokia.netguard.adapter.capabilities.NESecurityCapabilityStrategy;
import com.nokia.netguard.adapter.requests.Fingerprint;
import com.nokia.netguard.adapter.requests.Keepalive;
import com.nokia.netguard.adapter.requests.Login;
import com.nokia.netguard.adapter.requests.Logout;
import com.sun.net.httpserver.HttpServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Map;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The AppLaunch adapter against the network element stand-in, as the host runs it. */
class AppLaunchAdapterTest {

    static final ManagementProtocol MANAGED = ManagementProtocol.ADAPTER_MANAGED;
    static final AuthenticationArguments ADMIN = new AuthenticationArguments("admin", "secret");
    @TempDir
    static File dir;
    static HttpServer http;
    static HttpServer https;

    @BeforeAll
    static void startDevices() throws Exception {
        String keystore = new File(dir, "ne.p12").getPath();
        // keytool from the running JDK writes the key pair into the temporary folder. waitFor
        // makes sure the file exists before the HTTPS server loads it. The store password must
        // match the storepass setting given below.
        new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-alias", "ne", "-keyalg", "RSA",
                "-dname", "CN=localhost", "-keystore", keystore, "-storepass", "changeit").inheritIO().start().waitFor();
        // Port 0 lets the system pick a free port, so tests read the real one from
        // getAddress().getPort(). Without further settings the device reports vendor Acme and
        // model Router.
        http = NetworkElement.start(Map.of("port", "0"));
        https = NetworkElement.start(Map.of("port", "0", "keystore", keystore, "storepass", "changeit"));
    }

    @AfterAll
    static void stopDevices() {
        http.stop(0);
        https.stop(0);
    }

    /** Hands a strategy its context: the device's address and the AppLaunch session. */
    static <T extends BaseData> T on(int port, boolean isHttps, T strategy) {
        // A new session manager on each call means nothing stored by one strategy reaches the
        // next. URL_Path "/" makes the device answer with its HTML page, whose title is "<vendor>
        // <model>".
        strategy.setContext(Map.of("neIPAddr", "127.0.0.1", "neIPPort", String.valueOf(port)), Map.of("AppLaunch",
                new AdapterManagedSessionCommandManager(Map.of("IS_HTTPS", String.valueOf(isHttps), "URL_Path", "/"))));
        return strategy;
    }

    @Test
    void capabilities() {
        // The text reads "management supported" only when the interface sets management support,
        // and it lists the two session addresses in the order they were added.
        assertEquals("[Interface AppLaunch: ADAPTER_MANAGED, ACCOUNT, management supported, session addresses "
                + "[IS_HTTPS (true if connection is using https protocol), URL_Path (URL Path)]]",
                new NEInterfaceCapabilityStrategy().getCapability().toString());
        // The device must declare exactly one account store named Accounts, which is not shared,
        // offers no CRUD requests and is used only by AppLaunch.
        assertEquals("Credential stores [AccountDBCapability Accounts: shared false, CRUD requests false, interfaces [AppLaunch]]",
                new NESecurityCapabilityStrategy().getCapability().toString());
    }

    @Test
    void loginNeedsTheAdapterManagedConnection() throws Exception {
        // No setContext call comes first, so a read of the session manager would throw
        // NullPointerException in BaseData. The test passes only while login needs no device
        // context.
        assertTrue(new Login().doLogin(ADMIN, MANAGED, ConnectionProtocol.ADAPTER_MANAGED).isSuccess());
        // A wrong connection protocol gives a failed response with OTHER_ERROR rather than a
        // RequestFailure.
        assertEquals("failed, OTHER_ERROR: Invalid connection protocol please use ADAPTER_MANAGED.",
                new Login().doLogin(ADMIN, MANAGED, ConnectionProtocol.SSH).toString());
    }

    @Test
    void fingerprintReadsVendorAndModelFromThePageTitleOverHttpAndHttps() throws Exception {
        // The second argument, device == https, sets IS_HTTPS to true only for the HTTPS server.
        // The version is empty because the title "Acme Router" holds only two words.
        for (HttpServer device : new HttpServer[]{http, https})
            assertEquals("vendor Acme, model Router, version ",
                    on(device.getAddress().getPort(), device == https, new Fingerprint()).getFingerPrintData().toString());
    }

    @Test
    void keepaliveAndLogoutNeedNothingOfTheDevice() throws Exception {
        new Keepalive().doKeepalive(MANAGED, ConnectionProtocol.ADAPTER_MANAGED);
        assertTrue(new Logout().doLogout(ADMIN, MANAGED, ConnectionProtocol.ADAPTER_MANAGED).isSuccess());
    }

    @Test
    void fingerprintRefusesATitleOfOtherThanTwoWordsAndAMissingDevice() throws Exception {
        // With model "Router X" the title becomes "Acme Router X", three words, which the strategy
        // refuses and quotes in its message.
        HttpServer device = NetworkElement.start(Map.of("port", "0", "model", "Router X"));
        int port = device.getAddress().getPort();
        try {
            assertEquals("Service title: Acme Router X", assertThrows(RequestFailure.class,
                    () -> on(port, false, new Fingerprint()).getFingerPrintData()).getMessage());
        } finally {
            // The server stops in finally, so it shuts down even if the assertion fails. The next
            // request then finds no listener on that port and must fail with the IOException
            // message.
            device.stop(0);
        }
        assertEquals("IOException for service", assertThrows(RequestFailure.class,
                () -> on(port, false, new Fingerprint()).getFingerPrintData()).getMessage());
    }
}
