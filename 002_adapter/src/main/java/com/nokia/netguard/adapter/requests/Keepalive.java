/*
 * Satisfies the framework's keepalive step with a no-op: it only writes a trace line, never throws
 * and sends nothing to the NE.
 */
package com.nokia.netguard.adapter.requests;

import com.nakina.adapter.base.agent.api.associationmgmt.KeepaliveStrategyBase;
import com.nakina.adapter.base.agent.api.base.RequestFailure;
import com.nakina.oss.shared.type.ConnectionProtocol;
import com.nakina.oss.shared.type.ManagementProtocol;

public class Keepalive extends KeepaliveStrategyBase {
    @Override
    public void doKeepalive(ManagementProtocol managementProtocol, ConnectionProtocol connectionProtocol)
            throws RequestFailure {
        traceInfo(this.getClass(), "Keepalive not required for AppLaunch");
    }
}
