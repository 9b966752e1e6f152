/*
 * Performs no real authentication. Login succeeds for any credentials as long as the connection
 * protocol is ADAPTER_MANAGED, the protocol the interface capability declares. Any other protocol
 * gets a failure response of type OTHER_ERROR rather than an exception.
 */
package com.nokia.netguard.adapter.requests;

import com.nakina.adapter.api.requestarguments.sessionmanagement.AuthenticationArguments;
import com.nakina.adapter.api.responsedata.sessionmanagement.AuthenticationFailureType;
import com.nakina.adapter.api.responsedata.sessionmanagement.AuthenticationResponseData;
import com.nakina.adapter.base.agent.api.associationmgmt.LoginStrategyBase;
import com.nakina.adapter.base.agent.api.base.RequestFailure;
import com.nakina.oss.shared.type.ConnectionProtocol;
import com.nakina.oss.shared.type.ManagementProtocol;

public class Login extends LoginStrategyBase {
    @Override
    public AuthenticationResponseData doLogin(AuthenticationArguments credentials, ManagementProtocol managementProtocol, ConnectionProtocol connectionProtocol) throws RequestFailure {
        if (connectionProtocol.equals(ConnectionProtocol.ADAPTER_MANAGED)) {
            // The no-argument response denotes success; the credentials are never examined.
            return new AuthenticationResponseData();
        }

        return new AuthenticationResponseData("Invalid connection protocol please use ADAPTER_MANAGED.",
                AuthenticationFailureType.OTHER_ERROR);
    }
}
