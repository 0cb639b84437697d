/*
 * Renders a list of NursingTool entries as text rows, one per tool. Each row shows the tool's
 * label resource. A tap passes the tool's url and that same label resource to the ToolsListener.
 * The list is used as given, with no copy made here.
 */
package com.valronor.cs.ck.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.persona.NursingTool;

import java.util.List;

public class ToolsAdapter extends RecyclerView.Adapter<ToolsAdapter.ViewHolder> {

    private Context context;
    private ToolsListener listener;
    private List<NursingTool> tools;

    public ToolsAdapter(Context context, ToolsListener listener, List<NursingTool> tools) {
        this.context = context;
        this.listener = listener;
        this.tools = tools;
    }

    public interface ToolsListener {
        /**
         * menuTitle receives the tool's labelRes, a string resource id rather than resolved text.
         */
        void onToolClicked(String url, @StringRes int menuTitle);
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
        holder.mTextView.setText(tools.get(i).labelRes);
        // Reads the tool at the position i captured when this row was bound.
        holder.mTextView.setOnClickListener(view -> listener.onToolClicked(tools.get(i).url, tools.get(i).labelRes));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.tools_item, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }
}
