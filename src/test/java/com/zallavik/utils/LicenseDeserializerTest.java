/*
 * Tests LicenseDeserializer through Gson: a license JSON holds stored data, a server_response text
 * and a server_signature, and the tests check how the response updates the stored fields and that
 * a forged signature is refused.
 */
package com.zallavik.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zallavik.License;
import com.zallavik.LicenseData;
import com.zallavik.ZallaVikConfiguration;
import com.zallavik.model.exceptions.ZallaVikException;

import java.security.KeyPairGenerator;
import java.time.ZonedDateTime;
import java.util.Base64;

import org.junit.Test;

public class LicenseDeserializerTest {

    /**
     * gson.toJson escapes the response text and turns a null argument into JSON null; the public
     * key comes from a fresh pair whose private key is dropped.
     */
    private License read(String serverResponse, String serverSignature) throws Exception {
        byte[] publicKey = KeyPairGenerator.getInstance("RSA").generateKeyPair().getPublic().getEncoded();
        ZallaVikConfiguration configuration = new ZallaVikConfiguration(Base64.getEncoder().encodeToString(publicKey));
        Gson gson = new GsonBuilder().registerTypeAdapter(License.class, new LicenseDeserializer(configuration)).create();
        return gson.fromJson("{\"data\":{\"license_key\":\"KEY\",\"license_signature\":\"SIG\"},\"server_response\":"
                + gson.toJson(serverResponse) + ",\"server_signature\":" + gson.toJson(serverSignature) + "}",
                License.class);
    }

    @Test
    public void serverResponseBringsCurrentDataAndStoredSignatureStays() throws Exception {
        // With a null signature the response is still applied: the active flag and validity come
        // from it, while the key and the stored signature stay as given in data.
        LicenseData checked = read("{\"license_active\":true,\"validity_period\":\"2027-06-30T12:00Z\"}", null).getData();
        assertTrue(checked.isLicenseActive());
        assertEquals(ZonedDateTime.parse("2027-06-30T12:00Z"), checked.getValidityPeriod());
        assertEquals("KEY", checked.getLicenseKey());
        assertEquals("SIG", checked.getLicenseSignature());

        // A response holding only license_key replaces the key but keeps the stored signature.
        LicenseData replaced = read("{\"license_key\":\"NEW\"}", null).getData();
        assertEquals("NEW", replaced.getLicenseKey());
        assertEquals("SIG", replaced.getLicenseSignature());

        assertEquals("KEY", read(null, null).getData().getLicenseKey());
    }

    @Test
    public void refusesLicenceWithForgedServerSignature() {
        // No private key signs this value, so verifying the response cannot succeed.
        String forged = Base64.getEncoder().encodeToString(new byte[256]);

        assertThrows(ZallaVikException.class, () -> read("{\"license_active\":true}", forged));
    }

}
