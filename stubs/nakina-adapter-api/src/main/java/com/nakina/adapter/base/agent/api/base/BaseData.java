/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.base.agent.api.base;

import com.nakina.adapter.api.agent.commandmanager.adaptermanaged.AdapterManagedSessionCommandManager;

import java.util.Map;

/** What the host hands a request strategy: the device's address, a session command manager an interface, tracing. */
public abstract class BaseData {

    private Map<String, String> ipAddress;
    private Map<String, AdapterManagedSessionCommandManager> sessionCommandManagers;

    /**
     * Hands the strategy its context, as the host does before a request.
     *
     * @param ipAddress the device's address: neIPAddr and neIPPort
     * @param sessionCommandManagers the session command manager of each interface, by interface name
     */
    public void setContext(Map<String, String> ipAddress, Map<String, AdapterManagedSessionCommandManager> sessionCommandManagers) {
        this.ipAddress = ipAddress;
        this.sessionCommandManagers = sessionCommandManagers;
    }

    public Map<String, String> getIPAddress() {
        return ipAddress;
    }

    public AdapterManagedSessionCommandManager getAdapterManagedSessionCommandManager(String interfaceName) {
        return sessionCommandManagers.get(interfaceName);
    }

    public void traceInfo(Class<?> clazz, String message) {
        System.out.println("INFO  " + clazz.getSimpleName() + ": " + message);
    }

    public void traceError(Class<?> clazz, String message) {
        System.out.println("ERROR " + clazz.getSimpleName() + ": " + message);
    }

    public void traceError(Class<?> clazz, String message, Throwable throwable) {
        traceError(clazz, message + " " + throwable);
    }
}
