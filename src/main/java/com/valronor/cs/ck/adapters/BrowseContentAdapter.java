/*
 * Lists the browsable content types for the current product as tappable rows. The constructor
 * builds a SharedPrefsSettings from the context and derives the list once, so later settings
 * changes show only in a new adapter. Each row shows the type's string resource and reports a tap
 * to the ContentTypeListener.
 */
package com.valronor.cs.ck.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.presentation.model.BrowsableContentType;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.session.SharedPrefsSettings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BrowseContentAdapter extends RecyclerView.Adapter<BrowseContentAdapter.ViewHolder> {

    private Context context;
    private ContentTypeListener listener;
    private List<BrowsableContentType> contentTypes;
    private AppSettings settings;

    public BrowseContentAdapter(Context context, ContentTypeListener listener) {
        this.context = context;
        this.listener = listener;
        settings = new SharedPrefsSettings(context);
        loadContentTypes();
    }

    private void loadContentTypes() {
        // Wrapped in an ArrayList because Arrays.asList returns a fixed-size list, whose remove
        // would throw UnsupportedOperationException.
        contentTypes = new ArrayList<>(Arrays.asList(BrowsableContentType.getBrowsableContentTypesByProductId(settings.getProduct())));
        // Signed-in nursing users do not see ELS_CLINICAL_SKILLS; guests and other products keep
        // the full list.
        if (settings.isNursingProduct() && !settings.isGuest()) {
            contentTypes.remove(BrowsableContentType.ELS_CLINICAL_SKILLS);
        }
    }

    public interface ContentTypeListener {
        void onContentTypeSelected(BrowsableContentType type);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tools_text) TextView mTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        holder.mTextView.setText(context.getString(contentTypes.get(i).stringRes));
        // The click reads contentTypes at the position i captured when the row was bound.
        holder.mTextView.setOnClickListener(view -> listener.onContentTypeSelected(contentTypes.get(i)));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.browse_content_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        // The row count follows the list built in loadContentTypes.
        return contentTypes.size();
    }
}
