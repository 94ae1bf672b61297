package ng.jiji.app.di;

import android.app.Application;
import androidx.lifecycle.ViewModel;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import java.util.Map;

import javax.inject.Provider;

import ng.jiji.analytics.IAnalyticsManager;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.LifecycleTracker;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.analytics.events.EventsLogger;
import ng.jiji.app.analytics.impressions.ImpressionsStorage;
import ng.jiji.app.api.Api;
import ng.jiji.app.api.ApiCrm;
import ng.jiji.app.api.JijiApi;
import ng.jiji.app.client.AuctionWebSocketClient;
import ng.jiji.app.client.AudioWaveFormsClient;
import ng.jiji.app.client.ChatWebSocketClient;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.Prefs;
import ng.jiji.app.config.UserPreferences;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.helper.KeyboardHeightHelper;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.RateAppManager;
import ng.jiji.app.managers.UserContentManager;
import ng.jiji.app.monetize.ISponsoredAdsManager;
import ng.jiji.app.monetize.SponsoredAdsManager;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.net.UrlPreprocessor;
import ng.jiji.app.net.cookies.PrefsCookieStore;
import ng.jiji.app.net.requests.DefaultHttpHeaderHandler;
import ng.jiji.app.net.retrofit.HeaderInterceptor;
import ng.jiji.app.net.time.TimeProvider;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistViewModel;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycService;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel;
import ng.jiji.app.pages.opinions.reply.ReplyDialogViewModel;
import ng.jiji.app.pages.search_filters.range.RangeFilterViewModel;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsViewModel;
import ng.jiji.app.provider.ContextUtilsProvider;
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
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationViewModel;
import ng.jiji.app.ui.advert.AdvertViewModel;
import ng.jiji.app.ui.adverts.AdvertsConverter;
import ng.jiji.app.ui.adverts.AdvertsViewModel;
import ng.jiji.app.ui.adverts.FiltersManager;
import ng.jiji.app.ui.auction.AuctionViewModel;
import ng.jiji.app.ui.auction.info.AuctionInfoViewModel;
import ng.jiji.app.ui.auctions.AuctionConverter;
import ng.jiji.app.ui.auctions.AuctionPrefs;
import ng.jiji.app.ui.auctions.AuctionsViewModel;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyViewModel;
import ng.jiji.app.ui.auth.SignUpViewModel;
import ng.jiji.app.ui.balance.BalanceViewModel;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceViewModel;
import ng.jiji.app.ui.chat.ChatViewModel;
import ng.jiji.app.ui.chats.ChatsViewModel;
import ng.jiji.app.ui.faq.FaqViewModel;
import ng.jiji.app.ui.filters.FiltersViewModel;
import ng.jiji.app.ui.followers.FollowersViewModel;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationViewModel;
import ng.jiji.app.ui.gallery.GalleryViewModel;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryViewModel;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryViewModel;
import ng.jiji.app.ui.home.HomeViewModel;
import ng.jiji.app.ui.home.sub_category.SubCategoriesViewModel;
import ng.jiji.app.ui.info.sell_online.SellOnlineViewModel;
import ng.jiji.app.ui.landing.LandingViewModel;
import ng.jiji.app.ui.landing_discount.LandingDiscountViewModel;
import ng.jiji.app.ui.loan.AdvertLoanViewModel;
import ng.jiji.app.ui.my_ads.MyAdsViewModel;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsViewModel;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsViewModel;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsViewModel;
import ng.jiji.app.ui.payment.PaymentViewModel;
import ng.jiji.app.ui.post_ad.AdvertFormRepository;
import ng.jiji.app.ui.post_ad.FieldsManager;
import ng.jiji.app.ui.post_ad.PostAdViewModel;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsViewModel;
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorViewModel;
import ng.jiji.app.ui.pro_sales.ProSalesViewModel;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdvertViewModel;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidViewModel;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetViewModel;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesViewModel;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsViewModel;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel;
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel;
import ng.jiji.app.ui.rate_app.RateAppViewModel;
import ng.jiji.app.ui.region.RegionViewModel;
import ng.jiji.app.ui.saved.SavedViewModel;
import ng.jiji.app.ui.search.SearchViewModel;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedViewModel;
import ng.jiji.app.ui.select.SingleSelectViewModel;
import ng.jiji.app.ui.seller.SellerViewModel;
import ng.jiji.app.ui.settings.SettingsViewModel;
import ng.jiji.app.ui.settings.about.AboutViewModel;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsViewModel;
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel;
import ng.jiji.app.ui.settings.business_details.stores.StoresViewModel;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel;
import ng.jiji.app.ui.settings.dark_mode.DarkModeViewModel;
import ng.jiji.app.ui.settings.email.EmailViewModel;
import ng.jiji.app.ui.settings.email.change.EmailChangeViewModel;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmViewModel;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateViewModel;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsViewModel;
import ng.jiji.app.ui.similar.SimilarViewModel;
import ng.jiji.app.ui.web.WebViewModel;
import ng.jiji.app.windows.image.ImagePreviewViewModel;
import ng.jiji.networking.cache.IUrlCache;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.lifecycle.LifecycleManager;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

