/*
 * Authenticates against the device with the user name and password from the platform's arguments,
 * and on success keeps the returned token for the other request classes. The token is put in a
 * fresh map under the key token and stored through the AM_HTTP command manager. Fingerprint,
 * Keepalive and Logout read it back from there, and Logout clears it. A 403 becomes a failed
 * authentication result rather than an exception, while other statuses, unreadable JSON and
 * transport errors raise RequestFailure.
 */
package com.nokia.netguard.adapter.requests;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.JsonNode;
import com.mashape.unirest.http.exceptions.UnirestException;
import com.mashape.unirest.request.HttpRequest;
import com.nakina.adapter.api.agent.commandmanager.adaptermanaged.AdapterManagedSessionCommandManager;
import com.nakina.adapter.api.requestarguments.sessionmanagement.AuthenticationArguments;
import com.nakina.adapter.api.responsedata.sessionmanagement.AuthenticationFailureType;
import com.nakina.adapter.api.responsedata.sessionmanagement.AuthenticationResponseData;
import com.nakina.adapter.base.agent.api.associationmgmt.LoginStrategyBase;
import com.nakina.adapter.base.agent.api.base.RequestFailure;
import com.nakina.oss.shared.request.RequestError;
import com.nakina.oss.shared.type.ConnectionProtocol;
import com.nakina.oss.shared.type.ManagementProtocol;
import com.nokia.netguard.adapter.rest.RestClient;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

public class Login extends LoginStrategyBase {

    /*
     * Returns a successful AuthenticationResponseData response when the login succeeds (HTTP 200),
     * and an AuthenticationResponseData fail response when the device rejects the credentials (HTTP 403).
     */
    // Logs in and returns a AuthenticationResponseData.
    @Override
    public AuthenticationResponseData doLogin(AuthenticationArguments credentials,
            ManagementProtocol managementProtocol, ConnectionProtocol connectionProtocol) throws RequestFailure {
        try {
            RestClient restClient = new RestClient(this);
            HttpRequest req = restClient.login(credentials.getUserName(), credentials.getPassword());
            // Only the URL part before any query string is traced, keeping query parameters out of
            // the log.
            traceInfo(getClass(), "doLogin: " + req.getUrl().split("\\?")[0]);

            HttpResponse<JsonNode> resp = req.asJson();

            AuthenticationResponseData authenResponse;
            if (resp.getStatus() == HttpStatus.SC_OK) {
                JSONObject loginResp = resp.getBody().getObject();
                // the response carries the session token, so it is not traced
                traceInfo(getClass(), "doLogin: " + resp.getStatus() + " " + resp.getStatusText());

                authenResponse = new AuthenticationResponseData();
                // keep the session token for the following requests
                AdapterManagedSessionCommandManager acm = getAdapterManagedSessionCommandManager("AM_HTTP");
                Map<String, String> sessionInfo = new HashMap<>();
                // If the 200 reply has no token field, getString throws JSONException, which the
                // catch below turns into an OPERATION_FAILED RequestFailure, and nothing is
                // stored.
                sessionInfo.put("token", loginResp.getString("token"));
                acm.storeObject(sessionInfo);
            } else if (resp.getStatus() == HttpStatus.SC_FORBIDDEN) {
                JSONObject loginResp = resp.getBody().getObject();
                traceInfo(getClass(), "doLogin: " + loginResp.toString());
                authenResponse = new AuthenticationResponseData(loginResp.getString("message"),
                        AuthenticationFailureType.OTHER_ERROR);
            } else {
                traceInfo(getClass(), "doLogin: " + resp.getStatus() + " " + resp.getStatusText());
                // For example, a 500 Internal Server Error reply becomes RESPONSE_ERROR with the
                // text "500 Internal Server Error". This RequestFailure passes through, since the
                // catch below covers only JSON and Unirest errors.
                throw new RequestFailure(RequestError.RESPONSE_ERROR, resp.getStatus() + " " + resp.getStatusText());
            }
            return authenResponse;

        } catch (JSONException | UnirestException e) {
            traceError(getClass(), "doLogin: " + e.getMessage(), e);
            throw new RequestFailure(RequestError.OPERATION_FAILED, e.getMessage());
        }
    }

}
