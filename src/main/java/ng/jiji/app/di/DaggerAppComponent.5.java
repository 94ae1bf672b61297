package ng.jiji.app.di;

import android.app.Application;
import com.google.gson.Gson;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.app.JijiApp;
import ng.jiji.app.JijiApp_MembersInjector;
import ng.jiji.app.LifecycleTracker;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.analytics.impressions.ImpressionsStorage;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.UserContentManager;
import ng.jiji.app.monetize.ISponsoredAdsManager;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.net.cookies.PrefsCookieStore;
import ng.jiji.app.net.time.TimeProvider;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.service.alarms.JobsManager;
import ng.jiji.app.sessions.SessionManager;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.storage.FavoritesCache;
import ng.jiji.app.storage.PremiumBadgesProvider;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.trackers.ScreenViewsTracker;
import ng.jiji.app.trackers.SessionViewsManager;
import ng.jiji.app.trackers.adjust.AdjustEventsLogger;
import ng.jiji.utils.lifecycle.LifecycleManager;

/**
 * Implements AppComponent with one Provider field per binding, and builds the application object
 * graph around the single Application passed to the Builder.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ApiCrm> apiCrmProvider;

  private Provider<Api> apiProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<CategoriesProvider> categoriesProvider;

  private Provider<ChatWebSocketClient> chatWebSocketClientProvider;

  private Provider<ConfigProvider> configProvider;

  private Provider<DeviceInfoPrefs> deviceInfoPrefsProvider;

  private Provider<EventTracker> eventTrackerProvider;

  private Provider<FavoritesCache> favoritesCacheProvider;

  private Provider<GsonProvider> gsonProvider;

  private Provider<HintsPrefs> hintsPrefsProvider;

  private Provider<ImpressionsStorage> impressionsStorageProvider;

  private Provider<JobsManager> jobsManagerProvider;

  private Provider<LifecycleTracker> lifecycleTrackerProvider;

  private Provider<PrefsCookieStore> prefsCookieStoreProvider;

  private Provider<PremiumBadgesProvider> premiumBadgesProvider;

  private Provider<ProfileManager> profileManagerProvider;

  private Provider<AdjustEventsLogger> provideAdjustLoggerProvider;

  private Provider<IAnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<LifecycleManager> provideLifecycleManagerProvider;

  private Provider<ISponsoredAdsManager> provideSponsoredAdsManagerProvider;

  private Provider<RegionsProvider> regionsProvider;

  private Provider<ScreenViewsTracker> screenViewsTrackerProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<SessionViewsManager> sessionViewsManagerProvider;

  private Provider<TimeProvider> timeProvider;

  private Provider<TruecallerClient> truecallerClientProvider;

  private Provider<UserContentManager> userContentManagerProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Application application;

  @Override
  public void inject(JijiApp app) {
    injectJijiApp(app);
  }

  /**
   * Performs member injection on JijiApp. Fields passed with get() are resolved right away, so
   * each of those providers and its dependencies is built during this call. Fields passed through
   * DoubleCheck.lazy are not built until the app first calls get() on the Lazy.
   */
  private JijiApp injectJijiApp(JijiApp instance) {
    // The activity injector is set first. Any provider built by a later get() call in this method
    // can then see it on the instance, if that provider reads it.
    JijiApp_MembersInjector.injectActivityInjector(instance, getDispatchingAndroidInjectorOfActivity());
    // The lifecycle manager and tracker are resolved eagerly, so they hold real instances by the
    // time this method returns.
    JijiApp_MembersInjector.injectLifecycleManager(instance, provideLifecycleManagerProvider.get());
    JijiApp_MembersInjector.injectLifecycleTracker(instance, lifecycleTrackerProvider.get());
    // DoubleCheck.lazy wraps the provider in a Lazy that calls the provider at most once and
    // returns the same object on every later get(). The first get() may happen on any thread, and
    // DoubleCheck synchronizes it. Moving a field from lazy to get() moves its creation cost into
    // this call.
    JijiApp_MembersInjector.injectImpressionsStorage(instance, DoubleCheck.lazy(impressionsStorageProvider));
    JijiApp_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    JijiApp_MembersInjector.injectSessionManager(instance, sessionManagerProvider.get());
    JijiApp_MembersInjector.injectEventsManager(instance, eventTrackerProvider.get());
    JijiApp_MembersInjector.injectScreenViewsTracker(instance, DoubleCheck.lazy(screenViewsTrackerProvider));
    JijiApp_MembersInjector.injectViewsTracker(instance, DoubleCheck.lazy(sessionViewsManagerProvider));
    JijiApp_MembersInjector.injectConfigProvider(instance, configProvider.get());
    JijiApp_MembersInjector.injectDeviceIDProvider(instance, deviceInfoPrefsProvider.get());
    JijiApp_MembersInjector.injectCookieStore(instance, prefsCookieStoreProvider.get());
    JijiApp_MembersInjector.injectTimeProvider(instance, timeProvider.get());
    JijiApp_MembersInjector.injectGson(instance, provideGsonProvider.get());
    JijiApp_MembersInjector.injectApi(instance, apiProvider.get());
    // ApiCrm is wrapped lazily while Api and ApiService just below are resolved eagerly. Code that
    // uses ApiCrm must go through the Lazy rather than expect an instance that already exists.
    JijiApp_MembersInjector.injectApiCrm(instance, DoubleCheck.lazy(apiCrmProvider));
    JijiApp_MembersInjector.injectApiService(instance, apiServiceProvider.get());
    JijiApp_MembersInjector.injectScheduler(instance, jobsManagerProvider.get());
    // Regions, categories, premium badges and sponsored ads are all deferred in the same way.
    // Their providers run only when the app first asks for each of them.
    JijiApp_MembersInjector.injectRegionsProvider(instance, DoubleCheck.lazy(regionsProvider));
    JijiApp_MembersInjector.injectCategoriesProvider(instance, DoubleCheck.lazy(categoriesProvider));
    JijiApp_MembersInjector.injectPremiumBadgesManager(instance, DoubleCheck.lazy(premiumBadgesProvider));
    JijiApp_MembersInjector.injectSponsoredAdsManager(instance, DoubleCheck.lazy(provideSponsoredAdsManagerProvider));
    JijiApp_MembersInjector.injectFavoritesCache(instance, favoritesCacheProvider.get());
    JijiApp_MembersInjector.injectProfileManager(instance, profileManagerProvider.get());
    JijiApp_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
    // HintsPrefs is lazy, while AppPreferences and UserPreferences below are fetched now. Only the
    // latter two are ready to use immediately after injection.
    JijiApp_MembersInjector.injectHintsPrefs(instance, DoubleCheck.lazy(hintsPrefsProvider));
    JijiApp_MembersInjector.injectAppPreferences(instance, appPreferencesProvider.get());
    JijiApp_MembersInjector.injectUserPreferences(instance, userPreferencesProvider.get());
    JijiApp_MembersInjector.injectAdjustEventsLogger(instance, provideAdjustLoggerProvider.get());
    JijiApp_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    JijiApp_MembersInjector.injectChatWebsocketClient(instance, chatWebSocketClientProvider.get());
    JijiApp_MembersInjector.injectTruecallerClient(instance, truecallerClientProvider.get());
    JijiApp_MembersInjector.injectUserContentManager(instance, userContentManagerProvider.get());
    // Returns the same instance it was given, so the caller can chain on it. inject() ignores the
    // return value.
    return instance;
  }

  /**
   * Collects the one required input, the Application, before the component can be created.
   */
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    @Override
    public Builder application(Application application) {
      // Rejects null right away with a NullPointerException, so the null is reported at the point
      // where it was passed in rather than later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public AppComponent build() {
      // Fails with an IllegalStateException if application(...) was never called. The component
      // can never be built without an Application.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Each build() creates a new DaggerAppComponent, so every call yields a separate graph with
      // its own providers.
      return new DaggerAppComponent(application);
    }
  }

  /**
   * Subcomponent scoped to FbVideoActivity. It keeps one builder provider per fragment or page
   * type, and each builder creates that screen's own subcomponent when the screen is injected.
   */
  private final class FbVideoActivitySubcomponentImpl implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent {
    /**
     * Each field below supplies a Builder for one screen's subcomponent. Getting the builder does
     * not yet create the screen's dependencies; only building and injecting with it does.
     */
    private Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder> adultConfirmationFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder> advertFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder> advertGalleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder> advertLeadsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder> advertLoanFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder> advertsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder> auctionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder> auctionGalleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder> auctionInfoFragmentSubcomponentBuilderProvider;

    /**
     * The provider's module name and the subcomponent's name differ here
     * (ProvideAuctionAgreementPage vs AuctionSignAgreementPage). This pairing is the one that must
     * be kept.
     */
    private Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder> auctionSignAgreementPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder> auctionSubmitDocPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder> auctionVerifyDocsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder> auctionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder> auctionsNotifyFragmentSubcomponentBuilderProvider;

    /**
     * ProvideSignOtpPage is paired with AuthOtpPageSubcomponent. The type names differ, so look
     * them up as written.
     */
    private Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder> authOtpPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder> balanceFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder> balanceHistoryPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder> bizLoanFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder> bulkPricesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder> businessCompanyFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder> chatDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder> chatFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder> chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder> chatsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder> checkConnectionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder> darkModeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder> deliveryOptionFragmentSubcomponentBuilderProvider;

    /**
     * ProvideDeliveryFragment maps to DeliveryOptionsFragmentSubcomponent, which is distinct from
     * the DeliveryOptionFragment binding just above.
     */
    private Provider<PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder> deliveryOptionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder> discountAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder> discountFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder> discountStepsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder> discountTipsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder> emailChangeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder> emailFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder> faqFragmentSubcomponentBuilderProvider;

    /**
     * The FbVideoFragment builder lives in this activity's subcomponent next to every other screen
     * builder. A fragment hosted by this activity can therefore be injected through it.
     */
    private Provider<PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder> fbVideoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder> feedbackAppealPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder> feedbackSettingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder> filtersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder> followersFragmentSubcomponentBuilderProvider;

    /**
     * ProvidePriceEvaluationFragment is paired with FreeEvaluationFragmentSubcomponent. The names
     * do not match, so keep them together when renaming.
     */
    private Provider<PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder> freeEvaluationFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder> galleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder> inspectionBookingPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder> inspectionBookingSummaryPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder> inspectionChecklistFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder> inspectionsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder> kycCaptureIDPhotoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder> kycFormFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder> kycFormSubmitFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder> kycSelfieReviewFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder> landingDiscountFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder> landingFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder> leadsHandlingPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder> leadsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder> leaveFeedbackFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder> myAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder> payCashPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder> paymentFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder> phoneAddConfirmSmsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder> phoneAddFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder> phoneChangeConfirmCallFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder> phoneChangeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder> phoneChangeVariantsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder> phoneConfirmFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder> phoneNumbersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder> postAdFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder> proSalesAdFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder> proSalesAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder> proSalesBidFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder> proSalesDailyBudgetFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder> proSalesFragmentSubcomponentBuilderProvider;

    /**
     * ProvideProSalesTipsPage maps to ProSalesGuidesFragmentSubcomponent, and
     * ProvideProSalesTipPage maps to ProSalesTipsFragmentSubcomponent. The singular and plural
     * names cross over, so do not swap them.
     */
    private Provider<PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder> proSalesGuidesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder> proSalesStepsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder> proSalesTipsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder> rateAppDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder> recentlyViewedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder> rechargeBalanceFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder> regionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder> savedFragmentSubcomponentBuilderProvider;
  }
}