// Generated dependency container; the constructor wires all providers on creation.
public final class DaggerAppComponent implements AppComponent {
  /**
   * Final and set once in the constructor, unlike the provider fields below, which are assigned
   * later inside the initialize steps and so cannot be final.
   */
  private final Application application;

  /**
   * The provider fields are non-final because the initialize steps assign them after the
   * constructor starts. None of them is set at declaration, so reading one before both initialize
   * steps finish would see null.
   */
  private Provider<Application> applicationProvider;

  private Provider<FileUtils> fileUtilsProvider;

  private Provider<LifecycleTracker> lifecycleTrackerProvider;

  /**
   * The OkHttpClient, Retrofit and JijiApi providers are held as separate fields, so each can be
   * obtained without going through the others.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<IUrlCache> provideNetworkCacheProvider;

  private Provider<HeaderInterceptor> headerInterceptorProvider;

  /**
   * Both a raw Gson provider and a GsonProvider wrapper are kept; they are different types, so one
   * cannot stand in for the other.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<GsonProvider> gsonProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<JijiApi> provideJijiApiProvider;

  private Provider<LifecycleManager> provideLifecycleManagerProvider;

  private Provider<TimeProvider> timeProvider;

  private Provider<UrlPreprocessor> urlPreprocessorProvider;

  private Provider<Api> apiProvider;

  private Provider<ApiCrm> apiCrmProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<AuctionPrefs> auctionPrefsProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<AdjustEventsLogger> provideAdjustLoggerProvider;

  private Provider<AppEventsLogger> provideAppEventsLoggerProvider;

  private Provider<IAnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<Prefs> prefsProvider;

  private Provider<EventTracker> eventTrackerProvider;

  private Provider<EventsLogger> eventsLoggerProvider;

  private Provider<ScreenViewsTracker> screenViewsTrackerProvider;

  private Provider<FavoritesCache> favoritesCacheProvider;

  private Provider<CategoriesProvider> categoriesProvider;

  private Provider<RegionsProvider> regionsProvider;

  private Provider<AuctionConverter> auctionConverterProvider;

  private Provider<JobsManager> jobsManagerProvider;

  /**
   * Both the concrete SponsoredAdsManager provider and the ISponsoredAdsManager provider below are
   * kept, so code asking for the interface and code asking for the class each have their own
   * provider field.
   */
  private Provider<SponsoredAdsManager> sponsoredAdsManagerProvider;

  /**
   * Provider for the ISponsoredAdsManager interface, held apart from the concrete
   * SponsoredAdsManager provider above.
   */
  private Provider<ISponsoredAdsManager> provideSponsoredAdsManagerProvider;

  private Provider<TruecallerClient> truecallerClientProvider;

  private Provider<PremiumBadgesProvider> premiumBadgesProvider;

  private Provider<FieldsManager> fieldsManagerProvider;

  private Provider<AdvertFormRepository> advertFormRepositoryProvider;

  private Provider<SessionViewsManager> sessionViewsManagerProvider;

  private Provider<AboutViewModel> aboutViewModelProvider;

  private Provider<AdultConfirmationViewModel> adultConfirmationViewModelProvider;

  private Provider<AdvertGalleryViewModel> advertGalleryViewModelProvider;

  private Provider<AdvertLoanViewModel> advertLoanViewModelProvider;

  private Provider<AdvertViewModel> advertViewModelProvider;

  private Provider<AdvertsConverter> advertsConverterProvider;

  private Provider<AdvertsViewModel> advertsViewModelProvider;

  private Provider<AppPreferences> appPreferencesProvider;

  private Provider<AuctionGalleryViewModel> auctionGalleryViewModelProvider;

