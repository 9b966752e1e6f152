/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.api.capabilitiesbuilder.ne;

import java.util.ArrayList;

public class NEInterfaceListCapabilityBuilder extends ArrayList<NEInterfaceCapabilityBuilder> {
}
