/*
 * Gson-annotated error payload carrying a numeric code, a session id, a message, a list of allowed
 * values and the requested value. Only code and message have setters, so callers can fill in or
 * override those two. allowed starts null, and code is a boxed Integer, so either may be null when
 * the JSON leaves it out.
 */
package com.valronor.cs.ck.data.auth.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PersonaError {
    @SerializedName("code")
    @Expose
    private Integer code;
    @SerializedName("sessionId")
    @Expose
    private String sessionId;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("allowed")
    @Expose
    private List<String> allowed = null;
    @SerializedName("requested")
    @Expose
    private String requested;

    public List<String> getAllowed() {
        return allowed;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getRequested() {
        return requested;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
