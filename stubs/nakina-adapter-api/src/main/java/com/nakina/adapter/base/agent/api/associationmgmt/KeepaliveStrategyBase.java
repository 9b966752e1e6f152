/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.base.agent.api.associationmgmt;

import com.nakina.adapter.base.agent.api.base.BaseData;
import com.nakina.adapter.base.agent.api.base.RequestFailure;
import com.nakina.oss.shared.type.ConnectionProtocol;
import com.nakina.oss.shared.type.ManagementProtocol;

public abstract class KeepaliveStrategyBase extends BaseData {
    public abstract void doKeepalive(ManagementProtocol managementProtocol, ConnectionProtocol connectionProtocol)
            throws RequestFailure;
}
