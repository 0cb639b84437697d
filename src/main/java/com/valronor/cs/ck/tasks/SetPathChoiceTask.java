/*
 * Sends a path choice through LoginApi. showRow stores the key, value, label and token in one
 * call, and createObservable passes the token and a PathChoiceBody built from the other three.
 */
package com.valronor.cs.ck.tasks;

import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.data.auth.LoginApi;
import com.valronor.cs.ck.data.auth.requests.PathChoiceBody;
import com.valronor.cs.ck.rxpresenter.RxPresenter;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.views.mvp.ResultRowView;

import rx.Observable;

public class SetPathChoiceTask extends RxPresenter implements ResultRowView {

  private LoginApi loginApi;
  private String token;
  private String choiceKey;
  private String choiceValue;
  private String choiceSource;

  public SetPathChoiceTask(SchedulerProvider schedulers) {
    super(schedulers);
    loginApi = RetrofitClient.getInstance().getRetrofit().create(LoginApi.class);
  }

  @Override
  protected Observable createObservable() {
    // PathChoiceBody takes the value, then the key, then the label as source, which is a different
    // order from showRow's parameters.
    return loginApi.setPathChoice(token, new PathChoiceBody(choiceValue, choiceKey, choiceSource));
  }

  @Override public void showRow(String key, String value, String label, String token) {
    choiceKey = key;
    choiceValue = value;
    choiceSource = label;
    this.token = token;
  }
}
