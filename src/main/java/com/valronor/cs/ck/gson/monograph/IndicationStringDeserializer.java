/*
 * Gson deserializer that reads a CustomIndicationString from the object's Text.#children[0]; the
 * drugmonograph variant reads Name instead.
 */
package com.valronor.cs.ck.gson.monograph;

import com.valronor.cs.ck.data.content.entities.custom.CustomIndicationString;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class IndicationStringDeserializer implements JsonDeserializer<CustomIndicationString> {

    @Override
    public CustomIndicationString deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CustomIndicationString indicationString = new CustomIndicationString();
        // Any missing key throws NullPointerException, and an empty #children throws
        // IndexOutOfBoundsException. Only the first child is kept, so {Text:{#children:["a","b"]}}
        // gives a.
        indicationString.setString(json.getAsJsonObject()
                .getAsJsonObject("Text")
                .getAsJsonArray("#children")
                .get(0)
                .getAsString());
        return indicationString;
    }
}
