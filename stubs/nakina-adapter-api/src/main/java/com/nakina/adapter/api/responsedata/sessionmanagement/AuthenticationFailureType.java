/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.api.responsedata.sessionmanagement;

public enum AuthenticationFailureType {
    OTHER_ERROR
}
