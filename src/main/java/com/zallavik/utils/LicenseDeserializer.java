/*
 * Gson deserializer for License that rebuilds the license data from the embedded server response
 * and then checks the server signature. A private Gson, using snake_case naming and its own date
 * and response adapters, parses the raw JSON. The data derived from the server response replaces
 * the license's data through a JsonObject round trip. The merged result is parsed again and then
 * verified. Any failure surfaces as a ZallaVikException without a message.
 */
package com.zallavik.utils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallavik.License;
import com.zallavik.LicenseData;
import com.zallavik.ZallaVikConfiguration;
import com.zallavik.api.AuthorizationService;
import com.zallavik.dto.AirGapResponse;
import com.zallavik.dto.CheckResponse;
import com.zallavik.internal.utils.AirGapAdapter;
import com.zallavik.internal.utils.CustomAdapter;
import com.zallavik.internal.utils.ZonedDateTimeAdapter;
import com.zallavik.model.exceptions.ZallaVikException;

import java.lang.reflect.Type;
import java.time.ZonedDateTime;

public class LicenseDeserializer implements JsonDeserializer<License> {

    private final Gson gson;
    private final AuthorizationService authorizationService;

    public LicenseDeserializer(ZallaVikConfiguration configuration) {
        this.authorizationService = new AuthorizationService(configuration);
        this.gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeAdapter())
                .disableHtmlEscaping()
                .registerTypeAdapter(CheckResponse.class, new CustomAdapter())
                .registerTypeAdapter(AirGapResponse.class, new AirGapAdapter())
                .serializeNulls()
                .create();

    }

    @Override
    public License deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // The private Gson registers no adapter for License, so this parse works by reflection and
        // does not call back into this deserializer.
        License license = this.gson.fromJson(json, License.class);

        try {
            String serverResponse = license.getServerResponse();
            LicenseData licenseData = deserializeLicenseData(license, serverResponse);
            JsonObject licenseJsonObject = gson.fromJson(gson.toJson(license), JsonObject.class);
            JsonObject licenseDataJsonObject = gson.fromJson(gson.toJson(licenseData), JsonObject.class);

            // When the data from the server response has no license signature, the one from the
            // originally parsed data is copied in, so the rebuilt license keeps it.
            if (licenseData.getLicenseSignature() == null || licenseData.getLicenseSignature().isEmpty()) {
                licenseDataJsonObject.addProperty("license_signature",
                        license.getData().getLicenseSignature());
            }
            licenseJsonObject.add("data", licenseDataJsonObject);
            // Serializing the merged JsonObject and parsing it back builds a new License whose
            // data is the merged data instead of the original.
            License result = gson.fromJson(gson.toJson(licenseJsonObject), License.class);

            String signature = result.getServerSignature();
            String dataToVerify = result.getServerResponse();

            // The check runs only when both the server signature and the server response are
            // present; otherwise the result is returned without it.
            if (result.getServerSignature() != null && result.getServerResponse() != null) {
                boolean isValid = authorizationService.checkSignature(signature, dataToVerify);
                if (!isValid) {
                    throw new ZallaVikException("data is not valid");
                }
            }

            return result;
        } catch (Exception e) {
            throw new ZallaVikException();
        }
    }

    /**
     * The server response is first read as a CheckResponse and merged into the license through
     * License.createFromCheck. If that fails, it is read as plain LicenseData. A null or empty
     * response returns the license's existing data unchanged.
     */
    public LicenseData deserializeLicenseData(License license, String serverResponse) {
        if (serverResponse == null || serverResponse.isEmpty()) {
            return license.getData();
        }

        try {
            CheckResponse checkResponse = this.gson.fromJson(serverResponse, CheckResponse.class);
            return License.createFromCheck(license, checkResponse).getData();

        } catch (Exception e) {
            try {
                return this.gson.fromJson(serverResponse, LicenseData.class);
            } catch (Exception ignored) {
                // This is reached only when the response parses as neither a CheckResponse nor
                // LicenseData.
                throw new ZallaVikException();
            }
        }
    }

}
