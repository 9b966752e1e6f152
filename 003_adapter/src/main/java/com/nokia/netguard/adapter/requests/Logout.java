/*
 * Ends the device session for the stored token and the given user name, then forgets the token so
 * later requests no longer find it. The stored map is read from the AM_HTTP command manager where
 * Login put it, and the request built by RestClient is sent and read as JSON. A non-200 status or
 * a transport error raises RequestFailure, while a 200 reply is judged by its success flag.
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
import com.nakina.adapter.base.agent.api.associationmgmt.LogoutStrategyBase;
import com.nakina.adapter.base.agent.api.base.RequestFailure;
import com.nakina.oss.shared.request.RequestError;
import com.nakina.oss.shared.type.ConnectionProtocol;
import com.nakina.oss.shared.type.ManagementProtocol;
import com.nokia.netguard.adapter.rest.RestClient;

import java.util.Map;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

public class Logout extends LogoutStrategyBase {

    /**
     * Logs out the session of the stored token. Returns a successful AuthenticationResponseData response when the
     * device reports success, and an AuthenticationResponseData fail response with the device's message otherwise.
     */
    @Override
    public AuthenticationResponseData doLogout(AuthenticationArguments credentials, ManagementProtocol managementProtocol,
            ConnectionProtocol connectionProtocol) throws RequestFailure {

        try {
            RestClient restClient = new RestClient(this);
            AdapterManagedSessionCommandManager acm = getAdapterManagedSessionCommandManager("AM_HTTP");
            // The cast assumes the stored object is the map Login wrote, holding the token under
            // the key token.
            Map<String, String> sessionInfo = (Map<String, String>) acm.retrieveStoredObject();

            HttpRequest req = restClient.logout(credentials.getUserName(), sessionInfo.get("token"));
            traceInfo(getClass(), "doLogout: " + req.getUrl().split("\\?")[0]);

            HttpResponse<JsonNode> resp = req.asJson();

            // The status check comes first, so an error reply is never parsed for a success flag.
            // For example, 401 Unauthorized becomes RESPONSE_ERROR with the text "401
            // Unauthorized".
            if (resp.getStatus() != HttpStatus.SC_OK) {
                traceInfo(getClass(), "doLogout: " + resp.getStatus() + " " + resp.getStatusText());
                throw new RequestFailure(RequestError.RESPONSE_ERROR, resp.getStatus() + " " + resp.getStatusText());
            }

            JSONObject logoutResp = resp.getBody().getObject();
            traceInfo(getClass(), "doLogout: " + logoutResp.toString());

            AuthenticationResponseData authenResponse;
            if (logoutResp.getBoolean("success")) {
                authenResponse = new AuthenticationResponseData();
                // clear the stored session
                acm.storeObject(null);
            } else {
                // On a false success flag the stored token is left in place, so the session data
                // stays available after a failed logout.
                authenResponse = new AuthenticationResponseData(logoutResp.getString("message"),
                        AuthenticationFailureType.OTHER_ERROR);
            }
            return authenResponse;
        } catch (UnirestException e) {
            // Transport failures map to OPERATION_FAILED, kept separate from the RESPONSE_ERROR
            // used for bad replies above.
            traceError(getClass(), "doLogout: " + e.getMessage(), e);
            throw new RequestFailure(RequestError.OPERATION_FAILED, e.getMessage());
        }
    }

}
