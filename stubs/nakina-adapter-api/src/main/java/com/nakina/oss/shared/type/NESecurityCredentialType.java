/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.oss.shared.type;

public enum NESecurityCredentialType {
    ACCOUNT
}
