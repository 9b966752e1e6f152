/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.api.responsedata.sessionmanagement;

/** The answer to a login or logout: success, or the failure and its message. */
public class AuthenticationResponseData {

    private final String message;
    private final AuthenticationFailureType failureType;

    public AuthenticationResponseData() {
        this(null, null);
    }

    public AuthenticationResponseData(String message, AuthenticationFailureType failureType) {
        this.message = message;
        this.failureType = failureType;
    }

    public boolean isSuccess() {
        return failureType == null;
    }

    @Override
    public String toString() {
        return isSuccess() ? "success" : "failed, " + failureType + ": " + message;
    }
}