  private Provider<AuctionInfoViewModel> auctionInfoViewModelProvider;

  private Provider<AuctionViewModel> auctionViewModelProvider;

  private Provider<AuctionWebSocketClient> auctionWebSocketClientProvider;

  private Provider<AuctionsNotifyViewModel> auctionsNotifyViewModelProvider;

  private Provider<AuctionsViewModel> auctionsViewModelProvider;

  private Provider<AudioWaveFormsClient> audioWaveFormsClientProvider;

  private Provider<BalanceViewModel> balanceViewModelProvider;

  private Provider<BizLoanViewModel> bizLoanViewModelProvider;

  private Provider<BulkPricesViewModel> bulkPricesViewModelProvider;

  private Provider<BusinessCompanyViewModel> businessCompanyViewModelProvider;

  private Provider<ChatViewModel> chatViewModelProvider;

  private Provider<ChatWebSocketClient> chatWebSocketClientProvider;

  private Provider<ChatsViewModel> chatsViewModelProvider;

  private Provider<CheckConnectionViewModel> checkConnectionViewModelProvider;

  private Provider<ConfigProvider> configProvider;

  /**
   * Holds a Builder for an activity subcomponent, not the activity itself; a new subcomponent is
   * built from it each time it is asked for. The other ActivityModule_ builder fields work the
   * same way.
   */
  private Provider<ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Builder> confirmPhoneNumberActivitySubcomponentBuilderProvider;

  private Provider<ContextUtilsProvider> contextUtilsProvider;

  private Provider<DarkModeViewModel> darkModeViewModelProvider;

  private Provider<DefaultHttpHeaderHandler> defaultHttpHeaderHandlerProvider;

  private Provider<DeliveryOptionViewModel> deliveryOptionViewModelProvider;

  private Provider<DeliveryOptionsViewModel> deliveryOptionsViewModelProvider;

  private Provider<DeviceInfoPrefs> deviceInfoPrefsProvider;

  private Provider<DiscountAdsViewModel> discountAdsViewModelProvider;

  private Provider<DiscountStepsViewModel> discountStepsViewModelProvider;

  private Provider<DiscountTipsViewModel> discountTipsViewModelProvider;

  private Provider<DiscountViewModel> discountViewModelProvider;

  private Provider<EmailChangeViewModel> emailChangeViewModelProvider;

  private Provider<EmailViewModel> emailViewModelProvider;

  private Provider<FaqViewModel> faqViewModelProvider;

  private Provider<ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Builder> fbVideoActivitySubcomponentBuilderProvider;

  private Provider<FeedbackSettingsViewModel> feedbackSettingsViewModelProvider;

  private Provider<FiltersManager> filtersManagerProvider;

  private Provider<FiltersViewModel> filtersViewModelProvider;

  private Provider<FollowersViewModel> followersViewModelProvider;

  private Provider<FreeEvaluationViewModel> freeEvaluationViewModelProvider;

  private Provider<GalleryViewModel> galleryViewModelProvider;

  private Provider<GroupFieldEditorViewModel> groupFieldEditorViewModelProvider;

  private Provider<HintsPrefs> hintsPrefsProvider;

  private Provider<HomeViewModel> homeViewModelProvider;

  private Provider<ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Builder> imagePreviewActivitySubcomponentBuilderProvider;

  private Provider<ImagePreviewViewModel> imagePreviewViewModelProvider;

  private Provider<ImpressionsStorage> impressionsStorageProvider;

  private Provider<InspectionChecklistViewModel> inspectionChecklistViewModelProvider;

  /**
   * The subcomponent type is named JijiActivitySubcomponent although it sits under
   * ActivityModule_MainActivity; both names are used exactly as they appear.
   */
  private Provider<ActivityModule_MainActivity.JijiActivitySubcomponent.Builder> jijiActivitySubcomponentBuilderProvider;

  private Provider<KeyboardHeightHelper> keyboardHeightHelperProvider;

  private Provider<KycService> kycServiceProvider;

  private Provider<KycViewModel> kycViewModelProvider;

  private Provider<LandingDiscountViewModel> landingDiscountViewModelProvider;

  private Provider<LandingViewModel> landingViewModelProvider;

  private Provider<LeaveFeedbackViewModel> leaveFeedbackViewModelProvider;

  private Provider<ListingCTRTracker> listingCTRTrackerProvider;

  /**
   * Maps each ViewModel class to the provider that builds it. A key is a Class object, so one
   * class can have only one entry. A class with no entry has no provider here.
   */
  private Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> mapOfClassOfAndProviderOfViewModelProvider;

