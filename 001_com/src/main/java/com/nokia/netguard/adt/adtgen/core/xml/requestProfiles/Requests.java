package com.nokia.netguard.adt.adtgen.core.xml.requestProfiles;

/**
 * Classifies the requests in buckets related to the Threat Scenario.
 */
public enum Requests {
    CLIsso,
    GUIsso,
    PrivEscal,
    PassRota,
    GSretr,
    GSrecon,
    Discovery,
    Fingerprint,
    Keepalive,
    CRUD,
    // Any other requests
    other;

    /**
     *  Returns the enumerator type according to the request name.
     *
     * @param request the request name
     * @return the selected enumerator type
     */
    public static Requests forRequest(String request) {
        // Names must match exactly, including case and the _REQ suffix. A null name throws
        // NullPointerException from the string switch. Any unlisted name maps to other.
        switch (request) {
            case "Login_REQ":
            case "Logout_REQ":
                // Both login and logout land in the same bucket.
                return CLIsso;

            case "Fingerprint_REQ":
                return Fingerprint;

            case "Keepalive_REQ":
                return Keepalive;

            case "RetrieveResourceRawAttrs_REQ":
                return GSretr;

            case "EditResourcesRawAttributes_REQ":
            case "CreateResourcesRawAttributes_REQ":
            case "DeleteResourcesRawAttributes_REQ":
                // Create, edit and delete of raw attributes all count as GSrecon.
                return GSrecon;

            case "EditMyPassword_REQ":
            case "EditUser_REQ":
                // Editing any user is treated as password rotation, alongside editing one's own
                // password.
                return PassRota;

            case "CreateUser_REQ":
            case "DeleteUser_REQ":
                return CRUD;

            case "EscalatePrivilege_REQ":
                return PrivEscal;

            default:
                return other;

        }
    }
}
