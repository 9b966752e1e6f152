/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.base.agent.api.associationmgmt;

import com.nakina.adapter.api.requestarguments.sessionmanagement.AuthenticationArguments;
import com.nakina.adapter.api.responsedata.sessionmanagement.AuthenticationResponseData;
import com.nakina.adapter.base.agent.api.base.BaseData;
import com.nakina.adapter.base.agent.api.base.RequestFailure;
import com.nakina.oss.shared.type.ConnectionProtocol;
import com.nakina.oss.shared.type.ManagementProtocol;

public abstract class LoginStrategyBase extends BaseData {
    public abstract AuthenticationResponseData doLogin(AuthenticationArguments credentials, ManagementProtocol managementProtocol,
            ConnectionProtocol connectionProtocol) throws RequestFailure;
}
