package ng.jiji.app.di;
import android.app.Application;
import androidx.lifecycle.ViewModel;
import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

import java.util.Map;

import javax.inject.Provider;
import ng.jiji.analytics.impressions.ListingCTRTracker;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.api.Api;
import ng.jiji.app.config.AppPreferences;
import ng.jiji.app.config.ConfigProvider;
import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.config.identity.DeviceInfoPrefs;
import ng.jiji.app.helper.KeyboardHeightHelper;
import ng.jiji.app.helper.KeyboardHeightHelper_Factory;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.managers.UserContentManager_Factory;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistViewModel;
import ng.jiji.app.pages.base.ViewModelFactory_Factory;
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel;
import ng.jiji.app.pages.fb.FbVideoViewModel;
import ng.jiji.app.pages.fb.FbVideoViewModel_Factory;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel;
import ng.jiji.app.pages.opinions.reply.ReplyDialogViewModel;
import ng.jiji.app.pages.search_filters.range.RangeFilterViewModel;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsViewModel;
import ng.jiji.app.provider.ContextUtilsProvider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationViewModel;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationViewModel_Factory;
import ng.jiji.app.ui.advert.AdvertViewModel;
import ng.jiji.app.ui.advert.AdvertViewModel_Factory;
import ng.jiji.app.ui.adverts.AdvertsConverter;
import ng.jiji.app.ui.adverts.AdvertsViewModel;
import ng.jiji.app.ui.auction.AuctionViewModel;
import ng.jiji.app.ui.auction.info.AuctionInfoViewModel;
import ng.jiji.app.ui.auction.info.AuctionInfoViewModel_Factory;
import ng.jiji.app.ui.auctions.AuctionsViewModel;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyViewModel;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyViewModel_Factory;
import ng.jiji.app.ui.auth.SignUpViewModel;
import ng.jiji.app.ui.auth.SignUpViewModel_Factory;
import ng.jiji.app.ui.balance.BalanceViewModel;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceViewModel;
import ng.jiji.app.ui.chat.ChatViewModel;
import ng.jiji.app.ui.chats.ChatsViewModel;
import ng.jiji.app.ui.faq.FaqViewModel;
import ng.jiji.app.ui.faq.FaqViewModel_Factory;
import ng.jiji.app.ui.filters.FiltersViewModel;
import ng.jiji.app.ui.followers.FollowersViewModel;
import ng.jiji.app.ui.followers.FollowersViewModel_Factory;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationViewModel;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationViewModel_Factory;
import ng.jiji.app.ui.gallery.GalleryViewModel;
import ng.jiji.app.ui.gallery.GalleryViewModel_Factory;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryViewModel;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryViewModel_Factory;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryViewModel;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryViewModel_Factory;
import ng.jiji.app.ui.home.HomeViewModel;
import ng.jiji.app.ui.home.sub_category.SubCategoriesViewModel;
import ng.jiji.app.ui.info.sell_online.SellOnlineViewModel;
import ng.jiji.app.ui.info.sell_online.SellOnlineViewModel_Factory;
import ng.jiji.app.ui.landing.LandingViewModel;
import ng.jiji.app.ui.landing.LandingViewModel_Factory;
import ng.jiji.app.ui.landing_discount.LandingDiscountViewModel;
import ng.jiji.app.ui.landing_discount.LandingDiscountViewModel_Factory;
import ng.jiji.app.ui.loan.AdvertLoanViewModel;
import ng.jiji.app.ui.loan.AdvertLoanViewModel_Factory;
import ng.jiji.app.ui.my_ads.MyAdsViewModel;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsViewModel;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsViewModel;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsViewModel;
import ng.jiji.app.ui.payment.PaymentViewModel;
import ng.jiji.app.ui.post_ad.FieldsManager;
import ng.jiji.app.ui.post_ad.PostAdViewModel;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel_Factory;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsViewModel;
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorViewModel;
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorViewModel_Factory;
import ng.jiji.app.ui.pro_sales.ProSalesViewModel;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdvertViewModel;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidViewModel;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetViewModel;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesViewModel;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsViewModel;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel;
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel;
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel_Factory;
import ng.jiji.app.ui.rate_app.RateAppViewModel;
import ng.jiji.app.ui.rate_app.RateAppViewModel_Factory;
import ng.jiji.app.ui.region.RegionViewModel;
import ng.jiji.app.ui.region.RegionViewModel_Factory;
import ng.jiji.app.ui.saved.SavedViewModel;
import ng.jiji.app.ui.saved.SavedViewModel_Factory;
import ng.jiji.app.ui.search.SearchViewModel;
import ng.jiji.app.ui.search.SearchViewModel_Factory;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedViewModel;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedViewModel_Factory;
import ng.jiji.app.ui.select.SingleSelectViewModel;
import ng.jiji.app.ui.select.SingleSelectViewModel_Factory;
import ng.jiji.app.ui.seller.SellerViewModel;
import ng.jiji.app.ui.seller.SellerViewModel_Factory;
import ng.jiji.app.ui.settings.SettingsViewModel;
import ng.jiji.app.ui.settings.about.AboutViewModel;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsViewModel;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel;
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel_Factory;
import ng.jiji.app.ui.settings.business_details.stores.StoresViewModel;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel;
import ng.jiji.app.ui.settings.dark_mode.DarkModeViewModel;
import ng.jiji.app.ui.settings.dark_mode.DarkModeViewModel_Factory;
import ng.jiji.app.ui.settings.email.EmailViewModel;
import ng.jiji.app.ui.settings.email.EmailViewModel_Factory;
import ng.jiji.app.ui.settings.email.change.EmailChangeViewModel;
import ng.jiji.app.ui.settings.email.change.EmailChangeViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel_Factory;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmViewModel;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmViewModel_Factory;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel_Factory;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateViewModel;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateViewModel_Factory;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsViewModel;
import ng.jiji.app.ui.similar.SimilarViewModel;
import ng.jiji.app.ui.similar.SimilarViewModel_Factory;
import ng.jiji.app.ui.web.WebViewModel;
import ng.jiji.app.ui.web.WebViewModel_Factory;
import ng.jiji.app.windows.image.ImagePreviewViewModel;
import ng.jiji.utils.files.FileUtils;
import ng.jiji.utils.files.FileUtils_Factory;

