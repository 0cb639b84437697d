/*
 * Carries the product, the chosen path choice id and a remember-me token; remember_choice starts
 * as true and the constructor leaves it so.
 */
package com.valronor.cs.ck.data.auth.requests;

public class PathChoiceBody {
    String product;
    String path_choice_id;
    String remember_me_token;
    boolean remember_choice = true;

    public PathChoiceBody(String product, String pathChoiceId, String rememberMeToken) {
        this.product = product;
        this.path_choice_id = pathChoiceId;
        this.remember_me_token = rememberMeToken;
    }
}