  private Provider<MyAdsViewModel> myAdsViewModelProvider;

  private Provider<PaymentViewModel> paymentViewModelProvider;

  private Provider<PhoneAddConfirmSmsViewModel> phoneAddConfirmSmsViewModelProvider;

  private Provider<PhoneAddViewModel> phoneAddViewModelProvider;

  private Provider<PhoneChangeConfirmCallViewModel> phoneChangeConfirmCallViewModelProvider;

  private Provider<PhoneChangeVariantsViewModel> phoneChangeVariantsViewModelProvider;

  private Provider<PhoneChangeViewModel> phoneChangeViewModelProvider;

  private Provider<PhoneConfirmViewModel> phoneConfirmViewModelProvider;

  private Provider<PhoneNumbersViewModel> phoneNumbersViewModelProvider;

  private Provider<PostAdViewModel> postAdViewModelProvider;

  private Provider<PrefsCookieStore> prefsCookieStoreProvider;

  private Provider<ProSalesAdsViewModel> proSalesAdsViewModelProvider;

  private Provider<ProSalesAdvertViewModel> proSalesAdvertViewModelProvider;

  private Provider<ProSalesBidViewModel> proSalesBidViewModelProvider;

  private Provider<ProSalesDailyBudgetViewModel> proSalesDailyBudgetViewModelProvider;

  private Provider<ProSalesGuidesViewModel> proSalesGuidesViewModelProvider;

  private Provider<ProSalesStepsViewModel> proSalesStepsViewModelProvider;

  private Provider<ProSalesTipsViewModel> proSalesTipsViewModelProvider;

  private Provider<ProSalesViewModel> proSalesViewModelProvider;

  private Provider<ProfileManager> profileManagerProvider;

  private Provider<ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Builder> rangeFilterPickerActivitySubcomponentBuilderProvider;

  private Provider<RangeFilterViewModel> rangeFilterViewModelProvider;

  private Provider<RateAppManager> rateAppManagerProvider;

  private Provider<RateAppViewModel> rateAppViewModelProvider;

  private Provider<RecentlyViewedViewModel> recentlyViewedViewModelProvider;

  private Provider<RechargeBalanceViewModel> rechargeBalanceViewModelProvider;

  private Provider<ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Builder> regionTreePickerActivitySubcomponentBuilderProvider;

  private Provider<RegionViewModel> regionViewModelProvider;

  private Provider<ReplyDialogViewModel> replyDialogViewModelProvider;

  private Provider<SavedViewModel> savedViewModelProvider;

  private Provider<SearchViewModel> searchViewModelProvider;

  private Provider<SelectDeliveryOptionsViewModel> selectDeliveryOptionsViewModelProvider;

  private Provider<SellOnlineViewModel> sellOnlineViewModelProvider;

  private Provider<SellerViewModel> sellerViewModelProvider;

  private Provider<SessionManager> sessionManagerProvider;

  private Provider<SettingsViewModel> settingsViewModelProvider;

  private Provider<SignUpViewModel> signUpViewModelProvider;

  private Provider<SimilarViewModel> similarViewModelProvider;

  private Provider<SingleSelectViewModel> singleSelectViewModelProvider;

  private Provider<StoreViewModel> storeViewModelProvider;

  private Provider<StoresViewModel> storesViewModelProvider;

  private Provider<SubCategoriesViewModel> subCategoriesViewModelProvider;

  private Provider<UserBlockedViewModel> userBlockedViewModelProvider;

  private Provider<UserContentManager> userContentManagerProvider;

  private Provider<UserDuplicateViewModel> userDuplicateViewModelProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  /**
   * Declared alongside the map of ViewModel providers above.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  private Provider<WebViewModel> webViewModelProvider;

  private Provider<WhatsAppSettingsViewModel> whatsAppSettingsViewModelProvider;

  /**
   * Private, so instances come only through builder(); the Application passed here is both kept in
   * a field and handed to the initialize steps.
   */
  private DaggerAppComponent(Application applicationParam) {
    this.application = applicationParam;
    // The two initialize calls run in this order, so any provider assigned in the first is already
    // set when the second runs; swapping them could leave a provider field null when another
    // provider is built from it.
    initialize(applicationParam);
    initialize2(applicationParam);

  }

  /**
   * Builder is the only public entry point for making this component, since the constructor is
   * private.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }
}
