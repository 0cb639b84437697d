/*
 * Base RecyclerView row for items of type T. The constructor binds the shared text views and
 * checkbox with ButterKnife and registers the holder as the row's click and long-click listener,
 * leaving the handlers to subclasses. bind stores the context and item, then asks the subclass
 * getters for each text and hides each text view whose text comes back empty.
 */
package com.valronor.cs.ck.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;

public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    @BindView(R.id.txtContentType) public TextView contentType;
    @BindView(R.id.txtItemTitle) public TextView title;
    @BindView(R.id.txtSourceTitle) public TextView sourceTitle;
    @BindView(R.id.txtAuthorInfo) public TextView authorInfo;
    @BindView(R.id.txtDateInfo) public TextView dateInfo;
    @BindView(R.id.delete_checkbox) public CheckBox mCheckBox;

    protected Context context;
    /**
     * Set by bind before the getters run, so subclass getters can read item and context.
     */
    protected T item;

    public BaseViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /**
     * A null or zero-length text becomes GONE, so the row collapses instead of showing a blank
     * line; for example, a null from getAuthorInfo hides authorInfo.
     */
    private void updateVisibility() {
        contentType.setVisibility(TextUtils.isEmpty(contentType.getText()) ? View.GONE : View.VISIBLE);
        title.setVisibility(TextUtils.isEmpty(title.getText()) ? View.GONE : View.VISIBLE);
        sourceTitle.setVisibility(TextUtils.isEmpty(sourceTitle.getText()) ? View.GONE : View.VISIBLE);
        authorInfo.setVisibility(TextUtils.isEmpty(authorInfo.getText()) ? View.GONE : View.VISIBLE);
        contentType.setVisibility(TextUtils.isEmpty(contentType.getText()) ? View.GONE : View.VISIBLE);
        dateInfo.setVisibility(TextUtils.isEmpty(dateInfo.getText()) ? View.GONE : View.VISIBLE);
    }

    public void bind(Context context, T item) {
        this.context = context;
        this.item = item;

        contentType.setText(getContentType());
        title.setText(getTitle());
        sourceTitle.setText(getSourceTitle());
        authorInfo.setText(getAuthorInfo());
        contentType.setText(getContentType());
        dateInfo.setText(getDateInfo());

        // Must follow the setText calls, because visibility is decided from the text now shown.
        updateVisibility();
    }

    public abstract String getContentType();
    public abstract String getTitle();
    public abstract String getSourceTitle();
    public abstract String getAuthorInfo();
    public abstract String getDateInfo();

}
