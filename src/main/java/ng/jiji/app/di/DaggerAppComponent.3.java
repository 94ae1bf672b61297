package ng.jiji.app.di;
import android.app.Application;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.analytics.impressions.ListingCTRTracker_Factory;
import ng.jiji.app.LifecycleTracker;
import ng.jiji.app.LifecycleTracker_Factory;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.analytics.events.EventTracker_Factory;
import ng.jiji.app.analytics.events.EventsLogger;
import ng.jiji.app.analytics.events.EventsLogger_Factory;
import ng.jiji.app.analytics.impressions.ImpressionsStorage;
import ng.jiji.app.analytics.impressions.ImpressionsStorage_Factory;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.ApiCrm_Factory;
import ng.jiji.app.api.Api_Factory;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.AuctionWebSocketClient;
import ng.jiji.app.client.AuctionWebSocketClient_Factory;
import ng.jiji.app.client.AudioWaveFormsClient;
import ng.jiji.app.client.AudioWaveFormsClient_Factory;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.client.ChatWebSocketClient_Factory;
import ng.jiji.app.client.TruecallerClient_Factory;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.AppPreferences_Factory;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.ConfigProvider_Factory;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.HintsPrefs_Factory;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.config.Prefs_Factory;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.config.UserPreferences_Factory;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.config.identity.DeviceInfoPrefs_Factory;
import ng.jiji.app.managers.ProfileManager_Factory;
import ng.jiji.app.managers.RateAppManager_Factory;
import ng.jiji.app.monetize.SponsoredAdsManager;
import ng.jiji.app.monetize.SponsoredAdsManager_Factory;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.net.ApiService_Factory;
import ng.jiji.app.net.UrlPreprocessor_Factory;
import ng.jiji.app.net.cookies.PrefsCookieStore;
import ng.jiji.app.net.cookies.PrefsCookieStore_Factory;
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler;
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler_Factory;
import ng.jiji.app.net.retrofit.HeaderInterceptor;
import ng.jiji.app.net.retrofit.HeaderInterceptor_Factory;
import ng.jiji.app.net.time.TimeProvider_Factory;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistViewModel;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistViewModel_Factory;
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel;
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel_Factory;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycService;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycService_Factory;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel_Factory;
import ng.jiji.app.pages.opinions.reply.ReplyDialogViewModel_Factory;
import ng.jiji.app.pages.search_filters.range.RangeFilterViewModel_Factory;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsViewModel;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsViewModel_Factory;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.provider.ContextUtilsProvider_Factory;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.provider.GsonProvider_Factory;
import ng.jiji.app.service.alarms.JobsManager;
import ng.jiji.app.service.alarms.JobsManager_Factory;
import ng.jiji.app.sessions.SessionManager_Factory;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.storage.CategoriesProvider_Factory;
import ng.jiji.app.storage.FavoritesCache;
import ng.jiji.app.storage.FavoritesCache_Factory;
import ng.jiji.app.storage.PremiumBadgesProvider;
import ng.jiji.app.storage.PremiumBadgesProvider_Factory;
import ng.jiji.app.storage.RegionsProvider;
import ng.jiji.app.storage.RegionsProvider_Factory;
import ng.jiji.app.trackers.ScreenViewsTracker_Factory;
import ng.jiji.app.trackers.SessionViewsManager;
import ng.jiji.app.trackers.SessionViewsManager_Factory;
import ng.jiji.app.ui.adverts.AdvertsConverter;
import ng.jiji.app.ui.adverts.AdvertsConverter_Factory;
import ng.jiji.app.ui.adverts.AdvertsViewModel;
import ng.jiji.app.ui.adverts.AdvertsViewModel_Factory;
import ng.jiji.app.ui.adverts.FiltersManager;
import ng.jiji.app.ui.adverts.FiltersManager_Factory;
import ng.jiji.app.ui.adverts.filters.SearchRequestConverter_Factory;
import ng.jiji.app.ui.auction.AuctionViewModel;
import ng.jiji.app.ui.auction.AuctionViewModel_Factory;
import ng.jiji.app.ui.auctions.AuctionConverter;
import ng.jiji.app.ui.auctions.AuctionConverter_Factory;
import ng.jiji.app.ui.auctions.AuctionPrefs;
import ng.jiji.app.ui.auctions.AuctionPrefs_Factory;
import ng.jiji.app.ui.auctions.AuctionsViewModel;
import ng.jiji.app.ui.auctions.AuctionsViewModel_Factory;
import ng.jiji.app.ui.balance.BalanceViewModel;
import ng.jiji.app.ui.balance.BalanceViewModel_Factory;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceViewModel_Factory;
import ng.jiji.app.ui.chat.ChatViewModel;
import ng.jiji.app.ui.chat.ChatViewModel_Factory;
import ng.jiji.app.ui.chats.ChatsViewModel;
import ng.jiji.app.ui.chats.ChatsViewModel_Factory;
import ng.jiji.app.ui.filters.FiltersViewModel;
import ng.jiji.app.ui.filters.FiltersViewModel_Factory;
import ng.jiji.app.ui.home.HomeViewModel;
import ng.jiji.app.ui.home.HomeViewModel_Factory;
import ng.jiji.app.ui.home.sub_category.SubCategoriesViewModel_Factory;
import ng.jiji.app.ui.my_ads.MyAdsViewModel;
import ng.jiji.app.ui.my_ads.MyAdsViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsViewModel;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsViewModel;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsViewModel_Factory;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsViewModel;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsViewModel_Factory;
import ng.jiji.app.ui.payment.PaymentViewModel;
import ng.jiji.app.ui.payment.PaymentViewModel_Factory;
import ng.jiji.app.ui.post_ad.AdvertFormRepository;
import ng.jiji.app.ui.post_ad.AdvertFormRepository_Factory;
import ng.jiji.app.ui.post_ad.FieldsManager;
import ng.jiji.app.ui.post_ad.FieldsManager_Factory;
import ng.jiji.app.ui.post_ad.PostAdViewModel;
import ng.jiji.app.ui.post_ad.PostAdViewModel_Factory;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsViewModel_Factory;
import ng.jiji.app.ui.pro_sales.ProSalesViewModel;
import ng.jiji.app.ui.pro_sales.ProSalesViewModel_Factory;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdvertViewModel;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdvertViewModel_Factory;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel_Factory;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidViewModel;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidViewModel_Factory;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetViewModel;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetViewModel_Factory;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesViewModel_Factory;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsViewModel_Factory;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel_Factory;
import ng.jiji.app.ui.settings.SettingsViewModel_Factory;
import ng.jiji.app.ui.settings.about.AboutViewModel;
import ng.jiji.app.ui.settings.about.AboutViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.stores.StoresViewModel_Factory;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel_Factory;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsViewModel_Factory;
import ng.jiji.app.windows.image.ImagePreviewViewModel;
import ng.jiji.app.windows.image.ImagePreviewViewModel_Factory;

