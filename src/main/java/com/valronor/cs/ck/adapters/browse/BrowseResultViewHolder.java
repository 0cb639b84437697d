/*
 * Fills a standard browse row from a BrowseResult, picking title, subtitle and date text by the
 * result's type string and casting to the matching subclass. Rows are recycled, so bind first
 * makes subtitle and date visible, and each type branch then hides whichever of them it leaves
 * unused. A new branch must do the same, or views from a previous row may show. Taps are reported
 * to the PageListener with the holder's layout position, which the listener resolves against the
 * adapter's list.
 */
package com.valronor.cs.ck.adapters.browse;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.browse.entities.BrowseResult;
import com.valronor.cs.ck.data.browse.entities.ClinicalOverviewBrowseResult;
import com.valronor.cs.ck.data.browse.entities.DrugBrowseResult;
import com.valronor.cs.ck.data.browse.entities.MainBrowseResult;
import com.valronor.cs.ck.data.browse.entities.NursingBrowseResult;
import com.valronor.cs.ck.data.browse.entities.PatientEducationBrowseResult;
import com.valronor.cs.ck.data.browse.entities.PracticeGuidelineBrowseResult;
import com.valronor.cs.ck.data.browse.entities.ProceduresConsultBrowseResult;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.views.paging.PageListener;

import java.util.List;

