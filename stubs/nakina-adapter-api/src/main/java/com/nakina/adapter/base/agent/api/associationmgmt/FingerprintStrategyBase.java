/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.base.agent.api.associationmgmt;

import com.nakina.adapter.api.responsedata.sessionmanagement.FingerprintResponseData;
import com.nakina.adapter.base.agent.api.base.BaseData;
import com.nakina.adapter.base.agent.api.base.RequestFailure;

public abstract class FingerprintStrategyBase extends BaseData {
    public abstract FingerprintResponseData getFingerPrintData() throws RequestFailure;
}
