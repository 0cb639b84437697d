/*
 * Gson deserializer that returns a CustomMonographString whose string is always empty, whatever
 * the JSON holds.
 */
package com.valronor.cs.ck.gson.monograph;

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
        // The input is not inspected, so a malformed or missing section cannot make this adapter
        // throw.
        monographString.setString("");
        return monographString;
    }
}
