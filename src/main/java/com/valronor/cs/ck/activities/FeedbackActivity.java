/*
 * Collects free-text feedback and sends it to FeedbackPresenter, together with the EXTRA_CATEGORY
 * extra, when the send menu item is chosen. onCreate creates and attaches the presenter, then
 * subscribes to text changes so that typing clears the field error. Both the Up button and the
 * back button go through handleBackPress, which asks for confirmation before throwing away
 * non-blank text. The text subscription is tied to the activity lifecycle and is also unsubscribed
 * in onDestroy.
 */
package com.valronor.cs.ck.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.presenters.SelectionView;
import com.valronor.cs.ck.views3.HomeScreen;
import com.valronor.cs.ck.presenter.FeedbackPresenter;
import com.valronor.cs.ck.rxpresenter.LoggingObserver;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.util.RxSchedulerProvider;
import com.google.android.material.textfield.TextInputLayout;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewTextChangeEvent;

import rx.Subscription;

/**
 * Collects a free-text comment and passes it to FeedbackPresenter. The view callbacks report the
 * outcomes: showBlankCommentError a blank comment, showSendError a send failure, and
 * showFeedbackSent a success.
 */
public class FeedbackActivity extends BaseActivity<SelectionView> implements HomeScreen {

    @BindView(R.id.comment_edittext)
    EditText mCommentEditText;
    @BindView(R.id.comment_layout)
    TextInputLayout mCommentLayout;

    /**
     * Created in onCreate and released in onDestroy; RxLifecycle also ends it when the activity is
     * destroyed.
     */
    private Subscription commentSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // presenter is inherited from BaseActivity. It is created and attached here, before the
        // menu exists, so sendFeedback always has a view to report back to.
        presenter = new FeedbackPresenter(this, new RxSchedulerProvider());
        presenter.attachView(this);

        // Clear the error as soon as the comment is no longer empty
        commentSubscription = RxTextView.textChangeEvents(mCommentEditText)
                .compose(RxLifecycleAndroid.<TextViewTextChangeEvent>bindActivity(lifecycle()))
                .subscribe(new LoggingObserver<TextViewTextChangeEvent>() {
                    @Override
                    public void onNext(TextViewTextChangeEvent textViewTextChangeEvent) {
                        // Any text, even only spaces, clears the error. Only showBlankCommentError
                        // sets it again.
                        if (textViewTextChangeEvent.text().length() > 0) {
                            mCommentLayout.setError(null);
                        }
                    }
                });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.feedback_menu, menu);

        // Returning true is what makes the inflated feedback menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.sendFeedback:
                // The category is read at send time and is null if the activity was started
                // without newIntent.
                String category = getIntent().getStringExtra("EXTRA_CATEGORY");
                // The raw, untrimmed text is passed on, so deciding whether it counts as blank is
                // left to the presenter.
                presenter.sendFeedback(mCommentEditText.getText().toString(), category);
                return true;
            case android.R.id.home:
                // Up shares the back-button path, so it also asks before discarding typed text.
                handleBackPress();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guards against onCreate not having reached the point where the subscription is created.
        if (commentSubscription != null) {
            commentSubscription.unsubscribe();
        }
    }

    private void handleBackPress() {
        // Trimming means text made only of spaces, such as "   ", becomes "" and the screen closes
        // without asking.
        if (!TextUtils.isEmpty(mCommentEditText.getText().toString().trim())) {
            // Because the dialog is not cancelable, only its buttons close it: OK finishes the
            // activity, and Cancel keeps the user on the screen with the text intact.
            new AlertDialog.Builder(this, R.style.CKErrorAlertDialogStyle)
                    .setMessage(R.string.user_feedback_discard_feedback)
                    .setCancelable(false)
                    .setPositiveButton(R.string.generic_ok, (dialog, which) -> finish())
                    .setNegativeButton(R.string.generic_cancel, (dialog, which) -> dialog.cancel())
                    .create()
                    .show();
            // Returns so that finish() below does not close the screen while the confirmation
            // dialog is open.
            return;
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        handleBackPress();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override	
    protected boolean shouldShowSearch() { return false; }

    @Override
    protected String getScreenName() { return getString(R.string.ga_screen_feedback); }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_feedback;
    }

    public static Intent newIntent(Context context, String category) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("EXTRA_CATEGORY", category);
        return intent;
    }

    @Override
    public void showBlankCommentError() {
        mCommentLayout.setError(getString(R.string.user_feedback_blank));
    }

    @Override
    public void showSendError() {
        ContentFormatter.hideKeyboard(this);
        // The dismiss button has no listener, so the activity stays open and the user can try
        // sending again.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.generic_error))
                .setMessage(R.string.user_feedback_error)
                .setNegativeButton(R.string.generic_dismiss, null)
                .show();
    }

    @Override
    public void showFeedbackSent() {
        ContentFormatter.hideKeyboard(this);
        // Both the dismiss button and cancelling the dialog, for example with back, finish the
        // activity, so the screen closes however the thank-you dialog ends.
        new AlertDialog.Builder(this, R.style.CKErrorAlertDialogStyle)
                .setTitle(getString(R.string.generic_thank_you))
                .setMessage(R.string.user_feedback_success)
                .setNegativeButton(R.string.generic_dismiss, (dialog, which) -> finish())
                .setOnCancelListener(dialog -> finish())
                .show();
    }

}
