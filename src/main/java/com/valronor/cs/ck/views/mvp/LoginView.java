/*
 * View contract on RxSubscription that submits credentials as one ShibbolethBody, not as separate
 * strings.
 */
package com.valronor.cs.ck.views.mvp;

import com.valronor.cs.ck.rxpresenter.RxSubscription;
import com.valronor.cs.ck.data.auth.requests.ShibbolethBody;

/**
 * Abstract LoginView
 */
public interface LoginView extends RxSubscription {

    void submitCredentials(ShibbolethBody shibbolethBody);

}
