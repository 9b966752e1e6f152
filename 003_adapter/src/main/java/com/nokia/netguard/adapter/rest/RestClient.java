/*
 * Builds unsent Unirest GET and POST requests for a network element's login, logout, fingerprint,
 * keepalive and user-creation endpoints. The constructor reads the element's session settings to
 * pick the URL scheme. It then installs into Unirest either a client that accepts self-signed
 * certificates or the default client. That client is static, so every caller in the process shares
 * it. Each request method builds its URL from the scheme and the element's address and port, then
 * adds headers and query parameters. Callers must still execute the returned request.
 */
package com.nokia.netguard.adapter.rest;

import com.mashape.unirest.http.Unirest;
import com.mashape.unirest.http.exceptions.UnirestException;
import com.mashape.unirest.http.options.Option;
import com.mashape.unirest.http.options.Options;
import com.mashape.unirest.request.HttpRequest;
import com.nakina.adapter.base.agent.api.base.BaseData;

import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.SSLContext;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.conn.ssl.TrustSelfSignedStrategy;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.ssl.SSLContexts;

public class RestClient extends Unirest {

    // Unirest sends every request through one client, so an element that accepts no self-signed certificate gets the default one back
    private static final HttpClient defaultClient = (HttpClient) Options.getOption(Option.HTTPCLIENT);

    /**
     * Supplies the session settings, read once in the constructor, and the address and port, read
     * again for every URL.
     */
    private final BaseData baseData;
    /**
     * Holds the URL scheme together with its "://" separator, so it can be prefixed directly to
     * the host.
     */
    private String protocol;

    /**
     * Because setHttpClient is static, building a second instance with different settings also
     * replaces the client used by every earlier instance.
     */
    public RestClient(BaseData baseData) throws UnirestException {
        this.baseData = baseData;
        Map<String, String> sessionAddresses =
                baseData.getAdapterManagedSessionCommandManager("AM_HTTP").getSessionAddressHolder().getSessionAddresses();
        // A missing value, or any value other than "true", parses as false, so the scheme falls
        // back to plain HTTP.
        protocol = Boolean.parseBoolean(sessionAddresses.get("IS_HTTPS")) ? "https://" : "http://";
        // When configured, accept self-signed certificates from the network element
        if (Boolean.parseBoolean(sessionAddresses.get("ALLOW_ALL_CERTS"))) {
            try {
                // With a null trust store, a chain is accepted when the JDK's default trust
                // material accepts it or when TrustSelfSignedStrategy accepts a single self-signed
                // certificate.
                final SSLContext sslcontext = SSLContexts.custom()
                        .loadTrustMaterial(null, new TrustSelfSignedStrategy())
                        .build();
                final SSLConnectionSocketFactory sslsf = new SSLConnectionSocketFactory(sslcontext);
                final CloseableHttpClient httpclient = HttpClients.custom()
                        .setSSLSocketFactory(sslsf)
                        .build();
                setHttpClient(httpclient);
            } catch (KeyManagementException | NoSuchAlgorithmException | KeyStoreException e) {
                // Wrapping the checked SSL setup errors lets the constructor declare only
                // UnirestException.
                throw new UnirestException(e);
            }
        } else {
            // Reinstalls the client captured at class load, so a self-signed client set by an
            // earlier instance does not stay in effect.
            setHttpClient(defaultClient);
        }

    }

    /**
     * Sends the credentials as query parameters of a GET; "Connection: close" asks the element not
     * to reuse the connection after replying.
     */
    public HttpRequest login(String username, String password) {
        return get(getLoginUrl())
                .header("Content-Type", "application/json")
                .header("Connection", "close")
                .queryString("username", username)
                .queryString("password", password);
    }

    public HttpRequest logout(String username, String token) {
        return get(getLogoutUrl())
                .header("Content-Type", "application/json")
                .header("Connection", "close")
                .queryString("username", username)
                .queryString("token", token);
    }

    public HttpRequest fingerprint(String token) {
        return get(getFingerprintUrl())
                .header("Content-Type", "application/json")
                .header("Connection", "close")
                .queryString("token", token);
    }

    /**
     * Unlike the other calls, this one declares a plain-text content type.
     */
    public HttpRequest keepalive(String token) {
        return get(getKeepaliveUrl())
                .header("Content-Type", "text/plain")
                .header("Connection", "close")
                .queryString("token", token);
    }

    /**
     * The only POST request; its parameters still go in the query string, not the body.
     */
    public HttpRequest createUser(String username, String password, String token) {
        return post(getCRUDUrl())
                .header("Content-Type", "application/json")
                .header("Connection", "close")
                .queryString("username", username)
                .queryString("password", password)
                .queryString("token", token);
    }

    private StringBuilder getBaseUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(protocol).append(getNeAddress()).append(":").append(getNePort());
        return urlBuilder;
    }

    private String getLoginUrl() {
        return getBaseUrl().append("/login").toString();
    }

    private String getLogoutUrl() {
        return getBaseUrl().append("/logout").toString();
    }

    private String getFingerprintUrl() {
        return getBaseUrl().append("/fingerprint").toString();
    }

    private String getCRUDUrl() {
        return getBaseUrl().append("/crud").toString();
    }

    private String getKeepaliveUrl() {
        return getBaseUrl().append("/keepalive").toString();
    }

    /**
     * Looks up the address on every call, so a changed entry reaches the next request that is
     * built.
     */
    private String getNeAddress() {
        return baseData.getIPAddress().get("neIPAddr");
    }

    private String getNePort() {
        return baseData.getIPAddress().get("neIPPort");
    }

}
