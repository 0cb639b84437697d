/*
 * Gives a PreferenceActivity an AppCompat action bar and menus by sending content, menu and title
 * calls to an AppCompatDelegate and passing each lifecycle callback on to it. The delegate is made
 * on first use and then shared by every method, so all calls reach the same instance. Subclasses
 * reach the bar through getSupportActionBar.
 */
package com.valronor.cs.ck.ui.debug;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;

public abstract class AppCompatPreferenceActivity extends PreferenceActivity {
    /**
     * Null until getAppCompatDelegate first runs, and only that method assigns it.
     */
    private AppCompatDelegate appCompatDelegate;

    private AppCompatDelegate getAppCompatDelegate() {
        if (appCompatDelegate == null) {
            // The null callback means no AppCompatCallback receives action mode events from this
            // delegate.
            appCompatDelegate = AppCompatDelegate.create(this, null);
        }
        return appCompatDelegate;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams lp) {
        getAppCompatDelegate().addContentView(view, lp);
    }

    public ActionBar getSupportActionBar() {
        return getAppCompatDelegate().getSupportActionBar();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getAppCompatDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        getAppCompatDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        getAppCompatDelegate().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view factory is installed before super.onCreate because a LayoutInflater factory can
        // only be set before any view is inflated; after that, AppCompat could not swap in its own
        // widgets.
        getAppCompatDelegate().installViewFactory();
        getAppCompatDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getAppCompatDelegate().onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getAppCompatDelegate().onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        getAppCompatDelegate().onPostResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        getAppCompatDelegate().onStop();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Passes the new title to the delegate so the support action bar shows it, not only the
        // framework title.
        getAppCompatDelegate().setTitle(title);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        // Content goes through the delegate so it sits under the AppCompat decor that holds the
        // action bar; the three setContentView overloads and addContentView all follow this rule.
        getAppCompatDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getAppCompatDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getAppCompatDelegate().setContentView(view, params);
    }
}
