/*
 * Mutable bean holding the fields of one adapter generation request, with plain getters and
 * setters. setAdapterAuthor is the only setter that changes its input.
 */
package com.nokia.netguard.adt.adtgen.cli;

public class AdapterGenerationRequestProperties {

  /**
   * Fixed prefix put in front of every author name passed to setAdapterAuthor.
   */
  private static final String AUTHOR = "Example Software / ";

  private String adapterNeVendor;

  private String adapterNeModel;

  private String adapterNeVersion;

  private String adapterNeVerPattern;

  private String adapterCustomer;

  private String adapterAuthor;

  private String adapterType;

  public String getAdapterNeVendor() {
    return adapterNeVendor;
  }

  public void setAdapterNeVendor(String adapterNeVendor) {
    this.adapterNeVendor = adapterNeVendor;
  }

  public String getAdapterNeModel() {
    return adapterNeModel;
  }

  public void setAdapterNeModel(String adapterNeModel) {
    this.adapterNeModel = adapterNeModel;
  }

  public String getAdapterNeVersion() {
    return adapterNeVersion;
  }

  public void setAdapterNeVersion(String adapterNeVersion) {
    this.adapterNeVersion = adapterNeVersion;
  }

  public String getAdapterNeVerPattern() {
    return adapterNeVerPattern;
  }

  public void setAdapterNeVerPattern(String adapterNeVerPattern) {
    this.adapterNeVerPattern = adapterNeVerPattern;
  }

  public String getAdapterCustomer() {
    return adapterCustomer;
  }

  public void setAdapterCustomer(String adapterCustomer) {
    this.adapterCustomer = adapterCustomer;
  }

  public String getAdapterAuthor() {
    return adapterAuthor;
  }

  /**
   * Stores AUTHOR followed by the given name, so the getter never returns the raw value. Each call
   * starts again from the constant, so calling it twice does not stack prefixes. A null argument
   * is stored as the prefix followed by "null".
   */
  public void setAdapterAuthor(String adapterAuthor) {
    this.adapterAuthor = AUTHOR + adapterAuthor;
  }

  public String getAdapterType() {
    return adapterType;
  }

  public void setAdapterType(String adapterType) {
    this.adapterType = adapterType;
  }

}
