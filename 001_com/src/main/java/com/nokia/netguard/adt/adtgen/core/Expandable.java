package com.nokia.netguard.adt.adtgen.core;

/**
 * An item of the repository or of the workspace that is listed in one line (collapsed)
 * or described in full (expanded): the Maven coordinates and what the adapter offers.
 */
public abstract class Expandable {

    protected String name;
    protected String groupId;
    protected String artifactId;
    protected String version;
    protected String description;
    protected String interfaces;
    protected String requests;
    protected String adapterGroupIdPart;

    /**
     * Builds the one-line representation.
     *
     * @param prefix String shown before the name
     * @return String with the main parameters
     */
    public abstract String collapsed(String prefix);

    /**
     * Builds the detailed representation.
     *
     * @param prefix String shown in the first line
     * @return String with the details
     */
    public abstract String expanded(String prefix);

    public String collapsed(int index) {
        return collapsed(String.valueOf(index));
    }

    public String expanded(int index) {
        return expanded(String.valueOf(index));
    }

    public int minLength(int value, int min) {
        return Math.max(value, min);
    }

    public String getString(String nullableString) {
        return nullableString == null ? "" : nullableString;
    }

    public String getName() {
        return getString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGroupId() {
        return getString(groupId);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getArtifactId() {
        return getString(artifactId);
    }

    public void setArtifactId(String artifactId) {
        this.artifactId = artifactId;
    }

    public String getVersion() {
        return getString(version);
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getDescription() {
        return getString(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getInterfaces() {
        return getString(interfaces);
    }

    public void setInterfaces(String interfaces) {
        this.interfaces = interfaces;
    }

    public String getRequests() {
        return getString(requests);
    }

    public void setRequests(String requests) {
        this.requests = requests;
    }

    public String getAdapterGroupIdPart() {
        return adapterGroupIdPart;
    }

    public void setAdapterGroupIdPart(String adapterGroupIdPart) {
        this.adapterGroupIdPart = adapterGroupIdPart;
    }

    @Override
    public String toString() {
        return getGroupId() + ":" + getArtifactId() + ":" + getVersion();
    }
}
