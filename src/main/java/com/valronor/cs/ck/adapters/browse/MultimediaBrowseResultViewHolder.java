/*
 * Fills a multimedia browse row with a title, the source title and a thumbnail loaded through
 * Picasso, and reports taps to the PageListener by layout position. bind casts the result to
 * MultimediaBrowseResult, so it may only receive results typed as multimedia. ButterKnife.bind in
 * the constructor must fill the views before bind runs.
 */
package com.valronor.cs.ck.adapters.browse;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.browse.entities.BrowseResult;
import com.valronor.cs.ck.data.browse.entities.MultimediaBrowseResult;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.util.CoverImageUrls;
import com.valronor.cs.ck.views.paging.PageListener;
import com.squareup.picasso.Picasso;

public class MultimediaBrowseResultViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(R.id.subtitle)
    public TextView mSubtitle;
    @BindView(R.id.thumbnail)
    public ImageView mThumbnail;

    PageListener listener;

    Context context;

    public MultimediaBrowseResultViewHolder(View itemView, Context context, PageListener listener) {
        super(itemView);
        butterknife.ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
        this.listener = listener;
        this.context = context;
    }

    public void bind(BrowseResult browseResult) {

        MultimediaBrowseResult multimediaBrowseResult = (MultimediaBrowseResult) browseResult;

        mTitle.setText(ContentFormatter.highlightEmphasis(context, multimediaBrowseResult.getItemTitle()), TextView.BufferType.SPANNABLE);
        mSubtitle.setText(multimediaBrowseResult.getSourceTitle());

        // The thumbnail URL is built from the reference image and content type. The placeholder
        // drawable shows until loading finishes, and into ties the request to this ImageView, so a
        // recycled row ends up with its newer image.
        Picasso.with(context).load(CoverImageUrls.getThumbnailUrl(multimediaBrowseResult.getRefImage(), multimediaBrowseResult.getContentType()))
                .placeholder(ContextCompat.getDrawable(context, R.drawable.ic_placeholder))
                .into(mThumbnail);
    }

    @Override
    public void onClick(View view) {
        listener.onPageSelected(getLayoutPosition());
    }
}
