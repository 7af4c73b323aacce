/*
 * Wraps the activation code that AirGapAdapter reads from an air-gap response.
 */
package com.zallavik.dto;

public class AirGapResponse {

    private final String activationCode;

    public AirGapResponse(String activationCode) {
        this.activationCode = activationCode;
    }

    public String getActivationCode() {
        return activationCode;
    }

}
