/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.base.capability.api;

import com.nakina.adapter.api.capabilitiesbuilder.ne.NEInterfaceListCapabilityBuilder;

/** Declares the interfaces through which the adapter manages the device. */
public abstract class NEInterfaceCapabilityBase {
    public abstract NEInterfaceListCapabilityBuilder getCapability();
}
