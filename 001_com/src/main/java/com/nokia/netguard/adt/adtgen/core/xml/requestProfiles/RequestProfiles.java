package com.nokia.netguard.adt.adtgen.core.xml.requestProfiles;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The request profiles file of an adapter project: the requests that the adapter serves.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RequestProfiles {

    @JacksonXmlElementWrapper(useWrapping = false)
    @JacksonXmlProperty(localName = "Request")
    private List<Request> requests = new ArrayList<>();

    public List<Request> getRequests() {
        return requests;
    }

    /**
     * A request served by the adapter, named as the framework names it (Login_REQ, ...).
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Request {
        @JacksonXmlProperty(isAttribute = true)
        private String name;

        public String getName() {
            return name;
        }
    }
}
