/*
 * Declares the adapter's one NE interface: an adapter-managed interface called AppLaunch that
 * authenticates with an account credential. getCapability wraps the builder from
 * getAdapterManagedCapabilityBuilder in a one-entry list. The interface name and the session
 * address keys IS_HTTPS and URL_Path must match the strings that Fingerprint and the security
 * capability use to look them up.
 */
package com.nokia.netguard.adapter.capabilities;

import com.nakina.adapter.api.capabilitiesbuilder.ne.NEInterfaceCapabilityBuilder;
import com.nakina.adapter.api.capabilitiesbuilder.ne.NEInterfaceListCapabilityBuilder;
import com.nakina.adapter.api.capabilitiesbuilder.ne.NEInterfaceSessionAddressBuilder;
import com.nakina.adapter.api.capabilitiesbuilder.ne.NEInterfaceSessionAddressListBuilder;
import com.nakina.adapter.base.capability.api.NEInterfaceCapabilityBase;
import com.nakina.oss.shared.type.ManagementProtocol;
import com.nakina.oss.shared.type.NESecurityCredentialType;

/**
* Our interface of the NE
*/

public class NEInterfaceCapabilityStrategy extends NEInterfaceCapabilityBase {

    @Override
    public NEInterfaceListCapabilityBuilder getCapability() {
        NEInterfaceListCapabilityBuilder interfaceListCapability = new NEInterfaceListCapabilityBuilder();
        // Only one interface is added, so the list the framework sees always holds exactly the
        // AppLaunch entry.
        interfaceListCapability.add(getAdapterManagedCapabilityBuilder());
        return interfaceListCapability;
    }

    /**
     * Provider capability builder for the adapter managed connection.
     * @return object created with associated capability builder.
     */
    private NEInterfaceCapabilityBuilder getAdapterManagedCapabilityBuilder() {
        // The name AppLaunch is the key other classes use to fetch the session command manager and
        // to bind the Accounts credential store.
        NEInterfaceCapabilityBuilder adapterManagedBuilder = new NEInterfaceCapabilityBuilder("AppLaunch",
                ManagementProtocol.ADAPTER_MANAGED, NESecurityCredentialType.ACCOUNT);
        adapterManagedBuilder.setManagementSupport(true);

        // List of the session address variables.
        NEInterfaceSessionAddressListBuilder sessionAddressesBuilder = new NEInterfaceSessionAddressListBuilder();
        sessionAddressesBuilder
                .add(new NEInterfaceSessionAddressBuilder("IS_HTTPS", "true if connection is using https protocol"));
        sessionAddressesBuilder.add(new NEInterfaceSessionAddressBuilder("URL_Path", "URL Path"));
        adapterManagedBuilder.setSessionAddresses(sessionAddressesBuilder);
        return adapterManagedBuilder;
    }
}
