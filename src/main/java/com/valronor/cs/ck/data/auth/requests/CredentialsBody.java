/*
 * Carries a product id, username and password; remember_me starts as true and the constructor
 * never changes it.
 */
package com.valronor.cs.ck.data.auth.requests;

public class CredentialsBody {
    String product;
    String username;
    String password;
    boolean remember_me = true;

    public CredentialsBody(String productId, String username, String password) {
        this.product = productId;
        this.username = username;
        this.password = password;
    }
}
