/*
 * Captures HashMap<String, String> so Gson can deserialize the code-type map read by
 * UsagePresenter.
 */
package com.valronor.cs.ck.tasks;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

class UsageTypeMapToken extends TypeToken<HashMap<String, String>> {

    UsageTypeMapToken(UsagePresenter usagePresenter) {

    }

}
