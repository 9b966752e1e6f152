/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.api.capabilities.nesecurity;

import java.util.List;

public class NESecurityCapability {

    private final List<CredentialDBCapability> credentialDBs;

    public NESecurityCapability(List<CredentialDBCapability> credentialDBs) {
        this.credentialDBs = credentialDBs;
    }

    @Override
    public String toString() {
        return "Credential stores " + credentialDBs;
    }
}
