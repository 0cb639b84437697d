/*
 * Comment and email pair carried inside event metadata, with a toString that lists both.
 */
package com.valronor.cs.ck.data.events.entities;

public class Feedback {

    public String comment;
    public String email;

    @Override
    public String toString() {
        return "Feedback{" +
                "comment='" + comment + '\'' +
                ", email='" + email + '\'' +
                '}';
    }
}
