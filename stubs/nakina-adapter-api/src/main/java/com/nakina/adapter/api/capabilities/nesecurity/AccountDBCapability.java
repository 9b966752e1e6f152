/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.api.capabilities.nesecurity;

/** A store of accounts. */
public class AccountDBCapability extends CredentialDBCapability {
}
