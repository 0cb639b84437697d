/*
 * Gson deserializer that fills a CustomMonographString from the first child of the object's
 * Description, with an empty string as the default.
 */
package com.valronor.cs.ck.gson.drugmonograph;

import com.valronor.cs.ck.data.content.entities.custom.CustomMonographString;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class MonographStringDeserializer implements JsonDeserializer<CustomMonographString> {

    @Override
    public CustomMonographString deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CustomMonographString monographString = new CustomMonographString();
        try {
            monographString.setString(json.getAsJsonObject()
                    .getAsJsonObject("Description")
                    .getAsJsonArray("#children")
                    .get(0)
                    .getAsString());
        } catch (NullPointerException e) {
            // Reached when Description or #children is absent and the chain hits a null link. An
            // empty #children throws IndexOutOfBoundsException instead, which this catch does not
            // cover.
            monographString.setString("");
        }
        return monographString;
    }
}
