/*
 * Holds a license's data together with the raw server response and its signature, and builds an
 * updated copy from the result of a license check.
 */
package com.zallavik;

import com.zallavik.dto.CheckResponse;

public class License {

    private LicenseData data;
    private String serverResponse;
    private String serverSignature;

    public License(LicenseData data, String serverResponse, String serverSignature) {
        this.data = data;
        this.serverResponse = serverResponse;
        this.serverSignature = serverSignature;
    }

    public static License createFromCheck(License license, CheckResponse checkResponse) {
        // Only the license key survives from the old data: the stored signature becomes null, the
        // active flag and validity come from the check, and the server response and signature are
        // carried over unchanged.
        LicenseData data = new LicenseData(license.getData().getLicenseKey(), null,
                checkResponse.isLicenseActive(), checkResponse.getValidityPeriod());
        return new License(data, license.getServerResponse(), license.getServerSignature());
    }

    public LicenseData getData() {
        return data;
    }

    public String getServerResponse() {
        return serverResponse;
    }

    public String getServerSignature() {
        return serverSignature;
    }

}
