/*
 * Asks the login API whether a session is still valid. It sends the session token plus a body
 * holding the user id and an optional secondary token. The view callbacks store the three values
 * before createObservable builds the call.
 */
package com.valronor.cs.ck.tasks;

import androidx.annotation.Nullable;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.data.auth.LoginApi;
import com.valronor.cs.ck.data.auth.requests.SessionBody;
import com.valronor.cs.ck.views.mvp.FooterView;

import rx.Observable;

public class SessionCheckPresenter extends RxPresenter implements FooterView {

    private LoginApi loginApi;

    private String sessionToken;

    private String userId;

    /**
     * Stays null unless showSummary supplies a value; null is passed into SessionBody as it is.
     */
    private String secondaryToken = null;

    public SessionCheckPresenter(SchedulerProvider schedulerProvider) {
        super(schedulerProvider);
        this.loginApi = RetrofitClient.getInstance().getRetrofit().create(LoginApi.class);
    }

    @Override
    protected Observable createObservable() {
        // Reads the fields when the observable is built, so a later setter call needs a new
        // observable.
        return loginApi.checkSession(sessionToken, new SessionBody(userId, secondaryToken));
    }

    @Override
    public void showSummary(@Nullable String secondaryToken) {
        this.secondaryToken = secondaryToken;
    }

    @Override
    public void showNote(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    @Override
    public void showFooterHeader(String userId) {
        this.userId = userId;
    }

}
