/*
 * Identifies the NE by fetching a web page and reading its title. The AppLaunch session addresses
 * choose the scheme and path, the framework's IP map supplies host and port, and Jsoup loads the
 * page. A title of exactly two space-separated words becomes vendor and model. Any other title, or
 * any I/O error, is raised as a RequestFailure with OPERATION_FAILED.
 */
package com.nokia.netguard.adapter.requests;

import com.nakina.adapter.api.agent.commandmanager.SessionAddressHolder;
import com.nakina.adapter.api.agent.commandmanager.adaptermanaged.AdapterManagedSessionCommandManager;
import com.nakina.adapter.api.responsedata.sessionmanagement.FingerprintResponseData;
import com.nakina.adapter.base.agent.api.associationmgmt.FingerprintStrategyBase;
import com.nakina.adapter.base.agent.api.base.RequestFailure;
import com.nakina.oss.shared.request.RequestError;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Map;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class Fingerprint extends FingerprintStrategyBase {

    /**
     * Validate the connnectivity and return Vendor and model of the product.
     */
    @Override
    public FingerprintResponseData getFingerPrintData() throws RequestFailure {
        traceInfo(this.getClass(), "getFingerPrintData start");
        FingerprintResponseData fingerprint = new FingerprintResponseData();
        AdapterManagedSessionCommandManager manager = getAdapterManagedSessionCommandManager("AppLaunch");
        SessionAddressHolder sessionAddressHolder = manager.getSessionAddressHolder();
        Map<String, String> sessionAddressInformation = sessionAddressHolder.getSessionAddresses();
        String path = sessionAddressInformation.get("URL_Path");
        StringBuilder url = new StringBuilder();
        // Boolean.valueOf is true only for a case-insensitive "true"; a missing key or any other
        // text falls back to http.
        if (Boolean.valueOf(sessionAddressInformation.get("IS_HTTPS"))) {
            url.append("https://");
        } else {
            url.append("http://");
        }
        Map<String, String> ipMap = getIPAddress();
        url.append(ipMap.get("neIPAddr"));
        url.append(":");
        url.append(ipMap.get("neIPPort"));
        url.append(path);

        try {
            Connection connection = Jsoup.connect(url.toString());
            connection.validateTLSCertificates(false);
            Document doc = connection.get();
            String titleString = doc.title();
            String[] titleWords = titleString.split(" ");
            // The title is split on single spaces: "Vendor Model" yields two words and passes,
            // while "Vendor Model X" yields three words and an empty title yields one, and both
            // are rejected.
            if (titleWords.length != 2) {
                traceError(this.getClass(), "getFingerPrintData invalid service tilte: " + titleString);
                throw new RequestFailure(RequestError.OPERATION_FAILED, "Service title: " + titleString);
            }
            fingerprint.setVendor(titleWords[0]);
            fingerprint.setModel(titleWords[1]);
            // The title carries no version, so an empty string is reported.
            fingerprint.setVersion("");
            return fingerprint;
        } catch (MalformedURLException e) {
            traceError(this.getClass(), "getFingerPrintData MalformedURL", e);
            throw new RequestFailure(RequestError.OPERATION_FAILED, "Invalid url " + url);
        } catch (IOException e) {
            traceError(this.getClass(), "getFingerPrintData connection error: ", e);
            throw new RequestFailure(RequestError.OPERATION_FAILED, "IOException for service");

        }
    }
}
