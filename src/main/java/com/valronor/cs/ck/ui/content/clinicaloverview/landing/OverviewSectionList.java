/*
 * Custom view for one overview tab: a tappable title with a column of tappable sub-section rows
 * under it. The owning model calls setCallbacks, setTitle, setSubSections and setSectionPosition
 * on bind. Every tap reports the stored section position, and callbacks and position are read when
 * the tap happens, not when the row is built.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valronor.cs.ck.R;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.SubNavData;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.TabData;

import java.util.List;

public class OverviewSectionList extends LinearLayout {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.container)
    LinearLayout container;

    private LayoutInflater inflater;

    /**
     * The value is -1 until setSectionPosition runs.
     */
    private int sectionPosition = -1;

    private OverviewSectionsController.SectionCallbacks callbacks;

    public OverviewSectionList(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The layout is inflated into this view itself, so ButterKnife can find title and
        // container inside it.
        LinearLayout.inflate(getContext(), R.layout.view_overview_section_list, this);
        ButterKnife.bind(this);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * This override empties only the sub-section container; the title and the inflated layout stay
     * in place.
     */
    @Override
    public void removeAllViews() {
        container.removeAllViews();
    }

    public void setCallbacks(OverviewSectionsController.SectionCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setSectionPosition(final int sectionPosition) {
        this.sectionPosition = sectionPosition;
    }

    public void setSubSections(final List<SubNavData> subSections) {
        // A null list adds no rows. Rows are appended to whatever is already in the container, so
        // unbind must clear them before the next bind.
        if (subSections != null) {
            for (int i = 0; i < subSections.size(); i++) {
                final TextView child = (TextView) inflater.inflate(R.layout.overview_subsection_text_view, null);
                child.setText(subSections.get(i).text);
                // finalI captures the loop index for the lambda; for example, tapping the third
                // row reports sub-section 2 along with its own SubNavData.
                final int finalI = i;
                child.setOnClickListener(v -> callbacks.onSubSectionClick(sectionPosition, finalI, subSections.get(finalI)));
                container.addView(child);
            }
        }
    }

    public void setTitle(final TabData tabData) {
        title.setText(tabData.text);
        // A title tap reports sub-section index 0 and passes the TabData itself, not a sub-section
        // entry.
        title.setOnClickListener(v -> callbacks.onSubSectionClick(sectionPosition, 0, tabData));
    }
}
