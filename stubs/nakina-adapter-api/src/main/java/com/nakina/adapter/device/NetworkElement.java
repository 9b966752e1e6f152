/* Stand-in for a network element: an HTTP(S) server on the loopback holding one account, that issues session
   tokens, answers the REST API of interface AM_HTTP and serves a page titled "<vendor> <model>". */
package com.nakina.adapter.device;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NetworkElement {

    private final Map<String, String> settings;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();

    private NetworkElement(Map<String, String> settings) {
        this.settings = settings;
    }

    /**
     * Starts the device and prints where it listens.
     *
     * @param args name=value settings: port, user, password, vendor, model, version; keystore and storepass for HTTPS
     */
    public static void main(String[] args) throws Exception {
        HttpServer server = start(parse(String.join("&", args)));
        System.out.println("Network element listening at " + (server instanceof HttpsServer ? "https" : "http")
                + "://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(Map<String, String> settings) throws Exception {
        InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(),
                Integer.parseInt(settings.getOrDefault("port", "8080")));
        HttpServer server;
        if (settings.containsKey("keystore")) {
            char[] storepass = settings.get("storepass").toCharArray();
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(KeyStore.getInstance(new File(settings.get("keystore")), storepass), storepass);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(keys.getKeyManagers(), null, null);
            HttpsServer https = HttpsServer.create(address, 0);
            https.setHttpsConfigurator(new HttpsConfigurator(ssl));
            server = https;
        } else {
            server = HttpServer.create(address, 0);
        }
        server.createContext("/", new NetworkElement(settings)::handle);
        server.start();
        return server;
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> values = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&"))
            if (pair.contains("="))
                values.put(pair.substring(0, pair.indexOf('=')), URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), StandardCharsets.UTF_8));
        return values;
    }

    private String setting(String name, String otherwise) {
        return settings.getOrDefault(name, otherwise);
    }

    private static String refusal(String message) {
        return "{\"success\":false,\"message\":\"" + message + "\"}";
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
        String token = query.get("token");
        boolean session = token != null && tokens.contains(token);
        String username = query.getOrDefault("username", "");
        int status = 200;
        String type = "application/json";
        String body;
        switch (exchange.getRequestURI().getPath()) {
            case "/login":
                if (username.isEmpty() || !query.containsKey("password")) {
                    status = 400;
                    body = refusal("username and password are required");
                } else if (username.equals(setting("user", "admin")) && query.get("password").equals(setting("password", "secret"))) {
                    token = UUID.randomUUID().toString();
                    tokens.add(token);
                    body = "{\"success\":true,\"token\":\"" + token + "\"}";
                } else {
                    status = 403;
                    body = refusal("Invalid username or password");
                }
                break;
            case "/fingerprint":
                body = session ? "{\"success\":true,\"vendor\":\"" + setting("vendor", "Acme") + "\",\"model\":\"" + setting("model", "Router")
                        + "\",\"version\":\"" + setting("version", "7.1") + "\"}" : refusal("Invalid token");
                break;
            case "/keepalive":
                status = session ? 200 : 401;
                body = session ? "{\"success\":true}" : refusal("Invalid token");
                break;
            case "/logout":
                body = session && tokens.remove(token) ? "{\"success\":true}" : refusal("Invalid token");
                break;
            default:
                type = "text/html";
                body = "<html><head><title>" + setting("vendor", "Acme") + " " + setting("model", "Router")
                        + "</title></head><body>Network element</body></html>";
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
