/*
 * Connects each of the eight edition views in the layout to its click handler on the fragment and
 * undoes the links on unbind. Each view is looked up as required, kept in its own field and given
 * a DebouncingOnClickListener that forwards the tap to the matching fragment method. The handlers
 * all finish the activity, so debouncing limits rapid repeated taps from running handlers more
 * than once. unbind removes every listener before dropping each view reference, so neither the
 * views nor the listeners keep the fragment reachable.
 */
package com.valronor.cs.ck.fragments;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valronor.cs.ck.R;

/**
 * Class for binding to butterknife
 */
public class EditionChoiceFragment_ViewBinding extends BaseFragment_ViewBinding {
    /**
     * Non-null from construction until unbind; its null value marks the bindings as already
     * cleared.
     */
    private EditionChoiceFragment target;

    /**
     * The view fields exist only so unbind can remove the listeners set on them.
     */
    private View viewEditionGlobal;
    private View viewEditionAustralia;
    private View viewEditionBrazil;
    private View viewEditionGermany;
    private View viewEditionSpain;
    private View viewEditionFrance;
    private View viewEditionJapan;
    private View viewEditionSouthAsia;

    @UiThread
    public EditionChoiceFragment_ViewBinding(EditionChoiceFragment target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The description string names the handler in the error raised when the view is missing
        // from the layout.
        view = Utils.findRequiredView(source, R.id.edition_global, "method 'onGlobalEditionSelected'");
        this.viewEditionGlobal = view;
        // Each anonymous listener captures the constructor's target parameter, not the field, so
        // it keeps the fragment reachable until the listener is removed.
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onGlobalEditionSelected();
                    }
                });
        view = Utils.findRequiredView(source, R.id.edition_australia, "method 'onAustraliaEditionSelected'");
        this.viewEditionAustralia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onAustraliaEditionSelected();
                    }
                });
        // Each view is wired to the fragment method named in its description string, whatever that
        // method then selects.
        view = Utils.findRequiredView(source, R.id.edition_brazil, "method 'onBrazilEditionSelected'");
        this.viewEditionBrazil = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onBrazilEditionSelected();
                    }
                });
        view = Utils.findRequiredView(source, R.id.edition_germany, "method 'onGermanEditionSelected'");
        this.viewEditionGermany = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onGermanEditionSelected();
                    }
                });
        view = Utils.findRequiredView(source, R.id.edition_spain, "method 'onSpainEditionSelected'");
        this.viewEditionSpain = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onSpainEditionSelected();
                    }
                });
        view = Utils.findRequiredView(source, R.id.edition_france, "method 'onFranceEditionSelected'");
        this.viewEditionFrance = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onFranceEditionSelected();
                    }
                });
        view = Utils.findRequiredView(source, R.id.edition_japan, "method 'onJapanEditionSelected'");
        this.viewEditionJapan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onJapanEditionSelected();
                    }
                });
        // The south-asia view is wired to onIndiaEditionSelected.
        view = Utils.findRequiredView(source, R.id.edition_south_asia, "method 'onIndiaEditionSelected'");
        this.viewEditionSouthAsia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.onIndiaEditionSelected();
                    }
                });
    }

    @Override
    public void unbind() {
        // Clearing target first makes a second unbind throw instead of calling setOnClickListener
        // on null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener drops the captured fragment reference before the view field itself
        // is nulled.
        this.viewEditionGlobal.setOnClickListener(null);
        this.viewEditionGlobal = null;
        this.viewEditionAustralia.setOnClickListener(null);
        this.viewEditionAustralia = null;
        this.viewEditionBrazil.setOnClickListener(null);
        this.viewEditionBrazil = null;
        this.viewEditionGermany.setOnClickListener(null);
        this.viewEditionGermany = null;
        this.viewEditionSpain.setOnClickListener(null);
        this.viewEditionSpain = null;
        this.viewEditionFrance.setOnClickListener(null);
        this.viewEditionFrance = null;
        this.viewEditionJapan.setOnClickListener(null);
        this.viewEditionJapan = null;
        this.viewEditionSouthAsia.setOnClickListener(null);
        this.viewEditionSouthAsia = null;

        // The base class unbinds last, after all eight views have been released.
        super.unbind();
    }
}