/**
 * Dagger component that builds every provider by hand and exposes a single ViewModel factory
 * backed by a class-to-provider map. Fields are assigned in the initialize methods, so a provider
 * is null until the method that sets it has run.
 */
public final class DaggerAppComponent implements AppComponent {

	private Provider<AboutViewModel> aboutViewModelProvider;
	private Provider<AdultConfirmationViewModel> adultConfirmationViewModelProvider;
	private Provider<AdvertGalleryViewModel> advertGalleryViewModelProvider;
	private Provider<AdvertLoanViewModel> advertLoanViewModelProvider;
	private Provider<AdvertViewModel> advertViewModelProvider;
	private Provider<AdvertsConverter> advertsConverterProvider;
	private Provider<AdvertsViewModel> advertsViewModelProvider;
	private Provider<Api> apiProvider;
	private Provider<AppPreferences> appPreferencesProvider;
	private Provider<Application> applicationProvider;
	private Provider<AuctionGalleryViewModel> auctionGalleryViewModelProvider;
	private Provider<AuctionInfoViewModel> auctionInfoViewModelProvider;
	private Provider<AuctionViewModel> auctionViewModelProvider;
	private Provider<AuctionsNotifyViewModel> auctionsNotifyViewModelProvider;
	private Provider<AuctionsViewModel> auctionsViewModelProvider;
	private Provider<BalanceViewModel> balanceViewModelProvider;
	private Provider<BizLoanViewModel> bizLoanViewModelProvider;
	private Provider<BulkPricesViewModel> bulkPricesViewModelProvider;
	private Provider<BusinessCompanyViewModel> businessCompanyViewModelProvider;
	private Provider<CategoriesProvider> categoriesProvider;
	private Provider<ChatViewModel> chatViewModelProvider;
	private Provider<ChatsViewModel> chatsViewModelProvider;
	private Provider<CheckConnectionViewModel> checkConnectionViewModelProvider;
	private Provider<ConfigProvider> configProvider;
	private Provider<ContextUtilsProvider> contextUtilsProvider;
	private Provider<DarkModeViewModel> darkModeViewModelProvider;
	private Provider<DeliveryOptionViewModel> deliveryOptionViewModelProvider;
	private Provider<DeliveryOptionsViewModel> deliveryOptionsViewModelProvider;
	private Provider<DeviceInfoPrefs> deviceInfoPrefsProvider;
	private Provider<DiscountAdsViewModel> discountAdsViewModelProvider;
	private Provider<DiscountStepsViewModel> discountStepsViewModelProvider;
	private Provider<DiscountTipsViewModel> discountTipsViewModelProvider;
	private Provider<DiscountViewModel> discountViewModelProvider;
	private Provider<EmailChangeViewModel> emailChangeViewModelProvider;
	private Provider<EmailViewModel> emailViewModelProvider;
	private Provider<EventTracker> eventTrackerProvider;
	private Provider<FaqViewModel> faqViewModelProvider;
	private Provider<FeedbackSettingsViewModel> feedbackSettingsViewModelProvider;
	private Provider<FieldsManager> fieldsManagerProvider;
	private Provider<FileUtils> fileUtilsProvider;
	private Provider<FiltersViewModel> filtersViewModelProvider;
	private Provider<FollowersViewModel> followersViewModelProvider;
	private Provider<FreeEvaluationViewModel> freeEvaluationViewModelProvider;
	private Provider<GalleryViewModel> galleryViewModelProvider;
	private Provider<GroupFieldEditorViewModel> groupFieldEditorViewModelProvider;
	private Provider<GsonProvider> gsonProvider;
	private Provider<HintsPrefs> hintsPrefsProvider;
	private Provider<HomeViewModel> homeViewModelProvider;
	private Provider<ImagePreviewViewModel> imagePreviewViewModelProvider;
	private Provider<InspectionChecklistViewModel> inspectionChecklistViewModelProvider;
	private Provider<KeyboardHeightHelper> keyboardHeightHelperProvider;
	private Provider<KycViewModel> kycViewModelProvider;
	private Provider<LandingDiscountViewModel> landingDiscountViewModelProvider;
	private Provider<LandingViewModel> landingViewModelProvider;
	private Provider<LeaveFeedbackViewModel> leaveFeedbackViewModelProvider;
	private Provider<ListingCTRTracker> listingCTRTrackerProvider;
	/**
	 * Map from ViewModel class to the provider that creates it. It is the only input to the
	 * ViewModel factory, so a ViewModel missing from this map cannot be built through that
	 * factory.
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
	private Provider<ProfileManager> profileManagerProvider;

	/**
	 * The raw Provider casts below pass providers whose declared type differs from what a
	 * factory's create method expects. The compiler cannot check those casts, so a mismatched type
	 * fails at run time rather than at build time.
	 */
	@SuppressWarnings("unchecked")
	private void initialize2(Application application) {
		// Plain factory providers like this one, with no DoubleCheck around them, create a new
		// ViewModel on every get call.
		this.storeViewModelProvider = StoreViewModel_Factory.create(apiProvider);
		this.deliveryOptionsViewModelProvider = DeliveryOptionsViewModel_Factory.create(apiProvider);
		this.deliveryOptionViewModelProvider = DeliveryOptionViewModel_Factory.create(apiProvider);
		// DoubleCheck turns the factory into a lazily created singleton for this component.
		// advertViewModelProvider then receives one shared instance, so this line must stay above
		// it.
		this.userContentManagerProvider = DoubleCheck.provider(UserContentManager_Factory.create(apiProvider, userPreferencesProvider, gsonProvider));
		// fileUtilsProvider must be assigned here, before advertViewModelProvider captures it on
		// the next line.
		this.fileUtilsProvider = FileUtils_Factory.create((Provider) applicationProvider);
		// The factory stores the provider references as they are at this moment. Every provider
		// passed here, including userContentManagerProvider and fileUtilsProvider from the two
		// lines above, must already be non-null. Reordering these assignments would hand the
		// factory a null.
		this.advertViewModelProvider = AdvertViewModel_Factory.create(apiProvider, provideJijiApiProvider, (Provider) sessionManagerProvider, categoriesProvider, (Provider) sessionViewsManagerProvider, profileManagerProvider, (Provider) eventTrackerProvider, gsonProvider, hintsPrefsProvider, configProvider, advertsConverterProvider, appPreferencesProvider, listingCTRTrackerProvider, sponsoredAdsManagerProvider, userContentManagerProvider, fileUtilsProvider);
		// fieldsManagerProvider is only read here, so it must be assigned in an earlier part of
		// the setup.
		this.groupFieldEditorViewModelProvider = GroupFieldEditorViewModel_Factory.create(fieldsManagerProvider);
		this.sellOnlineViewModelProvider = SellOnlineViewModel_Factory.create(profileManagerProvider, appPreferencesProvider);
		this.sellerViewModelProvider = SellerViewModel_Factory.create(provideJijiApiProvider, listingCTRTrackerProvider, advertsConverterProvider, sessionViewsManagerProvider, (Provider) eventTrackerProvider, appPreferencesProvider, profileManagerProvider, sponsoredAdsManagerProvider);
		this.faqViewModelProvider = FaqViewModel_Factory.create(apiProvider);
		this.searchViewModelProvider = SearchViewModel_Factory.create(provideJijiApiProvider, userPreferencesProvider, (Provider) eventTrackerProvider, profileManagerProvider);
		this.followersViewModelProvider = FollowersViewModel_Factory.create(provideJijiApiProvider);
		this.webViewModelProvider = WebViewModel_Factory.create((Provider) eventTrackerProvider);
		this.landingViewModelProvider = LandingViewModel_Factory.create(provideJijiApiProvider, advertsConverterProvider, (Provider) sessionViewsManagerProvider);
		this.landingDiscountViewModelProvider = LandingDiscountViewModel_Factory.create(provideJijiApiProvider, advertsConverterProvider, (Provider) sessionViewsManagerProvider, contextUtilsProvider);
		this.similarViewModelProvider = SimilarViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, advertsConverterProvider, (Provider) sessionViewsManagerProvider);
		// regionsProvider is also read by regionViewModelProvider further down, and neither line
		// assigns it.
		this.savedViewModelProvider = SavedViewModel_Factory.create(apiProvider, categoriesProvider, regionsProvider, profileManagerProvider);
		this.advertLoanViewModelProvider = AdvertLoanViewModel_Factory.create(fieldsManagerProvider, apiProvider, (Provider) eventTrackerProvider, profileManagerProvider);
		this.singleSelectViewModelProvider = SingleSelectViewModel_Factory.create(gsonProvider);
		this.phoneNumbersViewModelProvider = PhoneNumbersViewModel_Factory.create(provideJijiApiProvider);
		this.phoneChangeVariantsViewModelProvider = PhoneChangeVariantsViewModel_Factory.create(provideJijiApiProvider);
		this.phoneAddViewModelProvider = PhoneAddViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, configProvider);
		this.phoneAddConfirmSmsViewModelProvider = PhoneAddConfirmSmsViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, userPreferencesProvider);
		this.phoneChangeConfirmCallViewModelProvider = PhoneChangeConfirmCallViewModel_Factory.create(provideJijiApiProvider, configProvider);
		this.phoneChangeViewModelProvider = PhoneChangeViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, configProvider);
		this.phoneConfirmViewModelProvider = PhoneConfirmViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, (Provider) eventTrackerProvider);
		this.adultConfirmationViewModelProvider = AdultConfirmationViewModel_Factory.create(profileManagerProvider, userPreferencesProvider, provideJijiApiProvider);
		this.galleryViewModelProvider = GalleryViewModel_Factory.create(gsonProvider);
		this.auctionGalleryViewModelProvider = AuctionGalleryViewModel_Factory.create(gsonProvider, (Provider) eventTrackerProvider);
		this.advertGalleryViewModelProvider = AdvertGalleryViewModel_Factory.create(gsonProvider, profileManagerProvider, (Provider) eventTrackerProvider, apiProvider);
		this.regionViewModelProvider = RegionViewModel_Factory.create(advertsConverterProvider, regionsProvider, provideJijiApiProvider, configProvider, gsonProvider);
		this.darkModeViewModelProvider = DarkModeViewModel_Factory.create(appPreferencesProvider);
		this.recentlyViewedViewModelProvider = RecentlyViewedViewModel_Factory.create(advertsConverterProvider, (Provider) sessionViewsManagerProvider, appPreferencesProvider, listingCTRTrackerProvider);
		this.signUpViewModelProvider = SignUpViewModel_Factory.create(appPreferencesProvider, profileManagerProvider, configProvider, (Provider) deviceInfoPrefsProvider, provideJijiApiProvider);
		this.freeEvaluationViewModelProvider = FreeEvaluationViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);
		this.auctionInfoViewModelProvider = AuctionInfoViewModel_Factory.create(provideJijiApiProvider);
		this.emailViewModelProvider = EmailViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, (Provider) eventTrackerProvider);
		this.emailChangeViewModelProvider = EmailChangeViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider, configProvider);
		this.userBlockedViewModelProvider = UserBlockedViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);
		this.userDuplicateViewModelProvider = UserDuplicateViewModel_Factory.create(provideJijiApiProvider, profileManagerProvider);
		this.bulkPricesViewModelProvider = BulkPricesViewModel_Factory.create(gsonProvider);
		this.auctionsNotifyViewModelProvider = AuctionsNotifyViewModel_Factory.create(provideJijiApiProvider);
		this.bizLoanViewModelProvider = BizLoanViewModel_Factory.create(provideJijiApiProvider);
		// rateAppManagerProvider must be set before this line. rateAppViewModelProvider must in
		// turn be set before the map is built just below.
		this.rateAppViewModelProvider = RateAppViewModel_Factory.create(provideJijiApiProvider, rateAppManagerProvider);
		// The map is built from the field values as they stand here. Any provider field still null
		// at this point goes into the map as null. The initial capacity is 82, which matches the
		// number of put calls. Adding or removing an entry should keep the count in step, though
		// the builder only uses it as a size hint. FbVideoViewModel gets a fresh factory inline
		// because it has no field of its own.
		this.mapOfClassOfAndProviderOfViewModelProvider = MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(82)
				.put(AuctionViewModel.class, auctionViewModelProvider)
				.put(AuctionsViewModel.class, auctionsViewModelProvider)
				.put(BalanceViewModel.class, balanceViewModelProvider)
				.put(RechargeBalanceViewModel.class, rechargeBalanceViewModelProvider)
				.put(ChatsViewModel.class, chatsViewModelProvider)
				.put(ChatViewModel.class, chatViewModelProvider)
				.put(AdvertsViewModel.class, advertsViewModelProvider)
				.put(FiltersViewModel.class, filtersViewModelProvider)
				.put(InspectionChecklistViewModel.class, inspectionChecklistViewModelProvider)
				.put(ProSalesViewModel.class, proSalesViewModelProvider)
				.put(ProSalesStepsViewModel.class, proSalesStepsViewModelProvider)
				.put(ProSalesGuidesViewModel.class, proSalesGuidesViewModelProvider)
				.put(ProSalesTipsViewModel.class, proSalesTipsViewModelProvider)
				.put(ProSalesBidViewModel.class, proSalesBidViewModelProvider)
				.put(ProSalesDailyBudgetViewModel.class, proSalesDailyBudgetViewModelProvider)
				.put(ProSalesAdsViewModel.class, proSalesAdsViewModelProvider)
				.put(ProSalesAdvertViewModel.class, proSalesAdvertViewModelProvider)
				.put(KycViewModel.class, kycViewModelProvider)
				.put(PostAdViewModel.class, postAdViewModelProvider)
				.put(PaymentViewModel.class, paymentViewModelProvider)
				.put(SelectDeliveryOptionsViewModel.class, selectDeliveryOptionsViewModelProvider)
				.put(FeedbackSettingsViewModel.class, feedbackSettingsViewModelProvider)
				.put(SettingsViewModel.class, settingsViewModelProvider)
				.put(AboutViewModel.class, aboutViewModelProvider)
				.put(CheckConnectionViewModel.class, checkConnectionViewModelProvider)
				.put(WhatsAppSettingsViewModel.class, whatsAppSettingsViewModelProvider)
				.put(MyAdsViewModel.class, myAdsViewModelProvider)
				.put(DiscountViewModel.class, discountViewModelProvider)
				.put(DiscountAdsViewModel.class, discountAdsViewModelProvider)
				.put(DiscountTipsViewModel.class, discountTipsViewModelProvider)
				.put(DiscountStepsViewModel.class, discountStepsViewModelProvider)
				.put(RangeFilterViewModel.class, rangeFilterViewModelProvider)
				.put(ImagePreviewViewModel.class, imagePreviewViewModelProvider)
				.put(LeaveFeedbackViewModel.class, leaveFeedbackViewModelProvider)
				.put(ReplyDialogViewModel.class, replyDialogViewModelProvider)
				.put(HomeViewModel.class, homeViewModelProvider)
				.put(SubCategoriesViewModel.class, subCategoriesViewModelProvider)
				.put(BusinessCompanyViewModel.class, businessCompanyViewModelProvider)
				.put(StoresViewModel.class, storesViewModelProvider)
				.put(StoreViewModel.class, storeViewModelProvider)
				.put(DeliveryOptionsViewModel.class, deliveryOptionsViewModelProvider)
				.put(DeliveryOptionViewModel.class, deliveryOptionViewModelProvider)
				.put(AdvertViewModel.class, advertViewModelProvider)
				.put(GroupFieldEditorViewModel.class, groupFieldEditorViewModelProvider)
				.put(SellOnlineViewModel.class, sellOnlineViewModelProvider)
				.put(SellerViewModel.class, sellerViewModelProvider)
				.put(FaqViewModel.class, faqViewModelProvider)
				.put(SearchViewModel.class, searchViewModelProvider)
				.put(FollowersViewModel.class, followersViewModelProvider)
				.put(WebViewModel.class, webViewModelProvider)
				.put(LandingViewModel.class, landingViewModelProvider)
				.put(LandingDiscountViewModel.class, landingDiscountViewModelProvider)
				.put(SimilarViewModel.class, similarViewModelProvider)
				.put(SavedViewModel.class, savedViewModelProvider)
				.put(AdvertLoanViewModel.class, advertLoanViewModelProvider)
				.put(SingleSelectViewModel.class, singleSelectViewModelProvider)
				.put(PhoneNumbersViewModel.class, phoneNumbersViewModelProvider)
				.put(PhoneChangeVariantsViewModel.class, phoneChangeVariantsViewModelProvider)
				.put(PhoneAddViewModel.class, phoneAddViewModelProvider)
				.put(PhoneAddConfirmSmsViewModel.class, phoneAddConfirmSmsViewModelProvider)
				.put(PhoneChangeConfirmCallViewModel.class, phoneChangeConfirmCallViewModelProvider)
				.put(PhoneChangeViewModel.class, phoneChangeViewModelProvider)
				.put(PhoneConfirmViewModel.class, phoneConfirmViewModelProvider)
				.put(AdultConfirmationViewModel.class, adultConfirmationViewModelProvider)
				.put(GalleryViewModel.class, galleryViewModelProvider)
				.put(AuctionGalleryViewModel.class, auctionGalleryViewModelProvider)
				.put(AdvertGalleryViewModel.class, advertGalleryViewModelProvider)
				.put(RegionViewModel.class, regionViewModelProvider)
				.put(DarkModeViewModel.class, darkModeViewModelProvider)
				.put(RecentlyViewedViewModel.class, recentlyViewedViewModelProvider)
				.put(SignUpViewModel.class, signUpViewModelProvider)
				.put(FreeEvaluationViewModel.class, freeEvaluationViewModelProvider)
				.put(FbVideoViewModel.class, FbVideoViewModel_Factory.create())
				.put(AuctionInfoViewModel.class, auctionInfoViewModelProvider)
				.put(EmailViewModel.class, emailViewModelProvider)
				.put(EmailChangeViewModel.class, emailChangeViewModelProvider)
				.put(UserBlockedViewModel.class, userBlockedViewModelProvider)
				.put(UserDuplicateViewModel.class, userDuplicateViewModelProvider)
				.put(BulkPricesViewModel.class, bulkPricesViewModelProvider)
				.put(AuctionsNotifyViewModel.class, auctionsNotifyViewModelProvider)
				.put(BizLoanViewModel.class, bizLoanViewModelProvider)
				.put(RateAppViewModel.class, rateAppViewModelProvider)
				.build();
		// This must run after the map is built, since the factory captures
		// mapOfClassOfAndProviderOfViewModelProvider. DoubleCheck makes it one shared factory for
		// the whole component.
		this.viewModelFactoryProvider = DoubleCheck.provider(ViewModelFactory_Factory.create(mapOfClassOfAndProviderOfViewModelProvider));
		// KeyboardHeightHelper is also scoped through DoubleCheck, so every consumer gets the same
		// instance. It has no dependencies, so its position is not tied to the lines above.
		this.keyboardHeightHelperProvider = DoubleCheck.provider(KeyboardHeightHelper_Factory.create());
	}
}
