/* Stand-in for NetGuard's adapter framework API: only what the adapters call and the host runner needs. */
package com.nakina.adapter.api.responsedata.sessionmanagement;

/** What the device says it is. */
public class FingerprintResponseData {

    private String vendor;
    private String model;
    private String version;

    public FingerprintResponseData() {
    }

    public FingerprintResponseData(String vendor, String model, String version) {
        this.vendor = vendor;
        this.model = model;
        this.version = version;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "vendor " + vendor + ", model " + model + ", version " + version;
    }
}
