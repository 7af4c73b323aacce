/*
 * Gson deserializer that builds an AirGapResponse from the activation_code member of a JSON
 * object.
 */
package com.zallavik.internal.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.zallavik.dto.AirGapResponse;

import java.lang.reflect.Type;

public class AirGapAdapter implements JsonDeserializer<AirGapResponse> {

    @Override
    public AirGapResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // Throws if the JSON is not an object; a missing activation_code makes get return null, so
        // getAsString fails.
        return new AirGapResponse(json.getAsJsonObject().get("activation_code").getAsString());
    }

}
