/*
 * Asks the device for its vendor, model and version, using the session token that Login stores
 * under the AM_HTTP command manager, so a login must have stored that token first. RestClient
 * builds the request, which is sent and read as JSON. A non-200 status, a false success flag or a
 * transport error each ends in a RequestFailure.
 */
package com.nokia.netguard.adapter.requests;

import com.mashape.unirest.http.HttpResponse;
import com.mashape.unirest.http.JsonNode;
import com.mashape.unirest.http.exceptions.UnirestException;
import com.mashape.unirest.request.HttpRequest;
import com.nakina.adapter.api.agent.commandmanager.adaptermanaged.AdapterManagedSessionCommandManager;
import com.nakina.adapter.api.responsedata.sessionmanagement.FingerprintResponseData;
import com.nakina.adapter.base.agent.api.associationmgmt.FingerprintStrategyBase;
import com.nakina.adapter.base.agent.api.base.RequestFailure;
import com.nakina.oss.shared.request.RequestError;
import com.nokia.netguard.adapter.rest.RestClient;

import java.util.Map;

import org.apache.http.HttpStatus;
import org.json.JSONObject;

public class Fingerprint extends FingerprintStrategyBase {

    @Override
    public FingerprintResponseData getFingerPrintData() throws RequestFailure {

        try {
            RestClient restClient = new RestClient(this);
            AdapterManagedSessionCommandManager acm = getAdapterManagedSessionCommandManager("AM_HTTP");
            Map<String, String> sessionInfo = (Map<String, String>) acm.retrieveStoredObject();

            HttpRequest req = restClient.fingerprint(sessionInfo.get("token"));
            traceInfo(getClass(), "getFingerPrintData: " + req.getUrl().split("\\?")[0]);

            HttpResponse<JsonNode> resp = req.asJson();
            if (resp.getStatus() != HttpStatus.SC_OK) {
                traceInfo(getClass(), "getFingerPrintData: " + resp.getStatus() + " " + resp.getStatusText());
                throw new RequestFailure(RequestError.RESPONSE_ERROR, resp.getStatus() + " " + resp.getStatusText());
            }

            JSONObject fingerprintResp = resp.getBody().getObject();
            traceInfo(getClass(), "getFingerPrintData: " + fingerprintResp.toString());
            // A 200 reply can still report failure through its success flag, and in that case the
            // device's message becomes the RequestFailure text.
            if (fingerprintResp.getBoolean("success")) {
                return new FingerprintResponseData(fingerprintResp.getString("vendor"),
                        fingerprintResp.getString("model"), fingerprintResp.getString("version"));
            } else {
                throw new RequestFailure(RequestError.RESPONSE_ERROR, fingerprintResp.getString("message"));
            }

        } catch (UnirestException e) {
            // Transport failures from the Unirest call map to OPERATION_FAILED, while the bad
            // replies above use RESPONSE_ERROR.
            traceError(getClass(), "getFingerprintData: " + e.getMessage(), e);
            throw new RequestFailure(RequestError.OPERATION_FAILED, e.getMessage());
        }
    }

}
