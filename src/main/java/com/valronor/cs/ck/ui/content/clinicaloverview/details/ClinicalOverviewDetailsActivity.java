/*
 * Shows either one section of a clinical overview or its reference list in a single RecyclerView,
 * chosen by the display mode in the launching intent. createIntent packs the model, eid, section
 * and subsection indexes and mode. onCreate reads them, hands the eid and section to
 * DetailsController, and scrolls to the subsection with rowsBefore, which mirrors the controller's
 * row order. Taps come back through the controller callbacks: image taps open the media viewer,
 * related documents open another overview, and reference markers fill a lazily built dialog whose
 * own taps jump to the full reference list.
 */
package com.valronor.cs.ck.ui.content.clinicaloverview.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.ClinicalOverviewModel;
import com.valronor.cs.ck.data.utils.CollectionUtils;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.EntryViewModel;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.References;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.RelatedDocuments;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.Section;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.Subsection;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImage;
import com.valronor.cs.ck.data.content.entities.clinicaloverview.custom.CustomImages;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.ui.content.clinicaloverview.ClinicalOverviewBaseActivity;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivity;
import com.valronor.cs.ck.util.ContentFormatter;
import com.valronor.cs.ck.util.RxSchedulerProvider;

import java.util.ArrayList;
import java.util.List;

public class ClinicalOverviewDetailsActivity extends ClinicalOverviewBaseActivity implements DetailsMvpView, DetailsController.DetailsCallbacks, ReferencesController.Callbacks {

    /**
     * Keys under which createIntent stores its arguments; onCreate reads them back with the same
     * keys, and createIntentWithTitle adds a separate EXTRA_TITLE key.
     */
    private static final String EXTRA_MODEL = "EXTRA_MODEL";
    private static final String EXTRA_EID = "EXTRA_EID";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_SECTION_POSITION = "EXTRA_SECTION_POSITION";
    private static final String EXTRA_SUBSECTION_POSITION = "EXTRA_SUBSECTION_POSITION";

