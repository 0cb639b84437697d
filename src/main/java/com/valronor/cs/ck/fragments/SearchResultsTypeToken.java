package com.valronor.cs.ck.fragments;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

// Type token for a String to String map
class SearchResultsTypeToken extends TypeToken<HashMap<String, String>> {
    /**
     * The fragment argument is unused; subclassing captures HashMap<String, String> for Gson.
     */
    SearchResultsTypeToken(SearchResultFragment fragment) {}
}
