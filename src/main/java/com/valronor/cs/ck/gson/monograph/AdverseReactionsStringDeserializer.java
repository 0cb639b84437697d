/*
 * Gson deserializer that takes a CustomAdverseReactionsString from the Text.#children[0] of only
 * the first AdverseReaction entry; later entries are ignored.
 */
package com.valronor.cs.ck.gson.monograph;

import com.valronor.cs.ck.data.content.entities.custom.CustomAdverseReactionsString;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AdverseReactionsStringDeserializer implements JsonDeserializer<CustomAdverseReactionsString> {

    @Override
    public CustomAdverseReactionsString deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CustomAdverseReactionsString adverseReactionsString = new CustomAdverseReactionsString();
        // Nothing is caught here. An absent key along the path throws NullPointerException, and an
        // empty AdverseReaction or #children array throws IndexOutOfBoundsException, which fails
        // the enclosing fromJson call.
        adverseReactionsString.setString(json.getAsJsonObject()
                .getAsJsonArray("AdverseReaction")
                .get(0)
                .getAsJsonObject()
                .getAsJsonObject("Text")
                .getAsJsonArray("#children")
                .get(0)
                .getAsString());
        return adverseReactionsString;
    }
}
