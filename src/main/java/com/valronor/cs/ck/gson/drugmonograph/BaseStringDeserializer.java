/*
 * Helpers extended by the drug-monograph string deserializers. Each subclass either passes its own
 * collection key or reads Text directly.
 */
package com.valronor.cs.ck.gson.drugmonograph;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

public abstract class BaseStringDeserializer {

    // Joins the "Name" of every entry with <br>, or falls back to the plain text
    protected String extractSectionText(JsonElement json, String collectionName) {
        JsonArray adverseReactionArray = json.getAsJsonObject().getAsJsonArray(collectionName);
        StringBuilder builder = new StringBuilder();
        // An absent key (giving null) or an empty array falls back to extractText. Each Name gets
        // a trailing break, so [A, B] gives "A<br>B<br>".
        if (adverseReactionArray != null && adverseReactionArray.size() > 0) {
            for (JsonElement item: adverseReactionArray) {
                builder.append(item.getAsJsonObject().getAsJsonPrimitive("Name").getAsString());
                builder.append("<br>");
            }
            return builder.toString();
        } else {
            return extractText(json);
        }
    }

    protected String extractText(JsonElement json) {
        try {
            // Any exception along this chain, such as a missing key or an empty #children, gives
            // an empty string.
            return json.getAsJsonObject().getAsJsonObject("Text").getAsJsonArray("#children").get(0).getAsString();
        } catch (Exception e) {
            return "";
        }
    }
}
