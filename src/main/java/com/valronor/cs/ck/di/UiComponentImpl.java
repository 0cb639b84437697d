/*
 * Performs per-screen injection for activities and fragments, drawing application-wide objects
 * from an AppComponent and building AppSettings through a StorageModule. The builder requires the
 * AppComponent and supplies a default StorageModule. Then initialize creates three shared
 * providers and one members injector per screen, each injector capturing the providers it needs.
 * Each inject method forwards its argument to the matching injector. Nothing here is memoized: the
 * context and the repository are fetched from the AppComponent on every get(), and each
 * AppSettings request builds a new settings object.
 */
package com.valronor.cs.ck.di;

import android.content.Context;

import com.valronor.cs.ck.activities.AboutActivity;
import com.valronor.cs.ck.activities.AboutActivity_MembersInjector;
import com.valronor.cs.ck.activities.BrowseListActivity;
import com.valronor.cs.ck.activities.BrowseListActivity_MembersInjector;
import com.valronor.cs.ck.activities.HomeActivity;
import com.valronor.cs.ck.activities.HomeActivity_MembersInjector;
import com.valronor.cs.ck.activities.LoginActivity;
import com.valronor.cs.ck.activities.LoginActivity_MembersInjector;
import com.valronor.cs.ck.activities.MultiMediaActivity;
import com.valronor.cs.ck.activities.MultiMediaActivity_MembersInjector;
import com.valronor.cs.ck.activities.SavedContentActivity;
import com.valronor.cs.ck.activities.SavedContentActivity_MembersInjector;
import com.valronor.cs.ck.activities.SearchHistoryActivity;
import com.valronor.cs.ck.activities.SearchHistoryActivity_MembersInjector;
import com.valronor.cs.ck.activities.SettingsActivity;
import com.valronor.cs.ck.activities.SettingsActivity_MembersInjector;
import com.valronor.cs.ck.activities.ToolsActivity;
import com.valronor.cs.ck.activities.ToolsActivity_MembersInjector;
import com.valronor.cs.ck.config.RemoteConfigSource;
import com.valronor.cs.ck.fragments.BrowseFragment;
import com.valronor.cs.ck.fragments.BrowseFragmentMembersInjector;
import com.valronor.cs.ck.fragments.ContentPlayerFragment;
import com.valronor.cs.ck.fragments.ContentPlayerFragmentMembersInjector;
import com.valronor.cs.ck.fragments.EditionChoiceFragment;
import com.valronor.cs.ck.fragments.EditionChoiceFragmentMembersInjector;
import com.valronor.cs.ck.fragments.HomeFragment;
import com.valronor.cs.ck.fragments.HomeFragmentMembersInjector;
import com.valronor.cs.ck.fragments.RoleChoiceFragment;
import com.valronor.cs.ck.fragments.RoleChoiceFragmentMembersInjector;
import com.valronor.cs.ck.fragments.SavedContentFragment;
import com.valronor.cs.ck.fragments.SearchResultFragment;
import com.valronor.cs.ck.fragments.SearchResultFragmentMembersInjector;
import com.valronor.cs.ck.session.AppSettings;
import com.valronor.cs.ck.ui.content.clinicaloverview.details.ClinicalOverviewDetailsActivity;
import com.valronor.cs.ck.ui.content.clinicaloverview.details.ClinicalOverviewDetailsActivityInjector;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivity;
import com.valronor.cs.ck.ui.content.clinicaloverview.landing.ClinicalOverviewActivityMembersInjector;
import com.valronor.cs.ck.ui.debug.DebugInformationActivity;
import com.valronor.cs.ck.ui.debug.DebugInformationActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UiComponentImpl implements UiComponent {
  /**
   * Delegates to AppComponent.getContext on each get(); only ContentStoreFactory uses it.
   */
  private Provider<Context> contextProvider;

  /**
   * Unscoped: every get() calls StorageModule.createContentStore anew, so separate get() calls
   * return separate AppSettings objects.
   */
  private Provider<AppSettings> contentStoreProvider;

  /**
   * Whether callers share one RemoteConfigSource depends on the AppComponent; AppComponentImpl
   * memoizes it, so with that component every get() returns the same instance.
   */
  private Provider<RemoteConfigSource> repositoryProvider;

  /**
   * This injector and the next five take both the settings and the repository providers; the ones
   * after them take the settings provider only.
   */
  private MembersInjector<HomeActivity> homeActivityMembersInjector;

  private MembersInjector<BrowseListActivity> browseListActivityMembersInjector;

  private MembersInjector<DebugInformationActivity> debugInformationActivityMembersInjector;

  private MembersInjector<SavedContentActivity> savedContentActivityMembersInjector;

  private MembersInjector<SearchHistoryActivity> searchHistoryActivityMembersInjector;

  private MembersInjector<ToolsActivity> toolsActivityMembersInjector;

  private MembersInjector<AboutActivity> aboutActivityMembersInjector;

  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private MembersInjector<ClinicalOverviewActivity> clinicalOverviewActivityMembersInjector;

  private MembersInjector<ClinicalOverviewDetailsActivity>
      clinicalOverviewDetailsActivityMembersInjector;

  private MembersInjector<MultiMediaActivity> multiMediaActivityMembersInjector;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private MembersInjector<SearchResultFragment> searchResultFragmentMembersInjector;

  private MembersInjector<BrowseFragment> browseFragmentMembersInjector;

  private MembersInjector<ContentPlayerFragment> contentPlayerFragmentMembersInjector;

  private MembersInjector<EditionChoiceFragment> editionChoiceFragmentMembersInjector;

  private MembersInjector<RoleChoiceFragment> roleChoiceFragmentMembersInjector;

  /**
   * Private so that instances come only from UiComponentBuilder.build, which has already checked
   * the AppComponent.
   */
  private UiComponentImpl(UiComponentBuilder builder) {
    initialize(builder);
  }

  public static UiComponentBuilder builder() {
    return new UiComponentBuilder();
  }

  private void initialize(final UiComponentBuilder builder) {

    // Must be assigned before contentStoreProvider, because ContentStoreFactory.create keeps the
    // provider reference it is given; a null here would surface as NullPointerException on the
    // first AppSettings request.
    this.contextProvider = new ContextProvider(builder.appComponent);

    this.contentStoreProvider =
        ContentStoreFactory.create(builder.storageModule, contextProvider);

    // Assigned before the injectors below that take it, for the same reason: create stores the
    // reference passed at that moment.
    this.repositoryProvider = new RepositoryProvider(builder.appComponent);

    // Injectors are built once here and reused for every inject call; they are given providers
    // rather than resolved objects.
    this.homeActivityMembersInjector =
        HomeActivity_MembersInjector.create(contentStoreProvider, repositoryProvider);

    this.browseListActivityMembersInjector =
        BrowseListActivity_MembersInjector.create(contentStoreProvider, repositoryProvider);

    this.debugInformationActivityMembersInjector =
        DebugInformationActivity_MembersInjector.create(contentStoreProvider, repositoryProvider);

    this.savedContentActivityMembersInjector =
        SavedContentActivity_MembersInjector.create(contentStoreProvider, repositoryProvider);

    this.searchHistoryActivityMembersInjector =
        SearchHistoryActivity_MembersInjector.create(contentStoreProvider, repositoryProvider);

    this.toolsActivityMembersInjector =
        ToolsActivity_MembersInjector.create(contentStoreProvider, repositoryProvider);

    // AboutActivity, SettingsActivity and LoginActivity are given only AppSettings and get no
    // remote config through this component.
    this.aboutActivityMembersInjector = AboutActivity_MembersInjector.create(contentStoreProvider);

    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(contentStoreProvider);

    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(contentStoreProvider);

    this.clinicalOverviewActivityMembersInjector =
        ClinicalOverviewActivityMembersInjector.create(contentStoreProvider);

    this.clinicalOverviewDetailsActivityMembersInjector =
        ClinicalOverviewDetailsActivityInjector.create(contentStoreProvider);

    this.multiMediaActivityMembersInjector =
        MultiMediaActivity_MembersInjector.create(contentStoreProvider);

    // The fragment injectors all take only the settings provider; SavedContentFragment has no
    // injector field and is handled inside its inject method.
    this.homeFragmentMembersInjector = HomeFragmentMembersInjector.create(contentStoreProvider);

    this.searchResultFragmentMembersInjector =
        SearchResultFragmentMembersInjector.create(contentStoreProvider);

    this.browseFragmentMembersInjector = BrowseFragmentMembersInjector.create(contentStoreProvider);

    this.contentPlayerFragmentMembersInjector =
        ContentPlayerFragmentMembersInjector.create(contentStoreProvider);

    this.editionChoiceFragmentMembersInjector =
        EditionChoiceFragmentMembersInjector.create(contentStoreProvider);

    this.roleChoiceFragmentMembersInjector =
        RoleChoiceFragmentMembersInjector.create(contentStoreProvider);
  }

  @Override
  public void injectHomeFragment(HomeFragment fragment) {
    // No null check happens here; the argument goes straight to the injector built in initialize.
    homeFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Unlike SavedContentActivity, this fragment gets neither the settings nor the repository; the
   * injector from MembersInjectors.noOp() does nothing in injectMembers.
   */
  @Override
  public void injectSavedContentFragment(SavedContentFragment fragment) {
    // this fragment has nothing to inject
    MembersInjectors.noOp().injectMembers(fragment);
  }

  @Override
  public void injectSavedContentActivity(SavedContentActivity activity) {
    // SavedContentActivity receives both AppSettings and RemoteConfigSource, so injecting it
    // reaches into the AppComponent.
    savedContentActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectContentPlayerFragment(ContentPlayerFragment fragment) {
    contentPlayerFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectSettingsActivity(SettingsActivity activity) {
    settingsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectSearchHistoryActivity(SearchHistoryActivity activity) {
    searchHistoryActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectAboutActivity(AboutActivity activity) {
    aboutActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectLoginActivity(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectRoleChoiceFragment(RoleChoiceFragment fragment) {
    roleChoiceFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectHomeActivity(HomeActivity activity) {
    // HomeActivity is among the screens given the repository provider, so with AppComponentImpl
    // its injection can cause the Firebase Remote Config to be built and its first fetch started.
    homeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectSearchResultFragment(SearchResultFragment fragment) {
    searchResultFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectToolsActivity(ToolsActivity activity) {
    toolsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectEditionChoiceFragment(EditionChoiceFragment fragment) {
    editionChoiceFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void injectClinicalOverviewDetailsActivity(ClinicalOverviewDetailsActivity activity) {
    // Uses the ClinicalOverviewDetailsActivityInjector created in initialize with the settings
    // provider only.
    clinicalOverviewDetailsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectDebugInformationActivity(DebugInformationActivity activity) {
    // DebugInformationActivity gets the repository too, so with AppComponentImpl it sees the same
    // RemoteConfigSource as the other screens that receive it.
    debugInformationActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectBrowseListActivity(BrowseListActivity activity) {
    browseListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectMultiMediaActivity(MultiMediaActivity activity) {
    multiMediaActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectClinicalOverviewActivity(ClinicalOverviewActivity activity) {
    clinicalOverviewActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void injectBrowseFragment(BrowseFragment fragment) {
    browseFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class UiComponentBuilder {
    private StorageModule storageModule;

    private AppComponent appComponent;

    private UiComponentBuilder() {}

    /**
     * A missing StorageModule is replaced by a default one, but a missing AppComponent throws
     * IllegalStateException with its canonical class name; setting a value twice keeps the last
     * one.
     */
    public UiComponent build() {
      if (storageModule == null) {
        this.storageModule = new StorageModule();
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UiComponentImpl(this);
    }

    /**
     * Rejects null at once with NullPointerException, so the IllegalStateException in build covers
     * only the case where no AppComponent was ever set.
     */
    public UiComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Null is rejected with NullPointerException; leaving the module unset is allowed.
     */
    public UiComponentBuilder setStorageModule(StorageModule storageModule) {
      this.storageModule = Preconditions.checkNotNull(storageModule);
      return this;
    }
  }

  /**
   * Bridges the AppComponent's getContext into a Provider so that factories can depend on it; it
   * resolves on every get() and adds a null check with its own message.
   */
  private static class ContextProvider implements Provider<Context> {
    private final AppComponent appComponent;

    ContextProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(
          appComponent.getContext(), "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The same bridging for getRepository; a null repository throws NullPointerException here
   * instead of reaching an injected field.
   */
  private static class RepositoryProvider implements Provider<RemoteConfigSource> {
    private final AppComponent appComponent;

    RepositoryProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public RemoteConfigSource get() {
      return Preconditions.checkNotNull(
          appComponent.getRepository(), "Cannot return null from a non-@Nullable component method");
    }
  }
}
