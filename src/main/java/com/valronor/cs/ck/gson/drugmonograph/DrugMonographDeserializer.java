/*
 * Gson deserializer for CustomDrugMonograph that digs the DrugMonograph node out of a doc/content
 * wrapper. It maps that node with an inner Gson carrying six section deserializers, so fields of
 * those section types go to their adapters and other fields are mapped reflectively.
 */
package com.valronor.cs.ck.gson.drugmonograph;

import com.valronor.cs.ck.data.content.entities.custom.CustomAdministrationString;
import com.valronor.cs.ck.data.content.entities.custom.CustomAdverseReactionsString;
import com.valronor.cs.ck.data.content.entities.custom.CustomClassificationString;
import com.valronor.cs.ck.data.content.entities.custom.CustomDrugMonograph;
import com.valronor.cs.ck.data.content.entities.custom.CustomIndicationString;
import com.valronor.cs.ck.data.content.entities.custom.CustomInteractionsString;
import com.valronor.cs.ck.data.content.entities.custom.CustomMonographString;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DrugMonographDeserializer implements JsonDeserializer<CustomDrugMonograph> {

    @Override
    public CustomDrugMonograph deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A new builder and Gson are made on every call. This inner Gson has no adapter for
        // CustomDrugMonograph itself, so mapping the extracted node cannot re-enter this method.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(CustomAdministrationString.class, new AdministrationStringDeserializer());
        gsonBuilder.registerTypeAdapter(CustomClassificationString.class, new ClassificationStringDeserializer());
        gsonBuilder.registerTypeAdapter(CustomMonographString.class, new MonographStringDeserializer());
        gsonBuilder.registerTypeAdapter(CustomIndicationString.class, new IndicationStringDeserializer());
        gsonBuilder.registerTypeAdapter(CustomInteractionsString.class, new InteractionsStringDeserializer());
        gsonBuilder.registerTypeAdapter(CustomAdverseReactionsString.class, new ListAdverseReactionsDeserializer());
        Gson gson = gsonBuilder.create();
        // The path is doc.content.#children[0].DrugMonograph. A missing object key breaks the
        // chain with NullPointerException, and an empty #children throws
        // IndexOutOfBoundsException.
        JsonElement monographJson = json.getAsJsonObject().getAsJsonObject("doc").getAsJsonObject("content").getAsJsonArray("#children").get(0).getAsJsonObject().get("DrugMonograph");
        // If DrugMonograph itself is absent, monographJson is null and fromJson returns null.
        return gson.fromJson(monographJson, typeOfT);
    }
}
