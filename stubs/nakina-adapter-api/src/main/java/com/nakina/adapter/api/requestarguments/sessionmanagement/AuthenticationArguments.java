/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.api.requestarguments.sessionmanagement;

public class AuthenticationArguments {

    private final String userName;
    private final String password;

    public AuthenticationArguments(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
