/*
 * Gson deserializer that turns either a JSON array or a single JSON value into a CustomStringList,
 * so one field can accept both shapes.
 */
package com.valronor.cs.ck.gson;

import com.valronor.cs.ck.data.domain.CustomStringList;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class CustomStringListDeserializer implements JsonDeserializer<CustomStringList> {
    @Override
    public CustomStringList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CustomStringList stringList = new CustomStringList();
        // When json.isJsonArray() holds, every element of json.getAsJsonArray() adds its h() value; otherwise json itself
        // gives the single entry.
        if (json.isJsonArray()) {
            for (JsonElement item : json.getAsJsonArray()) {
                // For example, ["a","b"] yields entries a then b in array order, and an empty
                // array yields an empty list.
                stringList.add(item.getAsString());
            }
        } else {
            // A bare "a" becomes the one-entry list [a].
            stringList.add(json.getAsString());
        }
        return stringList;
    }
}
