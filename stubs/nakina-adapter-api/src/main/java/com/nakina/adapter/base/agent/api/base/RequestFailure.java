/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.base.agent.api.base;

import com.nakina.oss.shared.request.RequestError;

/** A request that the adapter could not carry out. */
public class RequestFailure extends Exception {

    private final RequestError error;

    public RequestFailure(RequestError error, String message) {
        super(message);
        this.error = error;
    }

    public RequestError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "RequestFailure " + error + ": " + getMessage();
    }
}
