package ng.jiji.app.di;
import androidx.lifecycle.ViewModelStoreManager;
import androidx.lifecycle.ViewModelStoreManager_Factory;

import javax.inject.Provider;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.MainPresenter;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.navigation.RouterImpl;
import ng.jiji.app.navigation.RouterImpl_Factory;

/**
 * Root component: the provider fields hold the app-wide bindings that every activity subcomponent
 * below reads directly instead of receiving copies.
 */
public final class DaggerAppComponent implements AppComponent {

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<ChatWebSocketClient> chatWebSocketClientProvider;

  private Provider<EventTracker> eventTrackerProvider;

  private Provider<JijiApi> provideJijiApiProvider;

  private Provider<ProfileManager> profileManagerProvider;

  /**
   * One instance per injected JijiActivity. The builder providers below let fragments and dialogs
   * shown in this activity get their own subcomponents, which can reach both this activity's
   * bindings and the root's.
   */
  private final class JijiActivitySubcomponentImpl implements ActivityModule_MainActivity.JijiActivitySubcomponent {

    private final JijiActivity seedInstance;

    private Provider<PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder> rateAppDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder> storeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder> sellerFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder> sellOnlineFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder> webPaymentPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder> rechargeBalanceFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder> selectDeliveryOptionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder> regionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder> searchFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder> signUpFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder> whatsAppSettingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder> storesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder> userSettingsPageV2SubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder> settingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder> userBlockedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder> userDuplicateFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder> savedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder> similarFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder> subCategoriesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder> recentlyViewedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder> singleSelectFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder> signInDialogSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder> webFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder> proSalesTipsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder> proSalesGuidesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder> proSalesStepsFragmentSubcomponentBuilderProvider;

    /**
     * seedInstance must be assigned before initialize runs, because the bindings set up there may
     * capture it.
     */
    private JijiActivitySubcomponentImpl(JijiActivity seedInstance) {
      this.seedInstance = seedInstance;
      initialize(this.seedInstance);
    }

    /**
     * Each call creates and injects a new ViewModelStoreManager. Nothing here caches it, so
     * callers that need one shared instance must keep the returned object.
     */
    private ViewModelStoreManager getViewModelStoreManager() {
      return injectViewModelStoreManager(ViewModelStoreManager_Factory.newViewModelStoreManager());
    }

    /**
     * Each call returns a new RouterImpl. The router handed to MainPresenter is therefore not
     * shared with any other getRouterImpl caller.
     */
    private RouterImpl getRouterImpl() {
      return injectRouterImpl(RouterImpl_Factory.newRouterImpl());
    }

    /**
     * Builds a new presenter on each call. The activity itself is passed as the view, and the
     * argument order must match MainPresenter's constructor. The app-wide services come from the
     * root component's providers, so all activities share whatever scoping those providers apply,
     * while the router is created fresh for this presenter.
     */
    private MainPresenter getMainPresenter() {
      return new MainPresenter(provideJijiApiProvider.get(), seedInstance, getRouterImpl(), chatWebSocketClientProvider.get(), profileManagerProvider.get(), eventTrackerProvider.get(), appPreferencesProvider.get(), userPreferencesProvider.get());
    }

  }
}
