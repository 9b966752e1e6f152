/*
 * Column names of the batch CSV; BatchProcessor fetches each cell by constant name.
 */
package com.nokia.netguard.adt.adtgen.batch;

public enum AdapterRecordFields {
  VENDOR,
  MODEL,
  VERSION,
  VERSION_PATTERN,
  CUSTOMER,
  AUTHOR,
  ADAPTER_TEMPLATE
}
