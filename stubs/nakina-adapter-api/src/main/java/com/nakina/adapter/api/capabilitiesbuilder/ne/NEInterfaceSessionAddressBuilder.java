/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.api.capabilitiesbuilder.ne;

/** A session address: a setting of the interface that the operator gives for each device. */
public class NEInterfaceSessionAddressBuilder {

    private final String name;
    private final String description;

    public NEInterfaceSessionAddressBuilder(String name, String description) {
        this.name = name;
        this.description = description;
    }

    @Override
    public String toString() {
        return name + " (" + description + ")";
    }
}
