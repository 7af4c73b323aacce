/*
 * Holds the Base64 public key text that AuthorizationService uses to check signatures.
 */
package com.zallavik;

public class ZallaVikConfiguration {

    private final String publicKey;

    public ZallaVikConfiguration(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

}
