/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.base.capability.api;

import com.nakina.adapter.api.capabilities.nesecurity.NESecurityCapability;

/** Declares the credential stores of the device. */
public abstract class NESecurityCapabilityBase {
    public abstract NESecurityCapability getCapability();
}
