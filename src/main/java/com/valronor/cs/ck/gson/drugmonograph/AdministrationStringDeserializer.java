/*
 * Gson deserializer that builds a CustomAdministrationString from the object's Text.#children[0]
 * string using the shared extractText helper.
 */
package com.valronor.cs.ck.gson.drugmonograph;

import com.valronor.cs.ck.data.content.entities.custom.CustomAdministrationString;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AdministrationStringDeserializer extends BaseStringDeserializer
        implements JsonDeserializer<CustomAdministrationString> {

    @Override
    public CustomAdministrationString deserialize(JsonElement json, Type typeOfT,
                                                  JsonDeserializationContext context) throws JsonParseException {
        CustomAdministrationString administrationString = new CustomAdministrationString();
        // extractText catches every exception, so a missing or malformed Text node leaves the
        // string empty instead of throwing out of deserialize.
        administrationString.setString(extractText(json));
        return administrationString;
    }
}
