/*
 * Logout is a no-op for AppLaunch: it traces and returns a success response without contacting the
 * NE, mirroring Login, which also opens no session.
 */
package com.nokia.netguard.adapter.requests;

import com.nakina.adapter.api.requestarguments.sessionmanagement.AuthenticationArguments;
import com.nakina.adapter.api.responsedata.sessionmanagement.AuthenticationResponseData;
import com.nakina.adapter.base.agent.api.associationmgmt.LogoutStrategyBase;
import com.nakina.adapter.base.agent.api.base.RequestFailure;
import com.nakina.oss.shared.type.ConnectionProtocol;
import com.nakina.oss.shared.type.ManagementProtocol;

public class Logout extends LogoutStrategyBase {
    @Override
    public AuthenticationResponseData doLogout(AuthenticationArguments credentials, ManagementProtocol managementProtocol, ConnectionProtocol connectionProtocol) throws RequestFailure {
        traceInfo(this.getClass(), "Logout not required for AppLaunch");
        // The empty response reports success whatever credentials or protocol are passed.
        return new AuthenticationResponseData();
    }
}
