/*
 * Binds SplashActivity's layout, error text and retry button from the given root view, and routes
 * debounced clicks on the button to onTryAgainClicked. unbind reverses this by clearing the fields
 * and the listener, and it throws on a second call. The superclass binding handles the inherited
 * views first in the constructor and last in unbind.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SplashActivity target;

    private View tryAgainView;

    @UiThread public SplashActivity_ViewBinding(SplashActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mLayout = Utils.findRequiredViewAsType(source, R.id.splashLayout, "field 'mLayout'", ViewGroup.class);
        target.mErrorTextView = Utils.findRequiredViewAsType(source, R.id.error_message, "field 'mErrorTextView'", TextView.class);
        View view;
        // Looked up once and kept as tryAgainView, so unbind can remove the listener after the
        // field is nulled.
        view = Utils.findRequiredView(source, R.id.try_again_button, "field 'mTryAgainButton' and method 'onTryAgainClicked'");
        target.mTryAgainButton = Utils.castView(view, R.id.try_again_button, "field 'mTryAgainButton'", Button.class);
        tryAgainView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.onTryAgainClicked();
            }
        });
    }

    @Override public void unbind() {
        SplashActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLayout = null;
        target.mErrorTextView = null;
        target.mTryAgainButton = null;

        tryAgainView.setOnClickListener(null);
        tryAgainView = null;

        super.unbind();
    }
}
