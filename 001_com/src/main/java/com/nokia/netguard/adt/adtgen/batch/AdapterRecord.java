/*
 * Holds one batch row as plain strings and, at construction, splits ADAPTER_TEMPLATE into an
 * Archetype so callers get both the raw text and the parsed group, artifact and version. No
 * setters exist, so an instance does not change after the constructor.
 */
package com.nokia.netguard.adt.adtgen.batch;

import com.nokia.netguard.adt.adtgen.repository.archetype.Archetype;

public class AdapterRecord {

  private String vendor;

  private String model;

  private String version;

  private String versionPattern;

  private String customer;

  private String author;

  private String adapterTemplate;

  /**
   * Built from adapterTemplate in the constructor, so it is non-null on any instance whose
   * construction succeeded.
   */
  private Archetype archetype;

  public AdapterRecord(String vendor, String model, String version, String versionPattern, String customer, String author, String adapterTemplate) {
    this.vendor = vendor;
    this.model = model;
    this.version = version;
    this.versionPattern = versionPattern;
    this.customer = customer;
    this.author = author;
    this.adapterTemplate = adapterTemplate;

    // Exactly three colon-separated parts are needed: "tools:basic-adapter:1.2" gives three, while
    // "tools:basic" gives two and the constructor throws IllegalArgumentException.
    String[] archetypeString = adapterTemplate.split(":");
    if(archetypeString.length != 3) {
      throw new IllegalArgumentException("ADAPTER_TEMPLATE needs to be <groupId>:<artifactId>:<version>!");
    }
    this.archetype = new Archetype();
    this.archetype.setGroupId(archetypeString[0]);
    this.archetype.setArtifactId(archetypeString[1]);
    this.archetype.setVersion(archetypeString[2]);
  }

  public String getVendor() {
    return vendor;
  }

  public String getModel() {
    return model;
  }

  public String getVersion() {
    return version;
  }

  public String getVersionPattern() {
    return versionPattern;
  }

  public String getCustomer() {
    return customer;
  }

  public String getAuthor() {
    return author;
  }

  public String getAdapterTemplate() {
    return adapterTemplate;
  }

  public Archetype getArchetype() {
    return archetype;
  }

  @Override
  public String toString() {
    // Joins vendor, model, version, pattern, customer and template with commas, in that order.
    StringBuilder sb = new StringBuilder();
    sb.append(vendor).append(",");
    sb.append(model).append(",");
    sb.append(version).append(",");
    sb.append(versionPattern).append(",");
    sb.append(customer).append(",");
    sb.append(adapterTemplate);
    return sb.toString();
  }
}
