/*
 * Maps a pom.xml onto Java objects with Jackson XML, keeping only coordinates, properties and
 * profile entries and skipping every other element.
 */
package com.nokia.netguard.adt.adtgen.core.xml.pom;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The parts of an adapter project's pom.xml that the workspace shows.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Pom {

    private String groupId;
    private String artifactId;
    private String version;
    /**
     * Starts empty, so a pom without a properties section gives an empty Properties object rather
     * than null.
     */
    private Properties properties = new Properties();
    /**
     * Repeated profile elements inside the profiles wrapper become Profile objects; the list stays
     * empty when none are present.
     */
    @JacksonXmlElementWrapper(localName = "profiles")
    @JacksonXmlProperty(localName = "profile")
    private List<Profile> profiles = new ArrayList<>();

    public String getGroupId() {
        return groupId;
    }

    public String getArtifactId() {
        return artifactId;
    }

    public String getVersion() {
        return version;
    }

    public Properties getProperties() {
        return properties;
    }

    public List<Profile> getProfiles() {
        return profiles;
    }
}
