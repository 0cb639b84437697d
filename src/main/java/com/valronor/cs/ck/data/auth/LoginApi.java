/*
 * Retrofit endpoints for login and session handling under auth/csas. Each one posts a JSON body.
 * All except logout send the caller's persona in the CkApp-Request-Persona header. Observable
 * methods send their request only when subscribed to, which needs an RxJava call adapter.
 */
package com.valronor.cs.ck.data.auth;

import com.valronor.cs.ck.data.auth.requests.CredentialsBody;
import com.valronor.cs.ck.data.auth.requests.LogoutBody;
import com.valronor.cs.ck.data.auth.requests.PathChoiceBody;
import com.valronor.cs.ck.data.auth.requests.SessionBody;
import com.valronor.cs.ck.data.auth.requests.ShibbolethBody;
import com.valronor.cs.ck.data.auth.responses.AuthState;

import rx.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import static com.valronor.cs.ck.data.HeaderConstants.CONTENT_TYPE_JSON;

/**
 * Interface for login API Retrofit client
 */
public interface LoginApi {

    @Headers(CONTENT_TYPE_JSON)
    @POST("auth/csas/credentials")
    Observable<AuthState> credentialsCheck(@Header("CkApp-Request-Persona") String persona,
                                    @Body CredentialsBody body);


    @Headers(CONTENT_TYPE_JSON)
    @POST("auth/csas/shibboleth")
    Observable<AuthState> shibbolethLogin(@Header("CkApp-Request-Persona") String persona,
                                              @Body ShibbolethBody body);

        /**
         * Same path as checkSessionSynchronous below, but returned as an Observable rather than a
         * Call.
         */
        @Headers(CONTENT_TYPE_JSON)
    @POST("auth/csas/session")
    Observable<AuthState> checkSession(@Header("CkApp-Request-Persona") String persona,
                            @Body SessionBody body);


    @Headers(CONTENT_TYPE_JSON)
    @POST("auth/csas/path")
    Observable<AuthState> setPathChoice(@Header("CkApp-Request-Persona") String persona,
                                     @Body PathChoiceBody body);

    /**
     * The caller passes the whole Cookie header value. The result is Observable<Void>, so no
     * response body is read.
     */
    @Headers(CONTENT_TYPE_JSON)
    @POST("auth/csas/terminate")
    Observable<Void> logout(@Header("Cookie") String ckAuthHeaderString,
                                             @Body LogoutBody body);

    /**
     * A Retrofit Call. The caller runs it with execute() to block on the same session check, or
     * with enqueue().
     */
    @Headers(CONTENT_TYPE_JSON)
    @POST("auth/csas/session")
    Call<AuthState> checkSessionSynchronous(@Header("CkApp-Request-Persona") String persona,
                                            @Body SessionBody body);

}
