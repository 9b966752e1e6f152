/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.api.capabilitiesbuilder.ne;

import com.nakina.oss.shared.type.ManagementProtocol;
import com.nakina.oss.shared.type.NESecurityCredentialType;

/** An interface of the device: its name, how it is managed, its credentials and session addresses. */
public class NEInterfaceCapabilityBuilder {

    private final String name;
    private final ManagementProtocol managementProtocol;
    private final NESecurityCredentialType credentialType;
    private boolean managementSupport;
    private NEInterfaceSessionAddressListBuilder sessionAddresses = new NEInterfaceSessionAddressListBuilder();

    public NEInterfaceCapabilityBuilder(String name, ManagementProtocol managementProtocol, NESecurityCredentialType credentialType) {
        this.name = name;
        this.managementProtocol = managementProtocol;
        this.credentialType = credentialType;
    }

    public void setManagementSupport(boolean managementSupport) {
        this.managementSupport = managementSupport;
    }

    public void setSessionAddresses(NEInterfaceSessionAddressListBuilder sessionAddresses) {
        this.sessionAddresses = sessionAddresses;
    }

    public String getName() {
        return name;
    }

    public ManagementProtocol getManagementProtocol() {
        return managementProtocol;
    }

    @Override
    public String toString() {
        return "Interface " + name + ": " + managementProtocol + ", " + credentialType
                + (managementSupport ? ", management supported" : "") + ", session addresses " + sessionAddresses;
    }
}
