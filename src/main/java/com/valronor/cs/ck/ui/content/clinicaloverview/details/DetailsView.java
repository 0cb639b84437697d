/*
 * Renders one clinical-overview entry as a single styled TextView. setModel builds one spannable
 * string: a marker chosen by the entry's level, then the label. When the entry has subentries, it
 * also adds a clickable label leading to the internal link and a clickable references icon that
 * gathers the subentries' reference ids. Click handlers read the callbacks field at the moment of
 * the click. Text appearance and start-side padding also follow the level.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.widget.TextViewCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.EntryViewModel;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.util.ContentFormatter;

import java.util.ArrayList;
import java.util.List;

public class DetailsView extends FrameLayout {

    /**
     * ButterKnife assigns this field in init, through DetailsView_ViewBinding.
     */
    @BindView(R.id.details_text)
    TextView mDetailsText;

    private DetailsController.DetailsCallbacks callbacks;
    /**
     * Rebuilt by prepareReferencesIcon each time an entry with references is rendered.
     */
    private Drawable referencesIcon;

    public DetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflates into this FrameLayout, so ButterKnife.bind can find details_text among its
        // children.
        inflate(getContext(), R.layout.view_details_text, this);

        ButterKnife.bind(this);
    }

    /**
     * Wrapping lets the tint apply on older API levels. The fixed 12dp bounds are needed because
     * ImageSpan draws the drawable within its bounds.
     */
    private void prepareReferencesIcon() {
        referencesIcon = getResources().getDrawable(R.drawable.ic_references);
        referencesIcon = DrawableCompat.wrap(referencesIcon);
        DrawableCompat.setTint(referencesIcon, ContextCompat.getColor(getContext(), R.color.els_blue_on_white));
        referencesIcon.setBounds(0, 0, ContentFormatter.dpToPx(getContext(), 12), ContentFormatter.dpToPx(getContext(), 12));
    }

    public void setCallbacks(DetailsController.DetailsCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setModel(final EntryViewModel entryViewModel) {

        int textAppearanceId = R.style.ClinicalOverView_LevelDefault;

        Spannable bulletSpan;

        SpannableStringBuilder detailsStringBuilder = new SpannableStringBuilder();
        // The raw level is halved with integer division, so 0–1 map to 0, 2–3 to 1 and 4–5 to 2.
        // For example, level 5 gives 2: the second-level style with a grey bullet.
        int level = entryViewModel.level / 2;
        switch (level) {
            // Level 0 is a subsection heading and gets no marker.
            case 0:
                textAppearanceId = R.style.ClinicalOverView_Subsection;
                break;
            case 1:
                textAppearanceId = R.style.ClinicalOverView_LevelFirst;
                bulletSpan = new SpannableString(" " + "\u2022" + " ");
                // The color span covers 0 to 3, which is the whole three-character marker: space,
                // bullet, space.
                bulletSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.els_orange_on_white)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                detailsStringBuilder.append(bulletSpan);
                break;
            case 2:
                textAppearanceId = R.style.ClinicalOverView_LevelSecond;
                bulletSpan = new SpannableString(" " + "\u2022" + " ");
                bulletSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.els_grey_6)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                detailsStringBuilder.append(bulletSpan);
                break;
            // Halved levels of 3 and above use the default style with a grey dash.
            default:
                textAppearanceId = R.style.ClinicalOverView_LevelDefault;
                bulletSpan = new SpannableString(" " + "-" + " ");
                bulletSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.els_grey_6)), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                detailsStringBuilder.append(bulletSpan);
        }

        detailsStringBuilder.append(entryViewModel.label);

        // Links and references are added only for entries with subentries. Otherwise the text
        // stays plain and no movement method is set here.
        if (CollectionUtils.isNotEmpty(entryViewModel.subentrys)) {
            //apply links for details
            if (entryViewModel.hasInternalLink()) {
                ClickableSpan relatedDocSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        callbacks.onRelatedDocumentClick(entryViewModel.getInternalLink());
                    }
                };
                // The span covers only the label, found by subtracting the label length from the
                // current end, so the marker is not clickable. For example, a 3-character marker
                // and a 10-character label give a span from 3 to 13.
                detailsStringBuilder.setSpan(relatedDocSpan, detailsStringBuilder.length() - entryViewModel.label.length(), detailsStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (entryViewModel.hasReferences()) {

                //apply references
                prepareReferencesIcon();
                // The space keeps the icon apart from the label.
                detailsStringBuilder.append(' ');
                // The icon's string form is appended only as text for the ImageSpan to draw over,
                // so the icon's span length equals this string's length.
                String refsString = referencesIcon.toString();
                detailsStringBuilder.append(refsString);
                detailsStringBuilder.setSpan(new ImageSpan(referencesIcon, ImageSpan.ALIGN_BASELINE), detailsStringBuilder.length() - refsString.length(), detailsStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableSpan referencesSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        // References are collected at click time from subentries with a non-empty
                        // dataRefId, in subentry order, and subentries without one are skipped.
                        List<String> references = new ArrayList<>();
                        for (EntryViewModel entry : entryViewModel.subentrys) {
                            if (!TextUtils.isEmpty(entry.attrs.dataRefId)) {
                                references.add(entry.attrs.dataRefId);
                            }
                        }
                        callbacks.showReferences(references);
                    }
                };
                // This click span covers the same range as the image, so tapping the icon triggers
                // it.
                detailsStringBuilder.setSpan(referencesSpan, detailsStringBuilder.length() - refsString.length(), detailsStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // LinkMovementMethod is what makes the ClickableSpans respond to taps.
            mDetailsText.setMovementMethod(LinkMovementMethod.getInstance());
        }

        mDetailsText.setText(detailsStringBuilder);
        TextViewCompat.setTextAppearance(mDetailsText, textAppearanceId);
        // The indent is 16dp per halved level; for example, halved level 2 indents 32dp.
        int padding = ContentFormatter.dpToPx(getContext(), level * 16);

        // On API 17 and later with a right-to-left layout, the indent goes on the right so it
        // stays on the start side. Otherwise it goes on the left.
        if (Build.VERSION.SDK_INT >= 17 && getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            mDetailsText.setPadding(0, 0, padding, 0);
        } else {
            mDetailsText.setPadding(padding, 0, 0, 0);
        }
    }
}
