/*
 * Converts throwables from network calls into ErrorInfo values, and reads a PersonaError out of an
 * HTTP error body. Only a retrofit2.HttpException gets a specific code and message resource. Every
 * other throwable yields the builder defaults.
 */
package com.valronor.cs.ck.error;

import androidx.annotation.StringRes;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.auth.responses.PersonaError;
import com.google.gson.Gson;

import java.io.IOException;
import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public class ErrorMapper {

    public static ErrorInfo fromThrowable(Throwable t) {
        ErrorInfo.Builder errBuilder = new ErrorInfo.Builder()
                .setThrowable(t);

        // HTTP failures carry their status code and message; other throwables keep code 0 and the
        // server_error resource.
        if (t instanceof HttpException) {
            HttpException exc = (HttpException) t;
            errBuilder.setCode(exc.code());
            errBuilder.setMessage(exc.message());
            errBuilder.setMessageRes(messageResForCode(exc.code()));
        }
        return errBuilder.build();
    }

    @StringRes
    private static int messageResForCode(int code) {
        // For example, 400 maps to bad_request, while 404 falls through to the default
        // server_error.
        switch (code) {
            case HttpURLConnection.HTTP_BAD_REQUEST:
                return R.string.bad_request;
            case 902: // no active session
                return R.string.no_active_session;
            case 1000:
                return R.string.login_verify_message;
            default:
                return R.string.server_error;
        }
    }

    /**
     * Returns null when the error is not an HttpException, or when its body can't be read or isn't
     * a JSON object.
     */
    public static PersonaError parsePersonaError(Throwable error) {
        if (error instanceof HttpException) {
            try {
                HttpException excep = (HttpException) error;
                String errorBody = excep.response().errorBody().string();
                JSONObject json;
                // Parsing through JSONObject first rejects a body that is not a JSON object before
                // Gson sees it. Gson then maps the re-serialized text.
                json = new JSONObject(errorBody);
                Gson gson = new Gson();
                return gson.fromJson(String.valueOf(json), PersonaError.class);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