/**
 * Root object graph for the application. Every field holds a Provider. A provider wrapped in
 * DoubleCheck returns one shared instance for the life of this component. A bare factory builds a
 * new object on every get().
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<AboutViewModel> aboutViewModelProvider;

  private Provider<AdvertFormRepository> advertFormRepositoryProvider;

  private Provider<AdvertsConverter> advertsConverterProvider;

  private Provider<AdvertsViewModel> advertsViewModelProvider;

  private Provider<ApiCrm> apiCrmProvider;

  private Provider<Api> apiProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<Application> applicationProvider;

  private Provider<AuctionConverter> auctionConverterProvider;

  private Provider<AuctionPrefs> auctionPrefsProvider;

  private Provider<AuctionViewModel> auctionViewModelProvider;

  private Provider<AuctionWebSocketClient> auctionWebSocketClientProvider;

  private Provider<AuctionsViewModel> auctionsViewModelProvider;

  private Provider<AudioWaveFormsClient> audioWaveFormsClientProvider;

  private Provider<BalanceViewModel> balanceViewModelProvider;

  private Provider<BusinessCompanyViewModel> businessCompanyViewModelProvider;

  private Provider<CategoriesProvider> categoriesProvider;

  private Provider<ChatViewModel> chatViewModelProvider;

  private Provider<ChatWebSocketClient> chatWebSocketClientProvider;

  private Provider<ChatsViewModel> chatsViewModelProvider;

  private Provider<CheckConnectionViewModel> checkConnectionViewModelProvider;

  private Provider<ConfigProvider> configProvider;

  private Provider<ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Builder>
      confirmPhoneNumberActivitySubcomponentBuilderProvider;

  private Provider<ContextUtilsProvider> contextUtilsProvider;

  private Provider<DefaultHttpHeaderHandler> defaultHttpHeaderHandlerProvider;

  private Provider<DeviceInfoPrefs> deviceInfoPrefsProvider;

  private Provider<DiscountAdsViewModel> discountAdsViewModelProvider;

  private Provider<DiscountStepsViewModel> discountStepsViewModelProvider;

  private Provider<DiscountTipsViewModel> discountTipsViewModelProvider;

  private Provider<DiscountViewModel> discountViewModelProvider;

  private Provider<EventTracker> eventTrackerProvider;

  private Provider<EventsLogger> eventsLoggerProvider;

  private Provider<FavoritesCache> favoritesCacheProvider;

  private Provider<ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Builder>
      fbVideoActivitySubcomponentBuilderProvider;

  private Provider<FeedbackSettingsViewModel> feedbackSettingsViewModelProvider;

  private Provider<FieldsManager> fieldsManagerProvider;

  private Provider<FiltersManager> filtersManagerProvider;

  private Provider<FiltersViewModel> filtersViewModelProvider;

  private Provider<GsonProvider> gsonProvider;

  private Provider<HeaderInterceptor> headerInterceptorProvider;

  private Provider<HintsPrefs> hintsPrefsProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Builder>
      imagePreviewActivitySubcomponentBuilderProvider;

  private Provider<ImagePreviewViewModel> imagePreviewViewModelProvider;

  private Provider<ImpressionsStorage> impressionsStorageProvider;

  private Provider<InspectionChecklistViewModel> inspectionChecklistViewModelProvider;

  private Provider<ActivityModule_MainActivity.JijiActivitySubcomponent.Builder>
      jijiActivitySubcomponentBuilderProvider;

  private Provider<JobsManager> jobsManagerProvider;

  private Provider<KycService> kycServiceProvider;

  private Provider<KycViewModel> kycViewModelProvider;

  private Provider<LeaveFeedbackViewModel> leaveFeedbackViewModelProvider;

  private Provider<LifecycleTracker> lifecycleTrackerProvider;

  private Provider<ListingCTRTracker> listingCTRTrackerProvider;

  private Provider<MyAdsViewModel> myAdsViewModelProvider;

  private Provider<PaymentViewModel> paymentViewModelProvider;

  private Provider<PostAdViewModel> postAdViewModelProvider;

  private Provider<PrefsCookieStore> prefsCookieStoreProvider;

  private Provider<Prefs> prefsProvider;

  private Provider<PremiumBadgesProvider> premiumBadgesProvider;

  private Provider<ProSalesAdsViewModel> proSalesAdsViewModelProvider;

  private Provider<ProSalesAdvertViewModel> proSalesAdvertViewModelProvider;

  private Provider<ProSalesBidViewModel> proSalesBidViewModelProvider;

  private Provider<ProSalesDailyBudgetViewModel> proSalesDailyBudgetViewModelProvider;

  private Provider<ProSalesViewModel> proSalesViewModelProvider;

  /**
   * Wires the activity subcomponent builders, the application-scoped services
   * and the view model factories.
   */
  @SuppressWarnings("unchecked")
  private void initialize(Application application) {
    // Each get() returns a fresh builder, so every activity injection gets its own subcomponent.
    // No builder state is shared between activities.
    this.jijiActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_MainActivity.JijiActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_MainActivity.JijiActivitySubcomponent.Builder get() {
            return new JijiActivitySubcomponentBuilder();
          }
        };

    this.confirmPhoneNumberActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Builder get() {
            return new ConfirmPhoneNumberActivitySubcomponentBuilder();
          }
        };

    this.rangeFilterPickerActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Builder get() {
            return new RangeFilterPickerActivitySubcomponentBuilder();
          }
        };

    this.regionTreePickerActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Builder get() {
            return new RegionTreePickerActivitySubcomponentBuilder();
          }
        };

    this.imagePreviewActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Builder get() {
            return new ImagePreviewActivitySubcomponentBuilder();
          }
        };

    this.fbVideoActivitySubcomponentBuilderProvider =
        new Provider<ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Builder>() {
          @Override
          public ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Builder get() {
            return new FbVideoActivitySubcomponentBuilder();
          }
        };

    // From here on, order matters. Each Factory.create captures the Provider references it is
    // given at this moment. A field that is still null when it is passed would stay null inside
    // that factory, so a dependency must be assigned before any line that passes it on.
    provideLifecycleManagerProvider = DoubleCheck.provider(EventsModule_ProvideLifecycleManagerFactory.create());
    // The Application is wrapped once in an InstanceFactory and stored in applicationProvider
    // within this expression. Every later factory that needs a context reads that field, so this
    // line must run before all of them.
    sessionManagerProvider = DoubleCheck.provider(SessionManager_Factory.create(applicationProvider = InstanceFactory.create(application)));
    // The raw (Provider) casts only widen the generic type so the factory signatures accept it.
    // They do not change which instance is supplied.
    deviceInfoPrefsProvider = DoubleCheck.provider(DeviceInfoPrefs_Factory.create((Provider) applicationProvider));
    prefsCookieStoreProvider = DoubleCheck.provider(PrefsCookieStore_Factory.create((Provider) applicationProvider));
    provideAppEventsLoggerProvider = DoubleCheck.provider(EventsModule_ProvideAppEventsLoggerFactory.create((Provider) applicationProvider));
    provideFirebaseAnalyticsProvider = DoubleCheck.provider(EventsModule_ProvideFirebaseAnalyticsFactory.create((Provider) applicationProvider));
    provideAdjustLoggerProvider = DoubleCheck.provider(EventsModule_ProvideAdjustLoggerFactory.create((Provider) applicationProvider));
    this.categoriesProvider = DoubleCheck.provider(CategoriesProvider_Factory.create((Provider) applicationProvider));
    this.configProvider = DoubleCheck.provider(ConfigProvider_Factory.create((Provider) applicationProvider));
    provideNetworkCacheProvider = DoubleCheck.provider(ProvidersModule_ProvideNetworkCacheFactory.create((Provider) applicationProvider));
    // timeProvider is memoized, so the header handler and HeaderInterceptor below share one clock
    // instance. The local "time" is the same object as the field.
    Provider time = timeProvider = DoubleCheck.provider(TimeProvider_Factory.create());
    // Not wrapped in DoubleCheck, so each get() builds a new handler. It is only read by the
    // ApiService factory below, and that factory is memoized, so in practice only one handler is
    // built through this path.
    defaultHttpHeaderHandlerProvider = DefaultHttpHeaderHandler_Factory.create((Provider) prefsCookieStoreProvider,
        this.configProvider, time, (Provider) deviceInfoPrefsProvider);
    // UrlPreprocessor is memoized and reused by HeaderInterceptor. The ApiService stack and the
    // Retrofit stack therefore see the same preprocessor instance.
    Provider urlPreprocessor = urlPreprocessorProvider = DoubleCheck.provider(UrlPreprocessor_Factory.create(this.configProvider));
    apiServiceProvider = DoubleCheck.provider(ApiService_Factory.create(provideNetworkCacheProvider,
        (Provider) defaultHttpHeaderHandlerProvider, urlPreprocessor));
    Provider gson = provideGsonProvider = DoubleCheck.provider(ProvidersModule_ProvideGsonFactory.create());
    // Api depends on apiServiceProvider and the shared Gson, so both must already be assigned.
    // That is why it follows lines 360 and 362.
    Provider api = apiProvider = DoubleCheck.provider(Api_Factory.create((Provider) apiServiceProvider,
        gson));
    // EventsLogger takes the raw Api provider via the local "api", which is the same memoized
    // instance as apiProvider.
    eventsLoggerProvider = DoubleCheck.provider(EventsLogger_Factory.create((Provider) prefsCookieStoreProvider,
        provideAppEventsLoggerProvider, provideFirebaseAnalyticsProvider, provideAdjustLoggerProvider,
        (Provider) this.categoriesProvider, this.configProvider, api, (Provider) sessionManagerProvider));
    Provider prefs = prefsProvider = DoubleCheck.provider(Prefs_Factory.create((Provider) applicationProvider));
    // eventTrackerProvider is assigned inside this expression, before LifecycleTracker's factory
    // captures it. Later consumers read the field, so this line must come before them:
    // ImpressionsStorage, ScreenViewsTracker and all view models.
    lifecycleTrackerProvider = DoubleCheck.provider(LifecycleTracker_Factory.create(this.eventTrackerProvider = DoubleCheck.provider(EventTracker_Factory.create((Provider) applicationProvider,
        (Provider) sessionManagerProvider, (Provider) deviceInfoPrefsProvider, eventsLoggerProvider,
        apiProvider, prefs)), (Provider) sessionManagerProvider));
    // Relies on eventTrackerProvider having been set at line 369. Moving this line above 369 would
    // hand the factory a null provider.
    impressionsStorageProvider = DoubleCheck.provider(ImpressionsStorage_Factory.create((Provider) applicationProvider,
        (Provider) apiServiceProvider, (Provider) this.eventTrackerProvider));
    provideAnalyticsManagerProvider = DoubleCheck.provider(EventsModule_ProvideAnalyticsManagerFactory.create(applicationProvider,
        (Provider) deviceInfoPrefsProvider));
    screenViewsTrackerProvider = DoubleCheck.provider(ScreenViewsTracker_Factory.create((Provider) this.eventTrackerProvider,
        (Provider) sessionManagerProvider));
    this.sessionViewsManagerProvider = DoubleCheck.provider(SessionViewsManager_Factory.create((Provider) sessionManagerProvider));
    this.apiCrmProvider = DoubleCheck.provider(ApiCrm_Factory.create((Provider) apiServiceProvider));
    jobsManagerProvider = DoubleCheck.provider(JobsManager_Factory.create((Provider) applicationProvider));
    this.regionsProvider = DoubleCheck.provider(RegionsProvider_Factory.create((Provider) applicationProvider));
    // GsonProvider wraps the single memoized Gson from line 362. Code that takes gsonProvider and
    // code that takes provideGsonProvider therefore end up using the same Gson instance.
    Provider gsonWrapper = gsonProvider = DoubleCheck.provider(GsonProvider_Factory.create(provideGsonProvider));
    premiumBadgesProvider = DoubleCheck.provider(PremiumBadgesProvider_Factory.create((Provider) applicationProvider,
        gsonWrapper));
    // This factory is unscoped, so every get() creates a new SponsoredAdsManager from the module
    // method. It is a separate binding from sponsoredAdsManagerProvider at line 428.
    provideSponsoredAdsManagerProvider = ProvidersModule_ProvideSponsoredAdsManagerFactory.create((Provider) applicationProvider,
        this.configProvider, gsonProvider);
    favoritesCacheProvider = DoubleCheck.provider(FavoritesCache_Factory.create((Provider) applicationProvider));
    this.appPreferencesProvider = DoubleCheck.provider(AppPreferences_Factory.create((Provider) applicationProvider));
    Provider userPreferences = this.userPreferencesProvider = DoubleCheck.provider(UserPreferences_Factory.create((Provider) applicationProvider));
    // ProfileManager is memoized, so all view models below that take profileManagerProvider share
    // one profile state.
    profileManagerProvider = DoubleCheck.provider(ProfileManager_Factory.create((Provider) applicationProvider,
        this.appPreferencesProvider, gsonProvider, userPreferences));
    hintsPrefsProvider = DoubleCheck.provider(HintsPrefs_Factory.create((Provider) applicationProvider));
    // Builds, innermost first, a memoized HeaderInterceptor, then OkHttpClient, then Retrofit,
    // then JijiApi. All four are single instances, so every JijiApi consumer shares one HTTP
    // client and connection pool.
    this.provideJijiApiProvider = DoubleCheck.provider(ProvidersModule_ProvideJijiApiFactory.create(provideRetrofitProvider = DoubleCheck.provider(ProvidersModule_ProvideRetrofitFactory.create(provideOkHttpClientProvider = DoubleCheck.provider(ProvidersModule_ProvideOkHttpClientFactory.create(headerInterceptorProvider = DoubleCheck.provider(HeaderInterceptor_Factory.create(this.configProvider,
        (Provider) deviceInfoPrefsProvider, (Provider) prefsCookieStoreProvider,
        (Provider) urlPreprocessorProvider, timeProvider)))), provideGsonProvider))));
    // Not memoized. Each consumer of auctionPrefsProvider gets its own AuctionPrefs object; any
    // persisted state lives in the shared Application storage, not in the instance.
    auctionPrefsProvider = AuctionPrefs_Factory.create((Provider) applicationProvider, provideGsonProvider);
    // The auction socket client reuses the memoized headerInterceptorProvider from line 393. Its
    // requests therefore carry the same headers as the Retrofit calls.
    Provider auctionClient = auctionWebSocketClientProvider = DoubleCheck.provider(AuctionWebSocketClient_Factory.create(this.provideJijiApiProvider,
        gsonProvider, headerInterceptorProvider));
    // View model factories are never memoized here. Each get() yields a new view model, and its
    // lifetime is left to whoever requests it.
    auctionViewModelProvider = AuctionViewModel_Factory.create(this.provideJijiApiProvider,
        (Provider) this.eventTrackerProvider, auctionPrefsProvider, auctionClient);
    auctionConverterProvider = AuctionConverter_Factory.create(provideGsonProvider,
        SearchRequestConverter_Factory.create(), this.configProvider);
    // listingCTRTrackerProvider is unscoped, so each view model receives its own tracker. The
    // shared piece is the memoized ImpressionsStorage behind it. The cast only exposes the
    // concrete factory type required by AuctionsViewModel_Factory.
    ListingCTRTracker_Factory listingCTRTrackerFactory = (ListingCTRTracker_Factory) (this.listingCTRTrackerProvider = ListingCTRTracker_Factory.create((Provider) applicationProvider,
        (Provider) impressionsStorageProvider));
    // Needs auctionWebSocketClientProvider, auctionConverterProvider and listingCTRTrackerFactory,
    // which are assigned on the lines just above. Keep this line after them.
    auctionsViewModelProvider = AuctionsViewModel_Factory.create(auctionWebSocketClientProvider,
        auctionConverterProvider, this.provideJijiApiProvider, this.userPreferencesProvider, gsonProvider,
        (Provider) screenViewsTrackerProvider, listingCTRTrackerFactory, (Provider) this.regionsProvider,
        (Provider) this.eventTrackerProvider, this.configProvider, auctionPrefsProvider, timeProvider,
        hintsPrefsProvider);
    balanceViewModelProvider = BalanceViewModel_Factory.create(this.provideJijiApiProvider);
    fieldsManagerProvider = FieldsManager_Factory.create((Provider) this.regionsProvider, this.configProvider);
    // ContextUtilsProvider is unscoped. The cast result and the field are the same factory object,
    // passed under two static types.
    ContextUtilsProvider_Factory contextUtilsFactory = (ContextUtilsProvider_Factory) (contextUtilsProvider = ContextUtilsProvider_Factory.create((Provider) applicationProvider));
    rechargeBalanceViewModelProvider = RechargeBalanceViewModel_Factory.create(this.provideJijiApiProvider,
        fieldsManagerProvider, contextUtilsFactory, (Provider) this.eventTrackerProvider, auctionPrefsProvider);
    // The chat socket client is memoized, so ChatsViewModel and ChatViewModel share one
    // connection. It uses the same HeaderInterceptor as the auction client.
    Provider chatClient = chatWebSocketClientProvider = DoubleCheck.provider(ChatWebSocketClient_Factory.create(this.provideJijiApiProvider,
        gsonProvider, headerInterceptorProvider));
    chatsViewModelProvider = ChatsViewModel_Factory.create(this.provideJijiApiProvider, this.appPreferencesProvider,
        this.userPreferencesProvider, contextUtilsProvider, (Provider) this.eventTrackerProvider,
        profileManagerProvider, chatClient);
    audioWaveFormsClientProvider = AudioWaveFormsClient_Factory.create((Provider) applicationProvider);
    // RateAppManager is memoized and shared by the chat, post-ad and feedback view models, so they
    // all see one rate-prompt state.
    Provider rateAppManager = rateAppManagerProvider = DoubleCheck.provider(RateAppManager_Factory.create(this.appPreferencesProvider));
    chatViewModelProvider = ChatViewModel_Factory.create(this.configProvider, this.provideJijiApiProvider,
        (Provider) this.eventTrackerProvider, this.appPreferencesProvider, this.userPreferencesProvider,
        chatWebSocketClientProvider, contextUtilsProvider, audioWaveFormsClientProvider, rateAppManager);
    // advertsConverterProvider is assigned inside this call, before FiltersManager captures it. It
    // must stay before AdvertsViewModel (line 438) and HomeViewModel (line 508), which read the
    // field.
    this.filtersManagerProvider = FiltersManager_Factory.create(this.advertsConverterProvider = AdvertsConverter_Factory.create(premiumBadgesProvider,
        (Provider) this.regionsProvider, this.configProvider, gsonProvider,
        SearchRequestConverter_Factory.create()), apiProvider);
    // This binding is a separate, unscoped factory from provideSponsoredAdsManagerProvider at line
    // 385. Each get() builds a new SponsoredAdsManager from the class constructor.
    SponsoredAdsManager_Factory sponsoredAdsManagerFactory = (SponsoredAdsManager_Factory) (this.sponsoredAdsManagerProvider = SponsoredAdsManager_Factory.create((Provider) applicationProvider,
        this.configProvider, gsonProvider));
    // These locals only copy field references for the call below. They point to the same provider
    // objects, so reading them gives the same instances as reading the fields.
    Provider<ConfigProvider> configProvider = this.configProvider;
    Provider<JijiApi> provideJijiApiProvider = this.provideJijiApiProvider;
    Provider<ApiCrm> apiCrmProvider = this.apiCrmProvider;
    Provider<FiltersManager> filtersManagerProvider = this.filtersManagerProvider;
    Provider<EventTracker> eventTrackerProvider = this.eventTrackerProvider;
    Provider<SessionViewsManager> sessionViewsManagerProvider = this.sessionViewsManagerProvider;
    Provider<CategoriesProvider> categoriesProvider = this.categoriesProvider;
    Provider<RegionsProvider> regionsProvider = this.regionsProvider;
    // regionsProvider appears twice, once cast and once typed. Both are the same memoized
    // RegionsProvider, supplied for two separate constructor parameters.
    advertsViewModelProvider = AdvertsViewModel_Factory.create(configProvider, provideJijiApiProvider,
        apiCrmProvider, filtersManagerProvider, (Provider) eventTrackerProvider,
        (Provider) sessionViewsManagerProvider, (Provider) categoriesProvider, (Provider) regionsProvider,
        this.listingCTRTrackerProvider, sponsoredAdsManagerFactory, this.advertsConverterProvider, regionsProvider,
        this.appPreferencesProvider, this.userPreferencesProvider, profileManagerProvider, hintsPrefsProvider);
    filtersViewModelProvider = FiltersViewModel_Factory.create(this.provideJijiApiProvider,
        SearchRequestConverter_Factory.create(), this.configProvider, gsonProvider,
        (Provider) this.categoriesProvider, (Provider) this.regionsProvider);
    // The ProSales and inspection view models that take apiProvider share the single memoized Api
    // instance from line 363.
    inspectionChecklistViewModelProvider = InspectionChecklistViewModel_Factory.create(apiProvider);
    proSalesViewModelProvider = ProSalesViewModel_Factory.create(apiProvider);
    proSalesStepsViewModelProvider = ProSalesStepsViewModel_Factory.create(this.provideJijiApiProvider);
    proSalesGuidesViewModelProvider = ProSalesGuidesViewModel_Factory.create(apiProvider,
        this.provideJijiApiProvider, gsonProvider);
    proSalesTipsViewModelProvider = ProSalesTipsViewModel_Factory.create(gsonProvider);
    proSalesBidViewModelProvider = ProSalesBidViewModel_Factory.create(apiProvider);
    proSalesDailyBudgetViewModelProvider = ProSalesDailyBudgetViewModel_Factory.create(apiProvider);
    proSalesAdsViewModelProvider = ProSalesAdsViewModel_Factory.create(apiProvider);
    proSalesAdvertViewModelProvider = ProSalesAdvertViewModel_Factory.create(apiProvider);
    // KycService is unscoped. Each KycViewModel gets its own service built from the Application.
    KycService_Factory kycServiceFactory = (KycService_Factory) (kycServiceProvider = KycService_Factory.create((Provider) applicationProvider));
    kycViewModelProvider = KycViewModel_Factory.create(apiProvider, this.userPreferencesProvider,
        profileManagerProvider, kycServiceFactory, this.configProvider, contextUtilsProvider,
        (Provider) this.eventTrackerProvider);
    // AdvertFormRepository is unscoped, so each PostAdViewModel gets a fresh repository. Any state
    // it needs beyond one screen must go through the shared AppPreferences.
    AdvertFormRepository_Factory advertFormRepositoryFactory = (AdvertFormRepository_Factory) (advertFormRepositoryProvider = AdvertFormRepository_Factory.create(apiProvider,
        this.appPreferencesProvider, provideGsonProvider));
    postAdViewModelProvider = PostAdViewModel_Factory.create(fieldsManagerProvider, this.provideJijiApiProvider,
        profileManagerProvider, advertFormRepositoryFactory, (Provider) this.categoriesProvider,
        (Provider) this.eventTrackerProvider, contextUtilsProvider, this.userPreferencesProvider,
        (Provider) this.regionsProvider, this.configProvider, gsonProvider,
        (Provider) screenViewsTrackerProvider, rateAppManagerProvider);
    paymentViewModelProvider = PaymentViewModel_Factory.create((Provider) deviceInfoPrefsProvider,
        (Provider) prefsCookieStoreProvider, (Provider) this.eventTrackerProvider, this.provideJijiApiProvider,
        gsonProvider);
    selectDeliveryOptionsViewModelProvider = SelectDeliveryOptionsViewModel_Factory.create(apiProvider,
        gsonProvider);
    feedbackSettingsViewModelProvider = FeedbackSettingsViewModel_Factory.create(this.provideJijiApiProvider,
        profileManagerProvider);
    settingsViewModelProvider = SettingsViewModel_Factory.create(this.appPreferencesProvider,
        profileManagerProvider, this.provideJijiApiProvider, this.apiCrmProvider);
    aboutViewModelProvider = AboutViewModel_Factory.create(this.userPreferencesProvider, profileManagerProvider,
        this.configProvider, provideAnalyticsManagerProvider);
    checkConnectionViewModelProvider = CheckConnectionViewModel_Factory.create(this.provideJijiApiProvider,
        contextUtilsProvider);
    whatsAppSettingsViewModelProvider = WhatsAppSettingsViewModel_Factory.create(this.provideJijiApiProvider,
        profileManagerProvider);
    myAdsViewModelProvider = MyAdsViewModel_Factory.create(apiProvider, this.provideJijiApiProvider,
        profileManagerProvider, gsonProvider, (Provider) this.eventTrackerProvider,
        (Provider) screenViewsTrackerProvider, hintsPrefsProvider, this.configProvider,
        this.userPreferencesProvider);
    discountViewModelProvider = DiscountViewModel_Factory.create(this.provideJijiApiProvider, gsonProvider);
    discountAdsViewModelProvider = DiscountAdsViewModel_Factory.create(this.provideJijiApiProvider, gsonProvider);
    discountTipsViewModelProvider = DiscountTipsViewModel_Factory.create(this.provideJijiApiProvider);
    discountStepsViewModelProvider = DiscountStepsViewModel_Factory.create(profileManagerProvider,
        this.provideJijiApiProvider);
    rangeFilterViewModelProvider = RangeFilterViewModel_Factory.create(apiProvider);
    imagePreviewViewModelProvider = ImagePreviewViewModel_Factory.create((Provider) this.sessionViewsManagerProvider,
        (Provider) this.eventTrackerProvider, profileManagerProvider);
    // Takes apiServiceProvider directly as well as apiProvider. Both resolve to the same memoized
    // ApiService.
    leaveFeedbackViewModelProvider = LeaveFeedbackViewModel_Factory.create(apiProvider,
        (Provider) apiServiceProvider, rateAppManagerProvider);
    replyDialogViewModelProvider = ReplyDialogViewModel_Factory.create(apiProvider);
    // The Truecaller client is memoized. It is created only when HomeViewModel first asks for it,
    // not at this line.
    Provider truecallerClient = truecallerClientProvider = DoubleCheck.provider(TruecallerClient_Factory.create((Provider) applicationProvider));
    // Same pattern as line 430: the locals mirror fields so the long argument list below stays
    // typed. No new instances are created.
    Provider<ConfigProvider> homeConfigProvider = this.configProvider;
    Provider<JijiApi> homeJijiApiProvider = this.provideJijiApiProvider;
    Provider<ListingCTRTracker> listingCTRTrackerProvider = this.listingCTRTrackerProvider;
    Provider<AdvertsConverter> advertsConverterProvider = this.advertsConverterProvider;
    Provider<AppPreferences> appPreferencesProvider = this.appPreferencesProvider;
    Provider<UserPreferences> userPreferencesProvider = this.userPreferencesProvider;
    Provider<SessionViewsManager> homeSessionViewsManagerProvider = this.sessionViewsManagerProvider;
    Provider<EventTracker> homeEventTrackerProvider = this.eventTrackerProvider;
    Provider<SponsoredAdsManager> sponsoredAdsManagerProvider = this.sponsoredAdsManagerProvider;
    Provider<RegionsProvider> homeRegionsProvider = this.regionsProvider;
    // homeRegionsProvider is passed twice, for two parameters that take the same RegionsProvider
    // instance. Parameter order must match HomeViewModel_Factory.create exactly, because many
    // arguments share a type.
    homeViewModelProvider = HomeViewModel_Factory.create(homeConfigProvider, homeJijiApiProvider,
        listingCTRTrackerProvider, advertsConverterProvider, appPreferencesProvider, userPreferencesProvider,
        (Provider) homeSessionViewsManagerProvider, (Provider) homeEventTrackerProvider, sponsoredAdsManagerProvider,
        (Provider) homeRegionsProvider, homeRegionsProvider, profileManagerProvider, contextUtilsProvider,
        gsonProvider, truecallerClient, hintsPrefsProvider);
    subCategoriesViewModelProvider = SubCategoriesViewModel_Factory.create(profileManagerProvider,
        (Provider) this.categoriesProvider, hintsPrefsProvider);
    businessCompanyViewModelProvider = BusinessCompanyViewModel_Factory.create(apiProvider);
    storesViewModelProvider = StoresViewModel_Factory.create(apiProvider);
  }
}
