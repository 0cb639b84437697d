/*
 * Shows a single-choice list of PathChoice entries with radio buttons. selectedPosition is the
 * shared state and stays -1 until a choice is made. A tap logs an analytics event, records the new
 * position, tells the PathChoiceListener and rebinds every row so only the matching radio stays
 * checked. restoreSelection seeds the position from the path name saved in AppPreferences.
 */
package com.valronor.cs.ck.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.data.auth.entities.PathChoice;
import com.valronor.cs.ck.preferences.AppPreferences;

import java.util.List;

public class PathChoiceAdapter extends RecyclerView.Adapter<PathChoiceAdapter.ViewHolder> {

    /**
     * -1 means no row is selected; onBindViewHolder checks a radio only when its position equals
     * this value.
     */
    public int selectedPosition = -1;
    public String selectedName;

    private Context context;
    private List<PathChoice> choices;
    private PathChoiceListener listener;

    public PathChoiceAdapter(Context context, List<PathChoice> choices, PathChoiceListener listener) {
        this.context = context;
        this.choices = choices;
        this.listener = listener;
    }

    public interface PathChoiceListener {
        void onPathChosen(PathChoice choice);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.radio) RadioButton mRadioButton;
        @BindView(R.id.text) TextView mTextView;
        @BindView(R.id.framelayout) FrameLayout mFramelayout;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Compares the tapped position with the previous one: a first pick logs ga_action_selected, a
     * different row logs ga_action_changed, and re-tapping the selected row logs nothing. Example:
     * from -1, tapping row 2 logs selected; tapping row 0 next logs changed.
     */
    private void notifySelection(int position) {
        if (selectedPosition == -1) {
            AnalyticsTracker.trackEventByResource(R.string.ga_category_organizations, R.string.ga_action_selected, choices.get(position).name);
        } else if (selectedPosition != position) {
            AnalyticsTracker.trackEventByResource(R.string.ga_category_organizations, R.string.ga_action_changed, choices.get(position).name);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int i) {
        PathChoice choice = choices.get(i);
        holder.mTextView.setText(choice.getName());

        holder.mFramelayout.setOnClickListener(view -> {
            // Must run before selectedPosition is updated, since notifySelection compares against
            // the old value.
            notifySelection(holder.getAdapterPosition());

            selectedPosition = holder.getAdapterPosition();
            listener.onPathChosen(choice);
            // Rebinding all rows clears the radio on the previously selected row.
            notifyDataSetChanged();
        });

        holder.mRadioButton.setChecked(holder.getAdapterPosition() == selectedPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(context).inflate(R.layout.path_choice_item, viewGroup, false);
        return new ViewHolder(v);
    }

    public void restoreSelection() {
        selectedName = AppPreferences.getInstance(context).getSelectedPath();

        // Takes the first choice whose name matches; with no saved name or no match,
        // selectedPosition keeps its current value.
        for (int i=0; i < choices.size(); i++) {
            if (selectedName != null && selectedName.equals(choices.get(i).getName())) {
                selectedPosition = i;
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return choices.size();
    }
}
