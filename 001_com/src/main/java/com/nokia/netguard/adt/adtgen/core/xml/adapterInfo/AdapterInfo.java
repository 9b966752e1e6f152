/*
 * Maps an adapterInfo.xml document onto Java objects through Jackson XML data binding: elements
 * and attributes fill the annotated private fields, and the getters give read-only access since no
 * setters exist. Unknown elements are skipped here and in each Component, so extra content in the
 * file does not fail the read.
 */
package com.nokia.netguard.adt.adtgen.core.xml.adapterInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlElementWrapper;
import com.fasterxml.jackson.dataformat.xml.annotation.JacksonXmlProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapterInfo.xml of an adapter project: the network element it is for and its components.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AdapterInfo {

    @JacksonXmlProperty(localName = "Vendor")
    private String vendor;
    @JacksonXmlProperty(localName = "Model")
    private String model;
    @JacksonXmlProperty(localName = "NeVersion")
    private String neVersion;
    @JacksonXmlProperty(localName = "NeVersionPattern")
    private String neVersionPattern;
    @JacksonXmlProperty(localName = "Author")
    private String author;
    /**
     * The wrapper element Components holds repeated Component elements; if it is absent the field
     * keeps its initial empty list, so callers can iterate without a null check.
     */
    @JacksonXmlElementWrapper(localName = "Components")
    @JacksonXmlProperty(localName = "Component")
    private List<Component> components = new ArrayList<>();

    public String getVendor() {
        return vendor;
    }

    public String getModel() {
        return model;
    }

    public String getNeVersion() {
        return neVersion;
    }

    public String getNeVersionPattern() {
        return neVersionPattern;
    }

    public String getAuthor() {
        return author;
    }

    /**
     * Returns the field's own list, not a copy, so changes by a caller show in this object.
     */
    public List<Component> getComponents() {
        return components;
    }

    /**
     * A component of the adapter, named by its type, in a file of the project's resources.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Component {
        /**
         * Read from XML attributes, e.g. <Component type="..." filename="..."/>, not from child
         * elements; a missing attribute leaves the field null.
         */
        @JacksonXmlProperty(isAttribute = true)
        private String type;
        @JacksonXmlProperty(isAttribute = true)
        private String filename;

        public String getType() {
            return type;
        }

        public String getFilename() {
            return filename;
        }
    }
}
