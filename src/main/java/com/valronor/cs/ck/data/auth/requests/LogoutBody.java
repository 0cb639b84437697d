/*
 * Carries only the product id given to its single constructor.
 */
package com.valronor.cs.ck.data.auth.requests;

public class LogoutBody {
    String product;

    public LogoutBody(String productId) {
        this.product = productId;
    }
}
