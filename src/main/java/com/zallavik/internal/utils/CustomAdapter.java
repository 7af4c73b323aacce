/*
 * Gson deserializer that turns a JSON object with license_active and validity_period into a
 * CheckResponse.
 */
package com.zallavik.internal.utils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallavik.dto.CheckResponse;

import java.lang.reflect.Type;
import java.time.ZonedDateTime;

public class CustomAdapter implements JsonDeserializer<CheckResponse> {

    @Override
    public CheckResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // validity_period is handed back to the context, so whichever ZonedDateTime adapter the
        // Gson instance registers (such as ZonedDateTimeAdapter) parses it; an absent member
        // reaches the context as null, and the validity stays null.
        JsonObject jsonObject = json.getAsJsonObject();
        // Fails without license_active: such a response is no check response
        return new CheckResponse(jsonObject.get("license_active").getAsBoolean(),
                context.deserialize(jsonObject.get("validity_period"), ZonedDateTime.class));
    }

}
