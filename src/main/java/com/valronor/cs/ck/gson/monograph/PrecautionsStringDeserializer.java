/*
 * Gson deserializer that fills a CustomPrecautionsString from the Text.#children[0] of the first
 * Precaution entry, ignoring any further entries.
 */
package com.valronor.cs.ck.gson.monograph;

import com.valronor.cs.ck.data.content.entities.custom.CustomPrecautionsString;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class PrecautionsStringDeserializer implements JsonDeserializer<CustomPrecautionsString> {

    @Override
    public CustomPrecautionsString deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CustomPrecautionsString precautionsString = new CustomPrecautionsString();
        // This chain is unguarded: an absent key throws NullPointerException, and an empty
        // Precaution or #children array throws IndexOutOfBoundsException. For example,
        // {Precaution:[{Text:{#children:["p"]}}]} gives p.
        precautionsString.setString(json.getAsJsonObject()
                .getAsJsonArray("Precaution")
                .get(0)
                .getAsJsonObject()
                .getAsJsonObject("Text")
                .getAsJsonArray("#children")
                .get(0)
                .getAsString());
        return precautionsString;
    }
}
