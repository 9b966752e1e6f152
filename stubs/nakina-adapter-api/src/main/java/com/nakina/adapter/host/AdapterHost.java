/* Stand-in for the host's part of NetGuard's adapter framework: loads an adapter's capabilities and request
   strategies, hands them their context, and runs capabilities, login, fingerprint, keepalive and logout. */
package com.nakina.adapter.host;

import com.nakina.adapter.api.agent.commandmanager.adaptermanaged.AdapterManagedSessionCommandManager;
import com.nakina.adapter.api.capabilitiesbuilder.ne.NEInterfaceCapabilityBuilder;
import com.nakina.adapter.api.requestarguments.sessionmanagement.AuthenticationArguments;
import com.nakina.adapter.api.responsedata.sessionmanagement.AuthenticationResponseData;
import com.nakina.adapter.base.agent.api.associationmgmt.FingerprintStrategyBase;
import com.nakina.adapter.base.agent.api.associationmgmt.KeepaliveStrategyBase;
import com.nakina.adapter.base.agent.api.associationmgmt.LoginStrategyBase;
import com.nakina.adapter.base.agent.api.associationmgmt.LogoutStrategyBase;
import com.nakina.adapter.base.agent.api.base.BaseData;
import com.nakina.adapter.base.agent.api.base.RequestFailure;
import com.nakina.adapter.base.capability.api.NEInterfaceCapabilityBase;
import com.nakina.adapter.base.capability.api.NESecurityCapabilityBase;
import com.nakina.oss.shared.type.ConnectionProtocol;
import com.nakina.oss.shared.type.ManagementProtocol;

import java.net.URI;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class AdapterHost {

    private static final String ADAPTER = "com.nokia.netguard.adapter.";

    private interface Request {
        Object call() throws RequestFailure;
    }

    /**
     * Runs the adapter on the class path against a device.
     *
     * @param args address port user password [session address=value ...]
     */
    public static void main(String[] args) throws Exception {
        if (args.length < 4) {
            System.out.println("Usage: AdapterHost <address> <port> <user> <password> [<session address>=<value> ...]");
            System.exit(2);
        }
        Map<String, String> ipAddress = Map.of("neIPAddr", args[0], "neIPPort", args[1]);
        Map<String, String> sessionAddresses = new HashMap<>();
        for (int i = 4; i < args.length; i++)
            sessionAddresses.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
        Map<String, AdapterManagedSessionCommandManager> managers = new HashMap<>();
        ManagementProtocol protocol = null;
        for (String name : classes("capabilities")) {
            Object capability = Class.forName(name).getDeclaredConstructor().newInstance();
            if (capability instanceof NEInterfaceCapabilityBase) {
                for (NEInterfaceCapabilityBuilder i : ((NEInterfaceCapabilityBase) capability).getCapability()) {
                    System.out.println("Capability: " + i);
                    managers.put(i.getName(), new AdapterManagedSessionCommandManager(sessionAddresses));
                    protocol = i.getManagementProtocol();
                }
            } else if (capability instanceof NESecurityCapabilityBase) {
                System.out.println("Capability: " + ((NESecurityCapabilityBase) capability).getCapability());
            }
        }
        ManagementProtocol managementProtocol = protocol;
        ConnectionProtocol connection = ConnectionProtocol.ADAPTER_MANAGED;
        AuthenticationArguments credentials = new AuthenticationArguments(args[2], args[3]);
        LoginStrategyBase login = strategy("Login", ipAddress, managers);
        if (request("Login", () -> login.doLogin(credentials, managementProtocol, connection))) {
            FingerprintStrategyBase fingerprint = strategy("Fingerprint", ipAddress, managers);
            request("Fingerprint", fingerprint::getFingerPrintData);
            KeepaliveStrategyBase keepalive = strategy("Keepalive", ipAddress, managers);
            request("Keepalive", () -> { keepalive.doKeepalive(managementProtocol, connection); return null; });
            LogoutStrategyBase logout = strategy("Logout", ipAddress, managers);
            request("Logout", () -> logout.doLogout(credentials, managementProtocol, connection));
        }
    }

    /** Runs a request and prints its result or failure; tells whether it succeeded. */
    private static boolean request(String name, Request request) {
        try {
            Object result = request.call();
            System.out.println(name + ": " + (result == null ? "success" : result));
            return !(result instanceof AuthenticationResponseData) || ((AuthenticationResponseData) result).isSuccess();
        } catch (RequestFailure failure) {
            System.out.println(name + ": " + failure);
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends BaseData> T strategy(String name, Map<String, String> ipAddress,
            Map<String, AdapterManagedSessionCommandManager> managers) throws ReflectiveOperationException {
        T strategy = (T) Class.forName(ADAPTER + "requests." + name).getDeclaredConstructor().newInstance();
        strategy.setContext(ipAddress, managers);
        return strategy;
    }

    /** The adapter's classes in one of its packages, from a folder or a jar. */
    private static List<String> classes(String pkg) throws Exception {
        String path = (ADAPTER + pkg).replace('.', '/');
        URI uri = Thread.currentThread().getContextClassLoader().getResource(path).toURI();
        Path dir = uri.getScheme().equals("jar") ? FileSystems.newFileSystem(uri, Map.of()).getPath(path) : Paths.get(uri);
        try (Stream<Path> files = Files.list(dir)) {
            return files.map(file -> file.getFileName().toString()).filter(file -> file.endsWith(".class") && !file.contains("$"))
                    .map(file -> ADAPTER + pkg + "." + file.replace(".class", "")).sorted().collect(Collectors.toList());
        }
    }
}
