/*
 * Sends user feedback as one Event. sendFeedback rejects blank text. Otherwise it builds the event
 * through buildEvent, which nests Metadata made by buildDeviceInfo and buildFeedback, hands the
 * event to a PostEventsTask and subscribes a FeedbackObserver that tells the HomeScreen whether
 * the send succeeded or failed. Device, locale, session, user and email fields are read from the
 * platform, AppSettings, cookies and UserPrefs at the moment of each send, not cached.
 */
package com.valronor.cs.ck.presenter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valronor.cs.ck.tasks.PostEventsTask;
import com.valronor.cs.ck.data.events.entities.DeviceInfo;
import com.valronor.cs.ck.data.events.entities.Event;
import com.valronor.cs.ck.data.events.entities.Feedback;
import com.valronor.cs.ck.data.events.entities.Metadata;
import com.valronor.cs.ck.views.mvp.EventView;
import com.valronor.cs.ck.presenters.SelectionView;
import com.valronor.cs.ck.views3.HomeScreen;
import com.valronor.cs.ck.preferences.UserPrefs;
import com.valronor.cs.ck.rxpresenter.LoggingSubscriber;
import com.valronor.cs.ck.schedulers.SchedulerProvider;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.session.SharedPrefsSettings;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.util.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import retrofit2.Response;

public class FeedbackPresenter implements SelectionView<HomeScreen> {

    private Context context;
    private AppSettings environment;
    private EventView feedbackInteractor;
    private HomeScreen view;

    public FeedbackPresenter(Context context, SchedulerProvider schedulerProvider) {
        this.context = context;
        feedbackInteractor = new PostEventsTask(schedulerProvider);
        this.environment = new SharedPrefsSettings(context);
    }

    @NonNull
    private DeviceInfo buildDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();

        // The version is formatted as name(code) from two fixed values, using the default locale's
        // formatting.
        deviceInfo.appVersion = String.format(Locale.getDefault(), "%s(%s)", "1.11.2", 52);
        deviceInfo.locale = Locale.getDefault().toString();
        // The ipAddress field receives the value of environment.getSessionType().
        deviceInfo.ipAddress = environment.getSessionType();
        deviceInfo.osVersion = Build.VERSION.RELEASE;
        deviceInfo.model = Build.MODEL;
        // The connection type is looked up through the stored Context on each call.
        deviceInfo.connectionType = NetworkUtils.getTypeName(context);

        return deviceInfo;
    }

    @NonNull
    private Event buildEvent(String comment, String type) {
        Event event = new Event();

        event.action = "Feedback";
        // A null type falls back to "default". The productID below is built as optional prefix +
        // locale + ":" + cookie domain; for example, locale en_US with domain host.org gives
        // "en_US:host.org", or "nursing:en_US:host.org" for a nursing product.
        event.category = (type == null) ? "default" : type;

        //nursing products get a "nursing:" prefix on the product ID
        event.productID = String.format("%s%s:%s", environment.isNursingProduct() ? "nursing:" : "", Locale.getDefault(), CookieUtils.getDomain(context));
        event.sessionID = CookieUtils.getSessionCookieValue(context);
        event.userID = UserPrefs.getUserId();
        event.metadata = buildMetadata(comment);
        // A new SimpleDateFormat is built on every call and set to UTC. Without setTimeZone, the
        // literal 'Z' would be appended to local time.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        event.time = format.format(new Date());

        return event;
    }

    @NonNull
    private Feedback buildFeedback(String comments) {
        Feedback feedback = new Feedback();
        feedback.comment = comments;
        // The email comes from UserPrefs at send time; the caller never supplies it.
        feedback.email = UserPrefs.getUserEmail();
        return feedback;
    }

    @NonNull
    private Metadata buildMetadata(String comment) {
        Metadata metadata = new Metadata();
        metadata.deviceInfo = buildDeviceInfo();
        metadata.feedback = buildFeedback(comment);
        return metadata;
    }

    @Override
    public void sendFeedback(String comment, String category) {
        // Whitespace-only feedback is not sent; the blank-comment error is shown instead. comment
        // must not be null, since trim() is called on it.
        if (TextUtils.isEmpty(comment.trim())) {
            view.showBlankCommentError();
        } else {
            feedbackInteractor.showEvent(buildEvent(comment, category));
            // Each send that passes the check subscribes a fresh FeedbackObserver.
            feedbackInteractor.subscribe(new FeedbackObserver());
        }
    }

    @Override
    public void detachView() {
        feedbackInteractor.unsubscribe();
    }

    @Override
    public void attachView(@NonNull HomeScreen mvpView) {
        this.view = mvpView;
    }

    @Override
    public void start() {

    }

    /**
     * Success is reported from onCompleted, so no response body is ever inspected; any error shows
     * the send error.
     */
    private class FeedbackObserver extends LoggingSubscriber<Response<Void>> {
        @Override
        public void onCompleted() {
            view.showFeedbackSent();
        }

        @Override
        public void onError(Throwable error) {
            view.showSendError();
        }

    }
}
