/*
 * Gson deserializer for CustomAuDrugMonograph that unwraps the DrugMonograph node from its
 * doc/content envelope and maps it with an inner Gson holding five section deserializers. Its
 * Indication and Monograph adapters are this package's classes, which parse differently from the
 * drugmonograph classes with the same names.
 */
package com.valronor.cs.ck.gson.monograph;

import com.valronor.cs.ck.data.content.entities.custom.CustomAdverseReactionsString;
import com.valronor.cs.ck.data.content.entities.custom.CustomAuDrugMonograph;
import com.valronor.cs.ck.data.content.entities.custom.CustomAuString;
import com.valronor.cs.ck.data.content.entities.custom.CustomIndicationString;
import com.valronor.cs.ck.data.content.entities.custom.CustomMonographString;
import com.valronor.cs.ck.data.content.entities.custom.CustomPrecautionsString;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DrugMonographDeserializer implements JsonDeserializer<CustomAuDrugMonograph> {

    @Override
    public CustomAuDrugMonograph deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The inner Gson is built per call. It lacks an adapter for CustomAuDrugMonograph, so
        // fromJson maps the extracted node reflectively instead of recursing into this method.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(CustomMonographString.class, new MonographStringDeserializer());
        gsonBuilder.registerTypeAdapter(CustomIndicationString.class, new IndicationStringDeserializer());
        gsonBuilder.registerTypeAdapter(CustomAdverseReactionsString.class, new AdverseReactionsStringDeserializer());
        gsonBuilder.registerTypeAdapter(CustomPrecautionsString.class, new PrecautionsStringDeserializer());
        gsonBuilder.registerTypeAdapter(CustomAuString.class, new AuStringDeserializer());
        Gson gson = gsonBuilder.create();
        // A missing key along doc.content.#children[0] throws NullPointerException, and an empty
        // #children throws IndexOutOfBoundsException. An absent DrugMonograph makes monographJson
        // null, so fromJson returns null.
        JsonElement monographJson = json.getAsJsonObject()
                .getAsJsonObject("doc")
                .getAsJsonObject("content")
                .getAsJsonArray("#children")
                .get(0)
                .getAsJsonObject()
                .get("DrugMonograph");
        return gson.fromJson(monographJson, typeOfT);
    }
}
