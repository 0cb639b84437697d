/*
 * Mutable string wrapper that starts as an empty string, so isEmpty and toString work before
 * setString is called.
 */
package com.valronor.cs.ck.data.content.entities.custom;

public class CustomString {
    private String mString = "";

    public boolean isEmpty() {
        return mString.isEmpty();
    }

    public void setString(String string) {
        this.mString = string;
    }

    @Override
    public String toString() {
        return mString;
    }
}
