package com.nokia.netguard.adt.adtgen.core.xml.pom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A build profile of an adapter project's pom.xml.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Profile {

    private String id;

    public String getId() {
        return id;
    }
}
