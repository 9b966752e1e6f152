/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.api.capabilities.nesecurity;

import java.util.List;

/** A credential store of the device, and the interfaces that use it. */
public abstract class CredentialDBCapability {

    private String credentialDBName;
    private boolean isSharedStore;
    private boolean neSupportsCRUDRequests;
    private List<String> interfaceNames;

    public void setCredentialDBName(String credentialDBName) {
        this.credentialDBName = credentialDBName;
    }

    public void setIsSharedStore(boolean isSharedStore) {
        this.isSharedStore = isSharedStore;
    }

    public void setNESupportsCRUDRequests(boolean neSupportsCRUDRequests) {
        this.neSupportsCRUDRequests = neSupportsCRUDRequests;
    }

    public void setInterfaceNamesUsingThisCredentialDB(List<String> interfaceNames) {
        this.interfaceNames = interfaceNames;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + " " + credentialDBName + ": shared " + isSharedStore
                + ", CRUD requests " + neSupportsCRUDRequests + ", interfaces " + interfaceNames;
    }
}
