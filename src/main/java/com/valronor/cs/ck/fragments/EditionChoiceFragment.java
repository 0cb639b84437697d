/*
 * Lets the user choose an edition or region by tapping one of eight views, and each choice stores
 * settings and then finishes the host activity. Choices routed to selectEdition set the offline
 * locale and session id, re-initialise the shared Retrofit client with CookieUtils' base URL, and
 * log an analytics event. The AUSTRALIA and GLOBAL choices only store a language value. Analytics
 * opt-in is reset to false whenever the view is created, and only the Germany choice turns it back
 * on.
 */
package com.valronor.cs.ck.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import javax.inject.Inject;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valronor.cs.ck.ClinicalKeyApp;
import com.valronor.cs.ck.R;
import com.valronor.cs.ck.analytics.AnalyticsTracker;
import com.valronor.cs.ck.bus.RetrofitClient;
import com.valronor.cs.ck.di.StorageModule;
import com.valronor.cs.ck.di.UiComponentImpl;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.util.CookieUtils;
import com.valronor.cs.ck.util.DefaultUrls;

public class EditionChoiceFragment extends BaseFragment {

    /**
     * Injected by setupComponent in onCreate, before onCreateView first uses it.
     */
    @Inject AppSettings appSettings;

    @OnClick(R.id.edition_australia)
    void onAustraliaEditionSelected() {
        saveRegion("AUSTRALIA");
    }

    @OnClick(R.id.edition_brazil)
    void onBrazilEditionSelected() {
        selectEdition("CK_US");
    }

    @OnClick(R.id.edition_germany)
    void onGermanEditionSelected() {
        // Opt-in is set before selectEdition finishes the activity, overriding the false set in
        // onCreateView.
        appSettings.setAnalyticsOptIn(true);
        selectEdition("CK_US");
    }

    @OnClick(R.id.edition_global)
    void onGlobalEditionSelected() {
        saveRegion("GLOBAL");
    }

    @OnClick(R.id.edition_south_asia)
    void onIndiaEditionSelected() {
        selectEdition("CK_SOUTH_ASIA");
    }

    @OnClick(R.id.edition_japan)
    void onJapanEditionSelected() {
        selectEdition("CK_JP");
    }

    @OnClick(R.id.edition_spain)
    void onSpainEditionSelected() {
        selectEdition("CK_ES");
    }

    @OnClick(R.id.edition_france)
    void onFranceEditionSelected() {
        selectEdition("CK_FR");
    }

    private void setupComponent() {
        UiComponentImpl.UiComponentBuilder uiComponentBuilder = UiComponentImpl.builder();
        uiComponentBuilder.setAppComponent(ClinicalKeyApp.getApp(getContext()).getAppComponent());
        uiComponentBuilder.setStorageModule(new StorageModule());
        uiComponentBuilder.build().injectEditionChoiceFragment(this);
    }

    /**
     * Locale and session id are written before the Retrofit client is re-initialised from
     * CookieUtils.getBaseUrl, and the analytics event uses the edition code as its label.
     */
    private void selectEdition(String edition) {
        appSettings.setOfflineLocale(edition);
        appSettings.setSessionId(DefaultUrls.getUserType(edition));
        RetrofitClient.getInstance().init(CookieUtils.getBaseUrl(getContext()));
        AnalyticsTracker.trackEventByResource(R.string.ga_category_authentication,
                R.string.ga_action_selected, edition);
        getActivity().finish();
    }

    /**
     * Unlike selectEdition, this leaves the locale, session id, network client and analytics
     * untouched.
     */
    private void saveRegion(String region) {
        appSettings.setLanguage(region);
        getActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupComponent();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edition_choice, container, false);
        // Cleared on every view creation, so opt-in ends up true only when the Germany choice is
        // made.
        appSettings.setAnalyticsOptIn(false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
}
