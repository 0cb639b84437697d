/*
 * Turns a JSON object whose values are arrays of image objects into one flat CustomImages list.
 * Each image is tagged with the key it came from. For {"s1":[a,b],"s2":[c]} the result is a and b
 * tagged s1, then c tagged s2, in the object's entry order.
 */
package com.valronor.cs.ck.data.content.entities.clinicaloverview.custom;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CustomImageDeserializer implements JsonDeserializer<CustomImages> {

    @Override
    public CustomImages deserialize(JsonElement json, Type typeOfT,
                                             JsonDeserializationContext context) throws JsonParseException {
        // A default Gson is used rather than the context, so the caller's adapters and settings do
        // not apply to each image.
        Gson gson = new Gson();
        CustomImages images = new CustomImages();
        List<CustomImage> imageList = new ArrayList<>();
        // A null element still yields a CustomImages object, with an empty list.
        if (json != null) {
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                // Every member value must be a JSON array, because getAsJsonArray casts it.
                for (JsonElement element : json.getAsJsonObject().getAsJsonArray(entry.getKey())) {
                    CustomImage image = gson.fromJson(element, CustomImage.class);
                    image.setSectionId(entry.getKey());
                    imageList.add(image);
                }
            }
        }
        images.setImages(imageList);
        return images;
    }
}
