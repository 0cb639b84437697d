/*
 * Pairs a product with a remember-me token, both taken straight from the constructor.
 */
package com.valronor.cs.ck.data.auth.requests;

public class SessionBody {
    String product;
    String remember_me_token;

    public SessionBody(String product, String remember_me_token) {
        this.product = product;
        this.remember_me_token = remember_me_token;
    }
}
