/*
 * Epoxy model for one tab: bind pushes the tab data, its sub-sections, its position and the
 * callbacks into an OverviewSectionList.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.landing;

import com.airbnb.epoxy.EpoxyModel;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.TabData;

public abstract class OverviewSectionBaseModel extends EpoxyModel<OverviewSectionList> {

    TabData tabData;

    int position;

    OverviewSectionsController.SectionCallbacks callbacks;

    @Override
    public void bind(OverviewSectionList view) {
        view.setCallbacks(callbacks);
        view.setTitle(tabData);
        view.setSubSections(tabData.subNavData);
        view.setSectionPosition(position);
    }

    /**
     * removeAllViews on OverviewSectionList clears only the sub-section rows, so the title stays;
     * this is needed because setSubSections appends rows.
     */
    public void unbind(OverviewSectionList view) {
        view.setCallbacks(null);
        view.removeAllViews();
    }
}
