/*
 * Gson deserializer for the drug-monograph adverse-reactions section, joining every
 * AdverseReaction entry's Name through extractSectionText rather than keeping only the first
 * entry.
 */
package com.valronor.cs.ck.gson.drugmonograph;

import com.valronor.cs.ck.data.content.entities.custom.CustomAdverseReactionsString;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ListAdverseReactionsDeserializer extends BaseStringDeserializer
        implements JsonDeserializer<CustomAdverseReactionsString> {

    @Override
    public CustomAdverseReactionsString deserialize(JsonElement json, Type typeOfT,
                                                  JsonDeserializationContext context) throws JsonParseException {
        CustomAdverseReactionsString listAdverse = new CustomAdverseReactionsString();
        // For example, entries named X and Y give "X<br>Y<br>", while a missing AdverseReaction
        // array gives the Text child or an empty string.
        listAdverse.setString(extractSectionText(json, "AdverseReaction"));
        return listAdverse;
    }
}
