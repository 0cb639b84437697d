/*
 * Gson deserializer that produces a CustomInteractionsString by joining the Name of each
 * Interaction entry, or from Text when that array is absent or empty.
 */
package com.valronor.cs.ck.gson.drugmonograph;

import com.valronor.cs.ck.data.content.entities.custom.CustomInteractionsString;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class InteractionsStringDeserializer extends BaseStringDeserializer implements JsonDeserializer<CustomInteractionsString> {

    @Override
    public CustomInteractionsString deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CustomInteractionsString interactions = new CustomInteractionsString();
        // Only the Text fallback catches exceptions; a malformed Interaction entry propagates out
        // of deserialize.
        interactions.setString(extractSectionText(json, "Interaction"));
        return interactions;
    }
}
