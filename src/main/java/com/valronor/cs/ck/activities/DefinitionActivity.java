/*
 * Shows a term and its definition, which newIntent passes as the "TERM" and "DEFINITION" extras.
 * onCreate calls initViews after super.onCreate, which sets the action bar title and fills the two
 * TextViews. initViews uses mTerm and mDefinition directly, so they must already be bound when
 * super.onCreate returns.
 */
package com.valronor.cs.ck.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;

import com.valronor.cs.ck.R;

public class DefinitionActivity extends BaseActivity {
    @BindView(R.id.term)
    TextView mTerm;
    @BindView(R.id.definition)
    TextView mDefinition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getString(R.string.search_definition_definition_title));
        }

        // getStringExtra returns null for a missing extra, and TextView.setText(null) then shows
        // an empty field rather than failing.
        String term = getIntent().getStringExtra("TERM");
        mTerm.setText(term);

        String definition = getIntent().getStringExtra("DEFINITION");
        mDefinition.setText(definition);
    }

    public static Intent newIntent(Context context, String term, String definition) {
        Intent intent = new Intent(context, DefinitionActivity.class);
        intent.putExtra("TERM", term);
        intent.putExtra("DEFINITION", definition);
        return intent;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // Up simply finishes, since this screen has no menu items of its own.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_definition;
    }

    @Override
    protected boolean shouldShowSearch() { return false; }

    /**
     * The screen name and the analytics resource both come from ga_screen_definition.
     */
    @Override
    protected String getScreenName() { return getString(R.string.ga_screen_definition); }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_definition;
    }
}
