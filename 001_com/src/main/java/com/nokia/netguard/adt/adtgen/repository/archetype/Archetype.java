package com.nokia.netguard.adt.adtgen.repository.archetype;

import com.nokia.netguard.adt.adtgen.core.Expandable;

import java.util.Formatter;

import org.apache.commons.lang.StringUtils;
import org.minomex.console.util.Ansi;

/**
 * A Maven archetype: a template that creates a standard project, according to the rules written in the pom.xml file
 * of the archetype.
 *
 */
public class Archetype extends Expandable {

    // Indicates if this is an internal ADT template
    private boolean internal;

    /**
     * Checks whether the group id belongs to the internal adapter group.
     *
     * @return true or false
     */
    public boolean isInternal() {
        // Decided by the group id prefix, independent of the internal field set through
        // setInternal.
        return groupId != null && groupId.startsWith("com.nokia.netguard.adapter");
    }

    /**
     * Checks if the current archetype matches with the specified keyword.
     *
     * @param filter the keyword to check against
     * @return true or false (if the archetype contains the specified keyword)
     */
    public boolean filter(String filter) {
        // Matching is a case-insensitive substring test. A term found in any one field is enough.
        String f = filter.toLowerCase();
        if (    getGroupId().toLowerCase().contains(f) ||
                getArtifactId().toLowerCase().contains(f) ||
                getVersion().toLowerCase().contains(f) ||
                getDescription().toLowerCase().contains(f) ||
                getName().toLowerCase().contains(f) ||
                getInterfaces().toLowerCase().contains(f) ||
                getRequests().toLowerCase().contains(f))
            return true;

        return false;
    }

    /**
     * Builds a small representation of the archetype with just the main parameters: name, version, interfaces,
     * and requests.
     *
     * @param prefix String shown before the name
     * @return String with the name, version, interfaces, and requests of the archetype
     */
    @Override
    public String collapsed(String prefix) {

        // Gets the console width from the env to avoid line wrapping
        String envCOLUMNS = System.getenv("ADT_CLI_COLUMNS");
        // The default is 140 columns. A non-numeric ADT_CLI_COLUMNS throws NumberFormatException.
        int COLUMNS = envCOLUMNS != null ? Integer.parseInt(envCOLUMNS) : 140;

        // Interfaces and requests are each capped at a third of the width, 46 characters for 140
        // columns.
        String interfaces = StringUtils.abbreviate(getInterfaces(), COLUMNS / 3);
        String requests = StringUtils.abbreviate(getRequests(), COLUMNS / 3);
        // The name column is kept at least 1 wide so the "%-Ns" width stays valid even for an
        // empty name.
        int nameLen = minLength(getName().length() < 1 ? 1 : getName().length(), 1);
        int restLen = minLength(("(I)" + interfaces + " (R)" + requests + " " + getVersion()).length(), 1);
        // Space left for the gap between name and details. The prefix takes its length plus ": ",
        // with a minimum of 5. For 140 columns, prefix "7", a name of 10 and details of 30: 140 -
        // 5 - 10 - 30 = 95.
        int spacer = COLUMNS - (prefix.length() > 3 ? prefix.length() + 2 : 5) - nameLen - restLen;
        // Widths come from the plain text. The colour codes are added to the values afterwards.
        String format = "%" + (prefix.length() > 3 ? prefix.length() : 3) + "s: %-" + nameLen + "s%" + spacer + "s%" + restLen + "s";
        String data = Ansi.FgBlue.colorize("(I)") + interfaces + Ansi.FgGreen.colorize(" (R)") + requests + " " + getVersion();
        return String.format(format, prefix, Ansi.BoldBright.colorize(getName()), " ", data);
    }

    /**
     * Builds a detailed representation of the archetype: name, version, interfaces, requests, description
     * and archetype id.
     *
     * @param prefix String shown in the first line
     * @return String with the details of the archetype
     */
    @Override
    public String expanded(String prefix) {
        StringBuilder sb = new StringBuilder();
        Formatter form = new Formatter(sb);
        // The column is at least as wide as the "Template Name" header, so the header and value
        // line up.
        int nameLen = minLength(Math.max(getName().length(), "Template Name".length()), 1);
        form.format("%" + (prefix.length() > 3 ? prefix.length() : 3) + "s:\n", prefix);
        form.format(Ansi.Dim.colorize("%-" + nameLen + "s  %s\n"), "Template Name", "Version");
        form.format(Ansi.BoldBright.colorize("%-" + nameLen + "s  ") + "%s"+ "\n\n", getName(), getVersion());
        form.format("%s\n", Ansi.Dim.colorize("Interfaces"));
        // Each comma-separated entry is printed with its own (I) marker. An empty list still
        // prints one marker.
        for (String s: getInterfaces().split(",")) form.format(Ansi.FgBlue.colorize("(I)") + "%s ", s);
        form.format("\n\n%s\n", Ansi.Dim.colorize("Requests"));
        for (String s: getRequests().split(",")) form.format(Ansi.FgGreen.colorize("(R)") + "%s ", s);
        form.format("\n\n%s\n", Ansi.Dim.colorize("Description"));
        form.format("%s\n\n", getDescription());
        form.format("%s\n", Ansi.Dim.colorize("Archetype Id"));
        form.format("%s", toString());
        form.close();
        return sb.toString();
    }

    public void setInternal(boolean internal) {
        this.internal = internal;
    }

    public boolean getInternal() {
        return internal;
    }
}
