/*
 * Lists the three adapter type names; valuesStr joins them in declaration order, giving
 * STD,STDc,CUST.
 */
package com.nokia.netguard.adt.adtgen.core;

import java.util.ArrayList;
import java.util.List;

public enum AdapterType {
	STD,
	STDc,
	CUST,
	;
	public static String valuesStr() {
		List<String> values = new ArrayList<>();
		for(AdapterType at: AdapterType.values()) {
			values.add(at.toString());
		}
		return String.join(",", values);
	}
}
