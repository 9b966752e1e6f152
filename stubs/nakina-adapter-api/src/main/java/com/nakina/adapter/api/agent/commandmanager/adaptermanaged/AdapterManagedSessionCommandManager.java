/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.api.agent.commandmanager.adaptermanaged;

import com.nakina.adapter.api.agent.commandmanager.SessionAddressHolder;

import java.util.Map;

/** The session of an adapter managed interface: its session addresses, and what the adapter keeps between requests. */
public class AdapterManagedSessionCommandManager {

    private final SessionAddressHolder sessionAddressHolder;
    private Object storedObject;

    public AdapterManagedSessionCommandManager(Map<String, String> sessionAddresses) {
        sessionAddressHolder = new SessionAddressHolder(sessionAddresses);
    }

    public SessionAddressHolder getSessionAddressHolder() {
        return sessionAddressHolder;
    }

    public void storeObject(Object object) {
        storedObject = object;
    }

    public Object retrieveStoredObject() {
        return storedObject;
    }
}
