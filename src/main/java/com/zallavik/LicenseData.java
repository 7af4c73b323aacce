/*
 * Carries a license key, its signature, whether the license is active and the time until which it
 * is valid; all four are set in the constructor and read through getters.
 */
package com.zallavik;

import java.time.ZonedDateTime;

public class LicenseData {

    private String licenseKey;
    /**
     * Can be null, because License.createFromCheck builds data without a signature.
     */
    private String licenseSignature;
    private boolean licenseActive;
    private ZonedDateTime validityPeriod;

    public LicenseData(String licenseKey, String licenseSignature, boolean licenseActive,
            ZonedDateTime validityPeriod) {
        this.licenseKey = licenseKey;
        this.licenseSignature = licenseSignature;
        this.licenseActive = licenseActive;
        this.validityPeriod = validityPeriod;
    }

    public String getLicenseKey() {
        return licenseKey;
    }

    public String getLicenseSignature() {
        return licenseSignature;
    }

    public boolean isLicenseActive() {
        return licenseActive;
    }

    public ZonedDateTime getValidityPeriod() {
        return validityPeriod;
    }

}
