/*
 * Gson deserializer that produces a CustomClassificationString from the object's Class array,
 * joining each entry's Name, or from its Text when Class is absent or empty.
 */
package com.valronor.cs.ck.gson.drugmonograph;

import com.valronor.cs.ck.data.content.entities.custom.CustomClassificationString;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class ClassificationStringDeserializer extends BaseStringDeserializer implements JsonDeserializer<CustomClassificationString> {

    @Override
    public CustomClassificationString deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        CustomClassificationString classificationString = new CustomClassificationString();
        // An entry lacking a Name primitive makes extractSectionText throw, because only its Text
        // fallback catches exceptions.
        classificationString.setString(extractSectionText(json,"Class"));
        return classificationString;
    }
}
