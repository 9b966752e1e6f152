/*
 * Declares one credential store, Accounts, that only the AppLaunch interface uses. It is not
 * shared with other interfaces, and the NE is marked as taking no create, read, update or delete
 * requests for it.
 */
package com.nokia.netguard.adapter.capabilities;

import com.nakina.adapter.api.capabilities.nesecurity.AccountDBCapability;
import com.nakina.adapter.api.capabilities.nesecurity.CredentialDBCapability;
import com.nakina.adapter.api.capabilities.nesecurity.NESecurityCapability;
import com.nakina.adapter.base.capability.api.NESecurityCapabilityBase;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Security capability declaring a non-shared account credential store used by the AppLaunch interface.
 */

public class NESecurityCapabilityStrategy extends NESecurityCapabilityBase {
    /** Returns the standard NESecurityCapability */
    @Override
    public NESecurityCapability getCapability() {
        ArrayList<CredentialDBCapability> dblist = new ArrayList<CredentialDBCapability>();
        AccountDBCapability accountDBCapability = new AccountDBCapability();
        accountDBCapability.setCredentialDBName("Accounts");
        accountDBCapability.setIsSharedStore(false);
        accountDBCapability.setNESupportsCRUDRequests(false);
        // The listed name must equal the interface name declared in NEInterfaceCapabilityStrategy
        // so that the two capabilities refer to the same interface.
        accountDBCapability.setInterfaceNamesUsingThisCredentialDB(Arrays.asList("AppLaunch"));
        dblist.add(accountDBCapability);
        return new NESecurityCapability(dblist);
    }
}
