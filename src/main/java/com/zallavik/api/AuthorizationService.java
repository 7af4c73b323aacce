/*
 * Verifies RSA signatures over text with the public key from the configuration.
 */
package com.zallavik.api;

import com.zallavik.ZallaVikConfiguration;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

public class AuthorizationService {

    private final ZallaVikConfiguration configuration;

    public AuthorizationService(ZallaVikConfiguration configuration) {
        this.configuration = configuration;
    }

    /**
     * Rebuilds the key on every call: it decodes the configured Base64 text as an X.509 key,
     * hashes the UTF-8 bytes of data with SHA-256 and returns whether the Base64-decoded signature
     * matches; malformed Base64 throws IllegalArgumentException, and a bad key throws
     * GeneralSecurityException.
     */
    public boolean checkSignature(String signature, String data) throws GeneralSecurityException {
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(configuration.getPublicKey()))));
        verifier.update(data.getBytes(StandardCharsets.UTF_8));
        return verifier.verify(Base64.getDecoder().decode(signature));
    }

}
