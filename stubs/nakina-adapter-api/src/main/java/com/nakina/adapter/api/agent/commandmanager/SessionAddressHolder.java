/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.api.agent.commandmanager;

import java.util.Map;

public class SessionAddressHolder {

    private final Map<String, String> sessionAddresses;

    public SessionAddressHolder(Map<String, String> sessionAddresses) {
        this.sessionAddresses = sessionAddresses;
    }

    public Map<String, String> getSessionAddresses() {
        return sessionAddresses;
    }
}
