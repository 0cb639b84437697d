/*
 * Shows one reference as its bold id followed by its text, with two buttons. The first is labelled
 * "view in article" or "view in references" depending on showViewInArticle. The second, a
 * cross-reference button, is hidden for book and document types. Both buttons report clicks
 * through the callbacks set by the model.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.References;

public class ReferencesView extends LinearLayout {

    @BindView(R.id.references_text)
    TextView mReferencesText;

    @BindView(R.id.btn_view_in_article)
    TextView mViewInArticleBtn;

    @BindView(R.id.btn_cross_reference)
    TextView mCrossReferenceBtn;

    private ReferencesController.Callbacks callbacks;

    public ReferencesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_references, this);

        ButterKnife.bind(this);
    }

    public void setCallbacks(ReferencesController.Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setReferences(References references) {
        // The formatted string is parsed as HTML, so markup inside id or text is rendered rather
        // than shown literally.
        mReferencesText.setText(Html.fromHtml(String.format("<b>%s</b>: %s", references.id, references.text)));
        mViewInArticleBtn.setText(getContext().getString(references.showViewInArticle ? R.string.view_in_article : R.string.clinical_overviews_view_in_references));
        // INVISIBLE keeps the button's space, so rows line up whether or not the button shows.
        // type must be non-null, because equals is called on it.
        mCrossReferenceBtn.setVisibility(references.type.equals("book") || references.type.equals("document") ? INVISIBLE : VISIBLE);
        // Both listeners read the callbacks field when clicked and pass the same References that
        // was bound here.
        mViewInArticleBtn.setOnClickListener((view) -> callbacks.onReferenceClicked(references));
        mCrossReferenceBtn.setOnClickListener((view) -> callbacks.onCrossReferenceClicked(references));
    }
}
