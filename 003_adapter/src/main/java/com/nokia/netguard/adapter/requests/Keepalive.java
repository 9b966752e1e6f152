/*
 * Sends a keepalive request carrying the session token that Login stored under the AM_HTTP command
 * manager, keeping that session open between other requests. Only the HTTP status is checked. The
 * body is read as JSON but not inspected, and any status other than 200 ends in a RequestFailure.
 */
package com.nokia.netguard.adapter.requests;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.JsonNode;
import com.mashape.unirest.http.exceptions.UnirestException;
import com.mashape.unirest.request.HttpRequest;
import com.nakina.adapter.api.agent.commandmanager.adaptermanaged.AdapterManagedSessionCommandManager;
import com.nakina.adapter.base.agent.api.associationmgmt.KeepaliveStrategyBase;
import com.nakina.adapter.base.agent.api.base.RequestFailure;
import com.nakina.oss.shared.request.RequestError;
import com.nakina.oss.shared.type.ConnectionProtocol;
import com.nakina.oss.shared.type.ManagementProtocol;
import com.nokia.netguard.adapter.rest.RestClient;

import java.util.Map;

import org.apache.http.HttpStatus;

public class Keepalive extends KeepaliveStrategyBase {

    /**
     * Keeps the session alive by sending a keepalive request with the stored session token.
     */
    @Override
    public void doKeepalive(ManagementProtocol managementProtocol, ConnectionProtocol connectionProtocol) throws RequestFailure {
        try {
            RestClient restClient = new RestClient(this);
            AdapterManagedSessionCommandManager acm = getAdapterManagedSessionCommandManager("AM_HTTP");
            // The stored object is assumed to be the string map Login writes, holding the token
            // under the key token.
            Map<String, String> sessionInfo = (Map) acm.retrieveStoredObject();

            HttpRequest req = restClient.keepalive(sessionInfo.get("token"));
            traceInfo(getClass(), "doKeepalive: " + req.getUrl().split("\\?")[0]);

            HttpResponse<JsonNode> resp = req.asJson();
            // The status is traced before the check, so successful keepalives also leave a status
            // line such as 200 OK in the trace.
            traceInfo(getClass(), "doKeepalive: " + resp.getStatus() + " " + resp.getStatusText());
            if (resp.getStatus() != HttpStatus.SC_OK) {
                throw new RequestFailure(RequestError.RESPONSE_ERROR, resp.getStatus() + " " + resp.getStatusText());
            }
        } catch (UnirestException e) {
            // Transport failures map to OPERATION_FAILED, while a non-200 reply above uses
            // RESPONSE_ERROR.
            traceError(getClass(), "doKeepalive: " + e.getMessage(), e);
            throw new RequestFailure(RequestError.OPERATION_FAILED, e.getMessage());
        }
    }

}
