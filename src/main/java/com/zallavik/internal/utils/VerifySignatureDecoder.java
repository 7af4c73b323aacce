/*
 * Checks a server signature on each Feign response body before passing the response on to another
 * decoder. The first "licensesignature" header value and the body text are handed to
 * AuthorizationService.checkSignature. A false result or any error in the check becomes a
 * ZallaVikException. Reading the body consumes its stream, so the saved bytes are put into a
 * rebuilt response for the wrapped decoder.
 */
package com.zallavik.internal.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zallavik.api.AuthorizationService;
import com.zallavik.model.exceptions.ZallaVikException;

import feign.Response;
import feign.Util;
import feign.codec.Decoder;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerifySignatureDecoder implements Decoder {

    private static final Logger log = LoggerFactory.getLogger(VerifySignatureDecoder.class);
    private final Decoder nextDecoder;
    private final AuthorizationService authorizationService;

    public VerifySignatureDecoder(Decoder nextDecoder, AuthorizationService authorizationService) {
        this.nextDecoder = nextDecoder;
        this.authorizationService = authorizationService;
    }

    @Override
    public Object decode(Response response, Type type) throws IOException {
        Map<String, Collection<String>> headers = response.headers();
        // A missing header yields an empty collection and so an empty signature string, which is
        // still passed to the check rather than rejected here.
        Collection<String> headerValues = headers.getOrDefault("licensesignature", new ArrayList<>());
        String signature = headerValues.stream().findFirst().orElse("");

        byte[] bodyData = Util.toByteArray(response.body().asInputStream());
        String data = new String(bodyData, StandardCharsets.UTF_8);
        // Primitive and non-JSON bodies are quoted before the signature is checked
        try {
            JsonElement jsonElement = JsonParser.parseString(data);

            if (jsonElement.isJsonPrimitive()) {
                // For example, a body of 42 is checked as "42" with quotes, while JSON objects and
                // arrays are checked exactly as received.
                data = "\"" + data + "\"";
            }

        } catch (Exception e) {
            data = "\"" + data + "\"";
        }
        try {
            boolean isValidSignature = authorizationService.checkSignature(signature, data);

            if (!isValidSignature) {
                throw new ZallaVikException("Could not verify license");
            }
        } catch (Exception e) {
            log.error("Error in verifying license signature.", e);
            throw new ZallaVikException("Could not verify license");
        }

        // The response is rebuilt from the bytes read above because its original body stream has
        // already been consumed.
        Response newResponse = response.toBuilder().body(bodyData).build();
        return nextDecoder.decode(newResponse, type);

    }

}
