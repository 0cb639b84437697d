/*
 * A plain RecyclerView view holder that only wraps the given item view and adds no state or
 * behavior.
 */
package com.valronor.cs.ck.adapters.search.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}
