/*
 * Describes to the platform the single adapter-managed interface this adapter offers, so the
 * request classes can look up their session by the same name. getCapability wraps the one
 * interface builder in a list, and the private builder sets its protocol, account-type
 * credentials, management support and the two true/false session addresses.
 */
package com.nokia.netguard.adapter.capabilities;

import com.nakina.adapter.api.capabilitiesbuilder.ne.NEInterfaceCapabilityBuilder;
import com.nakina.adapter.api.capabilitiesbuilder.ne.NEInterfaceListCapabilityBuilder;
import com.nakina.adapter.api.capabilitiesbuilder.ne.NEInterfaceSessionAddressBuilder;
import com.nakina.adapter.api.capabilitiesbuilder.ne.NEInterfaceSessionAddressListBuilder;
import com.nakina.adapter.base.capability.api.NEInterfaceCapabilityBase;
import com.nakina.oss.shared.type.ManagementProtocol;
import com.nakina.oss.shared.type.NESecurityCredentialType;

public class ACMCapability extends NEInterfaceCapabilityBase {
    @Override
    public NEInterfaceListCapabilityBuilder getCapability() {
        // do the populates of the beans and output it
        NEInterfaceListCapabilityBuilder interfaceListCapability = new NEInterfaceListCapabilityBuilder();
        interfaceListCapability.add(getAdapterManagedCapabilityBuilder());
        return interfaceListCapability;
    }

    private NEInterfaceCapabilityBuilder getAdapterManagedCapabilityBuilder() {
        // The name AM_HTTP must match the string each request class passes to
        // getAdapterManagedSessionCommandManager, or those lookups would refer to a different
        // interface.
        NEInterfaceCapabilityBuilder adapterManagedBuilder = new NEInterfaceCapabilityBuilder(
                "AM_HTTP", ManagementProtocol.ADAPTER_MANAGED, NESecurityCredentialType.ACCOUNT);

        adapterManagedBuilder.setManagementSupport(true);

        // session addresses configurable for the adapter managed interface
        NEInterfaceSessionAddressListBuilder sessionAddressesBuilder = new NEInterfaceSessionAddressListBuilder();
        // Each entry pairs a setting key with its help text, and both descriptions say the value
        // is true or false.
        sessionAddressesBuilder
                .add(new NEInterfaceSessionAddressBuilder("IS_HTTPS",
                        "true if connection is using https protocol"));
        sessionAddressesBuilder.add(new NEInterfaceSessionAddressBuilder("ALLOW_ALL_CERTS",
                "true if any server certificate should be allowed (esp. self-signed)"));
        adapterManagedBuilder.setSessionAddresses(sessionAddressesBuilder);

        return adapterManagedBuilder;
    }
}
