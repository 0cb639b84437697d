/*
 * Binds SearchActivity's search_text view into mSearchText and sends its clicks to
 * onSearchTextClick through ButterKnife's debouncing listener. unbind reverses both steps, and
 * calling it a second time throws IllegalStateException.
 */
package com.valronor.cs.ck.activities;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

public class SearchActivity_ViewBinding extends BaseActivity_ViewBinding {

    private SearchActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View searchTextView;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.search_text, "field 'mSearchText' and method 'onSearchTextClick'");
        target.mSearchText = Utils.castView(view, R.id.search_text, "field 'mSearchText'", TextView.class);
        searchTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onSearchTextClick();
            }
        });
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are, so a repeated unbind fails at the check above.
        this.target = null;

        target.mSearchText = null;

        searchTextView.setOnClickListener(null);
        searchTextView = null;

        super.unbind();
    }

}
