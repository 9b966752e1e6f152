/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.oss.shared.request;

public enum RequestError {
    OPERATION_FAILED,
    RESPONSE_ERROR
}