    @BindView(R.id.details_recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Two controllers, so the section list and the reference page keep their own data; both report
     * back to this activity.
     */
    private final DetailsController detailsController = new DetailsController(this);
    private final ReferencesController referencesController = new ReferencesController(this);

    /**
     * Set in onCreate from the intent; sectionIndex stays 0 unless DETAILS mode reads one.
     */
    private ClinicalOverviewModel overviewModel;
    private String eid;
    private int sectionIndex;

    /**
     * Built on the first showReferences call and then reused, with its own controller for its
     * rows.
     */
    private AlertDialog referencesDialog;
    private ReferencesController referencesDialogController;

    @Override
    protected void initContent() {
        UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
        builder.setAppComponent(ClinicalKeyApp.getApp(this).getAppComponent());
        builder.setStorageModule(new StorageModule());
        // Injection into this activity's fields happens here, through a component built over the
        // application's component.
        builder.build().injectClinicalOverviewDetailsActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        presenter = new DetailsPresenter(new RxSchedulerProvider());
        presenter.attachView(this);

        // Without extras or an action bar nothing is set up, and the list stays without an
        // adapter.
        if (getIntent().getExtras() != null && getSupportActionBar() != null) {

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            overviewModel = (ClinicalOverviewModel) getIntent().getExtras().getSerializable(EXTRA_MODEL);

            // The mode must be present, because a null mode makes the switch below throw; callers
            // should build the intent with createIntent.
            DisplayMode displayMode = (DisplayMode) getIntent().getSerializableExtra(EXTRA_TYPE);
            eid = getIntent().getExtras().getString(EXTRA_EID);
            // The eid has to reach the controller before setData, because its buildModels throws
            // when the eid is empty.
            detailsController.setEid(eid);

            switch (displayMode) {
                case DETAILS:
                    if (overviewModel != null) {
                        // A missing section position reads as 0, the first section.
                        sectionIndex = getIntent().getExtras().getInt(EXTRA_SECTION_POSITION);
                        showDetailsList();
                        Section section = overviewModel.content.sections.get(sectionIndex);

                        if (section.title != null && !TextUtils.isEmpty(section.title.text)) {
                            // The section's own title wins; EXTRA_TITLE from createIntentWithTitle
                            // is used only when that title is missing or empty.
                            getSupportActionBar().setTitle(section.title.text);
                        } else if (!TextUtils.isEmpty(getIntent().getExtras().getString("EXTRA_TITLE"))) {
                            getSupportActionBar().setTitle(getIntent().getExtras().getString("EXTRA_TITLE"));
                        }

                        // Handing the section to the controller fills the adapter set just above.
                        detailsController.setData(section);

                        int positon = getIntent().getExtras().getInt(EXTRA_SUBSECTION_POSITION);

                        // The target is the subsection's first row: the rows that DetailsController
                        // adds before it. A position of 0 or less stays at the top. For entry counts 3
                        // and 5, headers and no images, position 2 gives (3+1)+(5+1)=10. Larger
                        // positions end after the last subsection.
                        int scrollPosition = 0;
                        if (positon >= 1) {
                            scrollPosition = rowsBefore(section, positon);
                        }

                        mRecyclerView.scrollToPosition(scrollPosition);

                    }


                    break;
                case REFERENCES:
                    // This mode still reads the model's meta references, so the model extra is
                    // needed here too.
                    showReferencesPage();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * The rows that DetailsController adds before the subsection at index: the section's image row
     * when it has images, then each earlier subsection's header when its text is not empty, its
     * image row when it has images, and its entries.
     */
    private static int rowsBefore(Section section, int index) {
        int rows = CollectionUtils.isNotEmpty(section.getSectionImages()) ? 1 : 0;
        // Must stay in step with DetailsController.buildModels: a row added, dropped or reordered
        // there shifts every target computed here. An index past the last subsection counts all
        // subsections.
        for (int i = 0; i < section.subsections.size() && i < index; i++) {
            Subsection subsection = section.subsections.get(i);
            rows += (TextUtils.isEmpty(subsection.subsectionHeader.text) ? 0 : 1)
                    + (CollectionUtils.isNotEmpty(subsection.subsectionImages) ? 1 : 0)
                    + subsection.entries.size();
        }
        return rows;
    }

    private void showReferencesList() {
        mRecyclerView.setAdapter(referencesController.getAdapter());
    }

    private void showDetailsList() {
        mRecyclerView.setAdapter(detailsController.getAdapter());
    }

    private void createReferencesDialog() {
        // A separate controller and adapter keep the dialog's rows apart from the page list; its
        // taps still come to this activity.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        referencesDialogController = new ReferencesController(this);
        recyclerView.setAdapter(referencesDialogController.getAdapter());
        referencesDialog = new AlertDialog.Builder(this).setView(recyclerView).create();
    }

    public static Intent createIntent(Context context, ClinicalOverviewModel model, String eid, int sectionIndex, int subsectionIndex, DisplayMode reference) {
        Intent intent = new Intent(context, ClinicalOverviewDetailsActivity.class);
        // The model goes in as a Serializable extra and comes back through getSerializable in
        // onCreate.
        intent.putExtra(EXTRA_MODEL, model);
        intent.putExtra(EXTRA_EID, eid);
        intent.putExtra(EXTRA_SECTION_POSITION, sectionIndex);
        intent.putExtra(EXTRA_SUBSECTION_POSITION, subsectionIndex);
        intent.putExtra(EXTRA_TYPE, reference);
        return intent;
    }


    public static Intent createIntentWithTitle(Context context, ClinicalOverviewModel model, String eid, int sectionIndex, int subsectionIndex, DisplayMode reference, String title) {
        // Same extras as createIntent, plus a fallback title used when the section has no title
        // text.
        Intent intent = createIntent(context, model, eid, sectionIndex, subsectionIndex, reference);
        intent.putExtra("EXTRA_TITLE", title);
        return intent;
    }

    private void showReferencesPage() {
        showReferencesList();
        if (getSupportActionBar() != null) {
            getSupportActionBar()
                    .setTitle(getString(R.string.clinical_overviews_references));
        }
        // Shows the full reference list from the model's meta data, in the order stored there.
        referencesController.setData(overviewModel.meta.references);
    }

    @Override
    public void onReferenceClicked(References referenceModel) {
        // Page rows keep their showViewInArticle value and jump into the article; dialog rows have
        // it cleared in showReferences and take the else branch.
        if (referenceModel.showViewInArticle) {
            for (Section section : overviewModel.content.sections) {
                // Position restarts for each section and counts the rows that DetailsController
                // adds. A subsection's entries are its last rows, just before the next subsection.
                // If nothing matches, the current view stays as it is.
                for (int i = 0; i < section.subsections.size(); i++) {
                    Subsection subsection = section.subsections.get(i);
                    // Subtracting the entries from the rows up to the next subsection gives this
                    // subsection's first entry row. Take a section with images, a first subsection
                    // with a header and 3 entries, and a second with a header and 2 entries. For i
                    // = 1, rowsBefore gives 1 + 4 + 3 = 8, and subtracting 2 gives 6.
                    int position = rowsBefore(section, i + 1) - subsection.entries.size();
                    for (EntryViewModel entryViewModel : subsection.entries) {
                        for (EntryViewModel subentry : entryViewModel.subentrys) {
                            // A match on any subentry's dataRefId selects that whole entry row, in
                            // the first section and entry found.
                            if (referenceModel.href.equals(subentry.attrs.dataRefId)) {
                                detailsController.setData(section);
                                showDetailsList();
                                mRecyclerView.scrollToPosition(position);
                                if (getSupportActionBar() != null && section.title != null) {
                                    getSupportActionBar().setTitle(section.title.text);
                                }
                                return;
                            }
                        }
                        // Moves on to the next entry row once no subentry of this one matched.
                        position++;
                    }
                }
            }
        } else {
            if (referencesDialog != null && referencesDialog.isShowing()) {
                // The dialog is hidden, not dismissed, so it can be shown again; onDestroy
                // dismisses it.
                referencesDialog.hide();
            }
            showReferencesPage();
            // Reference ids are read as 1-based numbers, so id "1" scrolls to row 0; an id that is
            // not a number throws NumberFormatException.
            mRecyclerView.scrollToPosition(Integer.parseInt(referenceModel.id) - 1);

        }

    }

    @Override
    public void onImageClick(List<CustomImage> imageList, int position) {
        CustomImages wrapper = new CustomImages();
        wrapper.setImages(imageList);
        // The viewer's title comes from the section at the intent's index, or is null when that
        // section has no title; the credit line joins two string resources as "first. second".
        Section section = overviewModel.content.sections.get(sectionIndex);
        startActivity(MultiMediaActivity.newImageListIntent(
                this,
                eid,
                wrapper,
                position,
                section.title == null ? null : section.title.text,
                String.format(
                        "%s. %s",
                        getString(R.string.clinical_overview_author_els_point_of_care),
                        getString(R.string.clinical_overview_copyright))));
    }

    @Override
    public void onRelatedDocumentClick(String pin) {
        for (RelatedDocuments doc : overviewModel.meta.relatedDocuments) {
            // String.replace drops every "#" in the pin before it is compared with each document's
            // pin.
            pin = pin.replace("#", "");
            // Only documents of type ACO open; each match starts its own overview, with an eid
            // made by adding a fixed prefix to the document id.
            if (pin.equals(doc.pin) && doc.type.equals("ACO")) {
                startActivity(ClinicalOverviewActivity.createIntent(this, doc.title,
                        "67-s2.0-" + doc.id));
            }
        }
    }

    @Override
    protected String getContentEid() {
        return eid;
    }

    @Override
    protected String getScreenName() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_clinical_oveview_details;
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    public void onCrossReferenceClicked(References model) {
        String ref = "";
        // Only the pubmed and url types set a target; pubmed builds a PubMed link from the
        // reference's pubmedId.
        if (model.type.equals("pubmed")) {
            ref = "https://www.ncbi.nlm.nih.gov/pubmed/" + model.pubmedId;
        } else if (model.type.equals("url")) {
            ref = model.url;
        }
        ContentFormatter.openInCustomTab(this, ref);
    }

    @Override
    public void showReferences(List<String> hrefs) {
        // Rows follow the order of hrefs, each taking the first reference with an equal href;
        // unmatched hrefs add nothing, and repeated hrefs add repeated rows.
        List<References> bottomsheetReferencesList = new ArrayList<>();
        for (String href : hrefs) {
            for (References overviewReference : overviewModel.meta.references) {
                if (href.equals(overviewReference.href)) {
                    References referenceModel = overviewReference.copy();
                    // Cleared so that a tap on this row takes onReferenceClicked's else branch.
                    referenceModel.showViewInArticle = false;
                    bottomsheetReferencesList.add(referenceModel);
                    break;
                }
            }
        }
        if (referencesDialog == null) {
            createReferencesDialog();
        }
        referencesDialogController.setData(bottomsheetReferencesList);
        referencesDialog.show();
    }

    /**
     * DETAILS shows one section's rows; REFERENCES shows the model's reference list.
     */
    public enum DisplayMode {
        DETAILS, REFERENCES
    }

    @Override
    protected int getAnalyticsScreenRes() {
        return R.string.ga_screen_clinical_overview_details;
    }

    @Override
    protected void onDestroy() {
        // A dialog still attached when the activity is destroyed would leak its window, so it is
        // dismissed first.
        if (referencesDialog != null) {
            referencesDialog.dismiss();
        }
        super.onDestroy();
    }

}
