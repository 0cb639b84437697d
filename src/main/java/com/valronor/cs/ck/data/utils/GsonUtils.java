/*
 * Flattens a JSON object with exactly one key in place and returns the same instance, so
 * {"drug":{"id":"5"}} becomes {"type":"drug","id":"5"}. If the value is not a non-empty object,
 * only type is added. An inner "type" key replaces the added one. Objects with zero or several
 * keys come back unchanged.
 */
package com.valronor.cs.ck.data.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Set;

public class GsonUtils {
  private GsonUtils() {
  }

  public static JsonObject flattenObject(final JsonObject jsonObject) {
    Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
    if (entrySet.size() == 1) {
      Map.Entry<String, JsonElement> keyEntry = entrySet.iterator().next();
      jsonObject.remove(keyEntry.getKey());
      jsonObject.addProperty("type", keyEntry.getKey());

      JsonElement jsonOfKey = keyEntry.getValue();
      if (jsonOfKey.isJsonObject() && ((JsonObject) jsonOfKey).size() > 0) {
        Set<Map.Entry<String, JsonElement>> contentEntry =
            keyEntry.getValue()
                .getAsJsonObject()
                .entrySet();
        for (Map.Entry<String, JsonElement> entry : contentEntry) {
          jsonObject.add(entry.getKey(), entry.getValue());
        }
      }
    }

    return jsonObject;
  }
}
