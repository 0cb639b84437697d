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
        // A separate Gson is built on every call with this package's field deserializers; the
        // context argument is unused, so the caller's setup does not apply here.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.c(CustomAdministrationString.class, new AdministrationStringDeserializer());
        gsonBuilder.c(CustomClassificationString.class, new ClassificationStringDeserializer());
        gsonBuilder.c(CustomMonographString.class, new MonographStringDeserializer());
        gsonBuilder.c(CustomIndicationString.class, new IndicationStringDeserializer());
        gsonBuilder.c(CustomInteractionsString.class, new InteractionsStringDeserializer());
        gsonBuilder.c(CustomAdverseReactionsString.class, new ListAdverseReactionsDeserializer());
        Gson gson = gsonBuilder.b();
        // Only the DrugMonograph object under doc, content and the first #children entry is
        // mapped, with the original typeOfT; keys outside it are ignored.
        JsonElement monographJson = json.d().x("doc").x("content").t("#children").o(0).d().s("DrugMonograph");
        return gson.fromJson(monographJson, typeOfT);
    }
}
