/*
 * Gson deserializer that builds a CustomIndicationString from the object's Name primitive; unlike
 * the monograph package's class of the same name, it does not read Text.
 */
package com.valronor.cs.ck.gson.drugmonograph;

import com.valronor.cs.ck.data.content.entities.custom.CustomIndicationString;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class IndicationStringDeserializer implements JsonDeserializer<CustomIndicationString> {

    @Override
    public CustomIndicationString deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CustomIndicationString string = new CustomIndicationString();
        // There is no fallback: an absent Name gives a null primitive, and getAsString then throws
        // NullPointerException.
        string.setString(json.getAsJsonObject().getAsJsonPrimitive("Name").getAsString());
        return string;
    }
}
