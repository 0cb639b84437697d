/*
 * Gson deserializer that sets a CustomAuString to the first child of the object's Text node.
 */
package com.valronor.cs.ck.gson.monograph;

import com.valronor.cs.ck.data.content.entities.custom.CustomAuString;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AuStringDeserializer implements JsonDeserializer<CustomAuString> {

    @Override
    public CustomAuString deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CustomAuString auString = new CustomAuString();
        // There is no guard: a missing Text or #children throws NullPointerException, and an empty
        // #children throws IndexOutOfBoundsException. For example, {Text:{#children:["s"]}} gives
        // s.
        auString.setString(json.getAsJsonObject().getAsJsonObject("Text").getAsJsonArray("#children").get(0).getAsString());
        return auString;
    }
}
