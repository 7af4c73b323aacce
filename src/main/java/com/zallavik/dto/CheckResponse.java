/*
 * Holds a check result, namely whether the license is active and its validity time; CustomAdapter
 * builds it and License.createFromCheck consumes it.
 */
package com.zallavik.dto;

import java.time.ZonedDateTime;

public class CheckResponse {

    private final boolean licenseActive;
    private final ZonedDateTime validityPeriod;

    public CheckResponse(boolean licenseActive, ZonedDateTime validityPeriod) {
        this.licenseActive = licenseActive;
        this.validityPeriod = validityPeriod;
    }

    public boolean isLicenseActive() {
        return licenseActive;
    }

    public ZonedDateTime getValidityPeriod() {
        return validityPeriod;
    }

}
