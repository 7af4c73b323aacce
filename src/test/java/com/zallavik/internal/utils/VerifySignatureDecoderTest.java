/*
 * Checks that VerifySignatureDecoder refuses a response whose licensesignature header does not
 * verify against the configured public key, and that it refuses before reaching the wrapped
 * decoder.
 */
package com.zallavik.internal.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.zallavik.ZallaVikConfiguration;
import com.zallavik.api.AuthorizationService;
import com.zallavik.model.exceptions.ZallaVikException;

import feign.Request;
import feign.Response;

import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class VerifySignatureDecoderTest {

    @Test
    public void refusesResponseWithForgedSignature() throws Exception {
        // A fresh key pair is generated and its private half dropped, so no signature can match
        // this public key.
        byte[] publicKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded();
        // The delegate throws AssertionError, which is not the expected exception type, so the
        // test fails if the response is passed on before the signature is refused.
        VerifySignatureDecoder decoder = new VerifySignatureDecoder((response, type) -> {
            throw new AssertionError();
        }, new AuthorizationService(new ZallaVikConfiguration(Base64.getEncoder().encodeToString(publicKey))));
        // The header carries an arbitrary 256-byte value in Base64 as the signature over the body
        // text.
        Response response = Response.builder().status(200)
                .request(Request.create(Request.HttpMethod.GET, "/check", Map.of(), null, UTF_8, null))
                .headers(Map.of("licensesignature", List.of(Base64.getEncoder().encodeToString(new byte[256]))))
                .body("{\"license_active\":true}", UTF_8).build();

        ZallaVikException e = assertThrows(ZallaVikException.class, () -> decoder.decode(response, String.class));
        assertEquals("Could not verify license", e.getMessage());
    }

}