public class BrowseResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.subtitle)
    public TextView mSubtitle;
    @BindView(R.id.pubdate)
    public TextView mPubdate;

    /**
     * Receives the layout position of each tapped row.
     */
    PageListener listener;

    /**
     * Used to read resources and strings for the formatted text.
     */
    Context context;

    public BrowseResultViewHolder(View itemView, Context context, PageListener listener) {
        super(itemView);
        // Must run before bind, since the annotated views are null until ButterKnife fills them
        // here.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        this.listener = listener;
        this.context = context;
    }


    public void bind(BrowseResult browseResult) {
        String browseResultType = browseResult.getType();
        // Reset so that a holder reused from a row that hid these views can show them again.
        mSubtitle.setVisibility(View.VISIBLE);
        mPubdate.setVisibility(View.VISIBLE);

        switch (browseResultType) {
            // Main results show only the source title.
            case "mainBrowseResult":
                MainBrowseResult mainBrowseResult = (MainBrowseResult) browseResult;
                mTitle.setText(ContentFormatter.highlightEmphasis(context, mainBrowseResult.getSourceTitle()), TextView.BufferType.SPANNABLE);
                mSubtitle.setVisibility(View.GONE);
                mPubdate.setVisibility(View.GONE);
                break;
            case "drugBrowseResult":
                DrugBrowseResult drugBrowseResult = (DrugBrowseResult) browseResult;
                mTitle.setText(ContentFormatter.highlightEmphasis(context, drugBrowseResult.getItemTitle()), TextView.BufferType.SPANNABLE);
                List<String> tradeNames = drugBrowseResult.getTradeName();
                // The subtitle appears only when the first trade name is present; the whole list
                // is then joined with pipes, so two names become one pipe-separated line.
                // Otherwise both secondary lines are hidden.
                if (CollectionUtils.isNotEmpty(tradeNames) && tradeNames.get(0) != null) {
                    mSubtitle.setText(ContentFormatter.joinWithPipe(tradeNames));
                    mPubdate.setVisibility(View.GONE);
                } else {
                    mSubtitle.setVisibility(View.GONE);
                    mPubdate.setVisibility(View.GONE);
                }
                break;
            case "practiceGuidelineBrowseResult": {
                PracticeGuidelineBrowseResult practiceGuidelineBrowseResult = (PracticeGuidelineBrowseResult) browseResult;
                mTitle.setText(ContentFormatter.highlightEmphasis(context, practiceGuidelineBrowseResult.getItemTitle()), TextView.BufferType.SPANNABLE);
                // The subtitle is the issuing organisation, or nothing when that is empty,
                // followed directly by the bracketed publish date with no separator between them.
                mSubtitle.setText(String.format("%s%s", !TextUtils.isEmpty(practiceGuidelineBrowseResult.getAuthOrg()) ? practiceGuidelineBrowseResult.getAuthOrg() : "", ContentFormatter.formatDateInBrackets(practiceGuidelineBrowseResult.getPublishDate())));
                mPubdate.setVisibility(View.GONE);
                break;
            }
            case "patientEducationBrowseResult": {
                PatientEducationBrowseResult patientEducationBrowseResult = (PatientEducationBrowseResult) browseResult;
                mTitle.setText(ContentFormatter.highlightEmphasis(context, patientEducationBrowseResult.getItemTitle()), TextView.BufferType.SPANNABLE);
                // Uses ". " between organisation and date, so an empty organisation still leaves
                // the separator in front of the date.
                mSubtitle.setText(String.format("%s. %s",
                        !TextUtils.isEmpty(patientEducationBrowseResult.getAuthOrg()) ? patientEducationBrowseResult.getAuthOrg() : "",
                        ContentFormatter.formatDateWithSeparator(patientEducationBrowseResult.getPublishDate())));
                mPubdate.setVisibility(View.GONE);
                break;
            }
            case "proceduresConsultBrowseResult": {
                ProceduresConsultBrowseResult proceduresConsultBrowseResult = (ProceduresConsultBrowseResult) browseResult;
                mTitle.setText(ContentFormatter.highlightEmphasis(context, proceduresConsultBrowseResult.getItemTitle()), TextView.BufferType.SPANNABLE);
                List<String> auths = proceduresConsultBrowseResult.getAuth();
                // Only the first author is shown; an empty list or a null first entry gives a
                // blank but still visible subtitle.
                mSubtitle.setText(CollectionUtils.isNotEmpty(auths) && auths.get(0) != null ? auths.get(0) : "");
                mPubdate.setVisibility(View.GONE);
                break;
            }
            case "clinicalOverviewBrowseResult": {
                ClinicalOverviewBrowseResult clinicalOverviewBrowseResult = (ClinicalOverviewBrowseResult) browseResult;
                mTitle.setText(ContentFormatter.highlightEmphasis(context, clinicalOverviewBrowseResult.getTitle()), TextView.BufferType.SPANNABLE);
                // This is the only branch that keeps the date line visible, filling it with
                // publication status text.
                mSubtitle.setText(ContentFormatter.getContentTypeDisplayName(context, clinicalOverviewBrowseResult.getContentType()));
                // For MEDICAL_TOPIC content the revised date is passed as null, so the status is
                // built from the publication date alone.
                mPubdate.setText(ContentFormatter.formatClinicalOverviewStatus(context, clinicalOverviewBrowseResult.getPubDate(),
                        clinicalOverviewBrowseResult.getContentType().equals("MEDICAL_TOPIC") ? null : clinicalOverviewBrowseResult.getDateRevised()));
                break;
            }
            case "nursingBrowseResult": {
                NursingBrowseResult nursingBrowseResult = (NursingBrowseResult) browseResult;
                mTitle.setText(ContentFormatter.highlightEmphasis(context, nursingBrowseResult.getItemTitle()), TextView.BufferType.SPANNABLE);
                // The credits line needs both values; if either is null, both secondary lines are
                // hidden.
                if (nursingBrowseResult.getContactHours() != null && nursingBrowseResult.getPharmaCredits() != null) {
                    mSubtitle.setText(String.format("%s %s. %s %s", context.getString(R.string.browse_contact_hours), nursingBrowseResult.getContactHours(), context.getString(R.string.browse_pharm_credits), nursingBrowseResult.getPharmaCredits()));
                    mPubdate.setVisibility(View.GONE);
                } else {
                    mSubtitle.setVisibility(View.GONE);
                    mPubdate.setVisibility(View.GONE);
                }
                break;
            }
            default:
                // Unrecognised types show only the source title.
                mTitle.setText(ContentFormatter.highlightEmphasis(context, browseResult.getSourceTitle()), TextView.BufferType.SPANNABLE);
                mSubtitle.setVisibility(View.GONE);
                mPubdate.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // getLayoutPosition is the position as currently laid out, which can differ from the
        // adapter position while updates are pending.
        listener.onPageSelected(getLayoutPosition());
    }
}
