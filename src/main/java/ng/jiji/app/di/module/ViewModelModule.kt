/*
 * Registers the app's view models with Dagger so that code can obtain any of them through one
 * class-keyed map and one shared factory. The abstract class holds only @Binds declarations, so
 * Dagger generates the wiring at compile time and never needs an instance of the module. One
 * binding exposes ViewModelFactory wherever a ViewModelProvider.Factory is injected. Each of the
 * 82 remaining bindings adds one entry to a Map<Class, ViewModel> multibinding, keyed by the class
 * named in @ViewModelKey. Dagger can also serve that map with Provider values, which lets a
 * consumer build only the entry it needs.
 */
package ng.jiji.app.di.module

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

import ng.jiji.app.pages.auction.checklist.InspectionChecklistViewModel
import ng.jiji.app.pages.base.ViewModelFactory
import ng.jiji.app.pages.blocked_user.kyc_form.KycViewModel
import ng.jiji.app.pages.fb.FbVideoViewModel
import ng.jiji.app.pages.opinions.create.LeaveFeedbackViewModel
import ng.jiji.app.pages.opinions.reply.ReplyDialogViewModel
import ng.jiji.app.pages.search_filters.range.RangeFilterViewModel
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsViewModel
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationViewModel
import ng.jiji.app.ui.advert.AdvertViewModel
import ng.jiji.app.ui.adverts.AdvertsViewModel
import ng.jiji.app.ui.auction.AuctionViewModel
import ng.jiji.app.ui.auction.info.AuctionInfoViewModel
import ng.jiji.app.ui.auctions.AuctionsViewModel
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyViewModel
import ng.jiji.app.ui.auth.SignUpViewModel
import ng.jiji.app.ui.balance.BalanceViewModel
import ng.jiji.app.ui.balance_recharge.RechargeBalanceViewModel
import ng.jiji.app.ui.chat.ChatViewModel
import ng.jiji.app.ui.chats.ChatsViewModel
import ng.jiji.app.ui.faq.FaqViewModel
import ng.jiji.app.ui.filters.FiltersViewModel
import ng.jiji.app.ui.followers.FollowersViewModel
import ng.jiji.app.ui.free_evaluation.FreeEvaluationViewModel
import ng.jiji.app.ui.gallery.GalleryViewModel
import ng.jiji.app.ui.gallery.advert.AdvertGalleryViewModel
import ng.jiji.app.ui.gallery.auction.AuctionGalleryViewModel
import ng.jiji.app.ui.home.HomeViewModel
import ng.jiji.app.ui.home.sub_category.SubCategoriesViewModel
import ng.jiji.app.ui.info.sell_online.SellOnlineViewModel
import ng.jiji.app.ui.landing.LandingViewModel
import ng.jiji.app.ui.landing_discount.LandingDiscountViewModel
import ng.jiji.app.ui.loan.AdvertLoanViewModel
import ng.jiji.app.ui.my_ads.MyAdsViewModel
import ng.jiji.app.ui.my_ads.discount.ad.DiscountViewModel
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsViewModel
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsViewModel
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsViewModel
import ng.jiji.app.ui.payment.PaymentViewModel
import ng.jiji.app.ui.post_ad.PostAdViewModel
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesViewModel
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsViewModel
import ng.jiji.app.ui.post_ad_group.GroupFieldEditorViewModel
import ng.jiji.app.ui.pro_sales.ProSalesViewModel
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdvertViewModel
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsViewModel
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidViewModel
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetViewModel
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesViewModel
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsViewModel
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsViewModel
import ng.jiji.app.ui.profile.biz_loan.BizLoanViewModel
import ng.jiji.app.ui.rate_app.RateAppViewModel
import ng.jiji.app.ui.region.RegionViewModel
import ng.jiji.app.ui.saved.SavedViewModel
import ng.jiji.app.ui.search.SearchViewModel
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedViewModel
import ng.jiji.app.ui.select.SingleSelectViewModel
import ng.jiji.app.ui.seller.SellerViewModel
import ng.jiji.app.ui.settings.SettingsViewModel
import ng.jiji.app.ui.settings.about.AboutViewModel
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyViewModel
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionViewModel
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsViewModel
import ng.jiji.app.ui.settings.business_details.store.StoreViewModel
import ng.jiji.app.ui.settings.business_details.stores.StoresViewModel
import ng.jiji.app.ui.settings.check_connection.CheckConnectionViewModel
import ng.jiji.app.ui.settings.dark_mode.DarkModeViewModel
import ng.jiji.app.ui.settings.email.EmailViewModel
import ng.jiji.app.ui.settings.email.change.EmailChangeViewModel
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersViewModel
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddViewModel
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsViewModel
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeViewModel
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsViewModel
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallViewModel
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmViewModel
import ng.jiji.app.ui.settings.user.blocked.UserBlockedViewModel
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateViewModel
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsViewModel
import ng.jiji.app.ui.similar.SimilarViewModel
import ng.jiji.app.ui.web.WebViewModel
import ng.jiji.app.windows.image.ImagePreviewViewModel

@Module
abstract class ViewModelModule {

    /**
     * Whoever injects ViewModelProvider.Factory gets the ViewModelFactory instance, and Dagger
     * builds that instance from ViewModelFactory's own binding. This works only if that class
     * implements ViewModelProvider.Factory; otherwise compilation fails. A second binding for
     * ViewModelProvider.Factory in the same component would be a duplicate-binding error.
     */
    @Binds
    internal abstract fun bindViewModelFactory(factory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(PostAdViewModel::class)
    internal abstract fun bindsPostAdViewModel(viewModel: PostAdViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuctionsViewModel::class)
    internal abstract fun bindsAuctionsViewModel(viewModel: AuctionsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuctionViewModel::class)
    internal abstract fun bindsAuctionViewModel(viewModel: AuctionViewModel): ViewModel

    /**
     * Whether a method starts with "bind" or "binds" has no effect. Dagger keys the entry by the
     * annotation and wires it by the parameter and return types, so the method name is never used
     * for lookup.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AuctionInfoViewModel::class)
    internal abstract fun bindAuctionInfoViewModel(viewModel: AuctionInfoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RegionViewModel::class)
    internal abstract fun bindsRegionViewModel(viewModel: RegionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(UserDuplicateViewModel::class)
    internal abstract fun bindUserDuplicateViewModel(viewModel: UserDuplicateViewModel): ViewModel

    /**
     * Map keys are compared as exact Class objects. A lookup under GalleryViewModel finds only
     * this entry, never the advert or auction gallery entries registered further down, even if
     * those classes were related by inheritance.
     */
    @Binds
    @IntoMap
    @ViewModelKey(GalleryViewModel::class)
    internal abstract fun bindGalleryViewModel(viewModel: GalleryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AdultConfirmationViewModel::class)
    internal abstract fun bindsAdultConfirmationViewModel(viewModel: AdultConfirmationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LandingViewModel::class)
    internal abstract fun bindLandingViewModel(viewModel: LandingViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    internal abstract fun bindsHomeViewModel(viewModel: HomeViewModel): ViewModel

    /**
     * Keyed by SubCategoriesViewModel. The method name's capitalisation differs from the class
     * name, but that does not affect the binding.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SubCategoriesViewModel::class)
    internal abstract fun bindsSubcategoriesViewModel(viewModel: SubCategoriesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SignUpViewModel::class)
    internal abstract fun bindsSignUpViewModel(viewModel: SignUpViewModel): ViewModel

    /**
     * The entry's key and value are both AdvertsViewModel. The words "SearchAds" in the method
     * name play no part in the binding, and SearchViewModel has its own separate entry just below.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AdvertsViewModel::class)
    internal abstract fun bindsSearchAdsViewModel(viewModel: AdvertsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AdvertViewModel::class)
    internal abstract fun bindsAdvertViewModel(viewModel: AdvertViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SearchViewModel::class)
    internal abstract fun bindsSearchViewModel(viewModel: SearchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChatViewModel::class)
    internal abstract fun bindsChatViewModel(viewModel: ChatViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ChatsViewModel::class)
    internal abstract fun bindsChatsViewModel(viewModel: ChatsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FbVideoViewModel::class)
    internal abstract fun bindsFbVideoViewModel(viewModel: FbVideoViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SellerViewModel::class)
    internal abstract fun bindsSellerViewModel(viewModel: SellerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProSalesViewModel::class)
    internal abstract fun bindsProSalesViewModel(viewModel: ProSalesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProSalesStepsViewModel::class)
    internal abstract fun bindsProSalesStepsViewModel(viewModel: ProSalesStepsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProSalesTipsViewModel::class)
    internal abstract fun bindsProSalesTipViewModel(viewModel: ProSalesTipsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProSalesGuidesViewModel::class)
    internal abstract fun bindsProSalesTipsViewModel(viewModel: ProSalesGuidesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProSalesAdvertViewModel::class)
    internal abstract fun bindsProSalesAdViewModel(viewModel: ProSalesAdvertViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProSalesBidViewModel::class)
    internal abstract fun bindsProSalesBidViewModel(viewModel: ProSalesBidViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProSalesAdsViewModel::class)
    internal abstract fun bindsProSalesAdsViewModel(viewModel: ProSalesAdsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ProSalesDailyBudgetViewModel::class)
    internal abstract fun bindsProSalesDailyBudgetViewModel(viewModel: ProSalesDailyBudgetViewModel): ViewModel

    /**
     * Keyed by FreeEvaluationViewModel. No class named after the method's "PriceEvaluation"
     * wording is involved.
     */
    @Binds
    @IntoMap
    @ViewModelKey(FreeEvaluationViewModel::class)
    internal abstract fun bindsPriceEvaluationViewModel(viewModel: FreeEvaluationViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SingleSelectViewModel::class)
    internal abstract fun bindsSingleSelectViewModel(viewModel: SingleSelectViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StoresViewModel::class)
    internal abstract fun bindsStoresViewModel(viewModel: StoresViewModel): ViewModel

    /**
     * The bound class is BulkPricesViewModel, in the plural, and the same class is used as the
     * key, so a lookup must use BulkPricesViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BulkPricesViewModel::class)
    internal abstract fun bindBulkPriceViewModel(viewModel: BulkPricesViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(GroupFieldEditorViewModel::class)
    internal abstract fun bindsGroupFieldEditorViewModel(viewModel: GroupFieldEditorViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RechargeBalanceViewModel::class)
    internal abstract fun bindsRechargeBalanceViewModel(viewModel: RechargeBalanceViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BalanceViewModel::class)
    internal abstract fun bindsBalanceViewModel(viewModel: BalanceViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(StoreViewModel::class)
    internal abstract fun bindsStoreViewModel(viewModel: StoreViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(BusinessCompanyViewModel::class)
    internal abstract fun bindsBusinessCompanyViewModel(viewModel: BusinessCompanyViewModel): ViewModel

    /**
     * This key, DeliveryOptionViewModel, and the next, DeliveryOptionsViewModel, differ by one
     * letter but are separate classes in separate packages. Mixing up their imports would put the
     * wrong type under a key, while Dagger would still accept it as long as the parameter is some
     * ViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DeliveryOptionViewModel::class)
    internal abstract fun bindsDeliveryOptionViewModel(viewModel: DeliveryOptionViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DeliveryOptionsViewModel::class)
    internal abstract fun bindsDeliveryViewModel(viewModel: DeliveryOptionsViewModel): ViewModel

    /**
     * SelectDeliveryOptionsViewModel comes from the post-ad delivery package. It is a third,
     * separate entry alongside the two delivery-option settings entries above.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SelectDeliveryOptionsViewModel::class)
    internal abstract fun bindsSelectDeliveryOptionsViewModel(viewModel: SelectDeliveryOptionsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RecentlyViewedViewModel::class)
    internal abstract fun bindsRecentlyViewedViewModel(viewModel: RecentlyViewedViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ReplyDialogViewModel::class)
    internal abstract fun bindsReplyDialogViewModel(viewModel: ReplyDialogViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LeaveFeedbackViewModel::class)
    internal abstract fun bindsLeaveFeedbackViewModel(viewModel: LeaveFeedbackViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CheckConnectionViewModel::class)
    internal abstract fun bindsCheckConnectionViewModel(viewModel: CheckConnectionViewModel): ViewModel

    /**
     * Keyed by SettingsViewModel from the settings package. The method name mentions a user
     * settings list, but the binding concerns only SettingsViewModel.
     */
    @Binds
    @IntoMap
    @ViewModelKey(SettingsViewModel::class)
    internal abstract fun bindsUserSettingsListViewModel(viewModel: SettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WebViewModel::class)
    internal abstract fun bindsWebViewModel(viewModel: WebViewModel): ViewModel

    /**
     * KycViewModel is imported from the pages package rather than the ui package. The map does not
     * care about package, only about the exact class used as the key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(KycViewModel::class)
    internal abstract fun bindsKycViewModel(viewModel: KycViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AboutViewModel::class)
    internal abstract fun bindsAboutViewModel(viewModel: AboutViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RateAppViewModel::class)
    internal abstract fun bindRateAppViewModel(viewModel: RateAppViewModel): ViewModel

    /**
     * Keyed by MyAdsViewModel. The longer "MyAdverts" wording in the method name has no effect on
     * lookup.
     */
    @Binds
    @IntoMap
    @ViewModelKey(MyAdsViewModel::class)
    internal abstract fun bindsMyAdvertsViewModel(viewModel: MyAdsViewModel): ViewModel

    /**
     * Keyed by UserBlockedViewModel from settings.user.blocked. The method name reverses the
     * words, but the key and type are what count.
     */
    @Binds
    @IntoMap
    @ViewModelKey(UserBlockedViewModel::class)
    internal abstract fun bindBlockedUserViewModel(viewModel: UserBlockedViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FaqViewModel::class)
    internal abstract fun bindsFaqViewModel(viewModel: FaqViewModel): ViewModel

    /**
     * The phone and email settings flow gets a separate key for each screen's view model in the
     * block that follows. Each one can therefore be looked up on its own even though they share a
     * package tree.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PhoneConfirmViewModel::class)
    internal abstract fun bindPhoneConfirmViewModel(viewModel: PhoneConfirmViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuctionsNotifyViewModel::class)
    internal abstract fun bindAuctionsNotifyViewModel(viewModel: AuctionsNotifyViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PhoneNumbersViewModel::class)
    internal abstract fun bindPhoneNumbersViewModel(viewModel: PhoneNumbersViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EmailChangeViewModel::class)
    internal abstract fun bindEmailChangeViewModel(viewModel: EmailChangeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(EmailViewModel::class)
    internal abstract fun bindEmailViewModel(viewModel: EmailViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PhoneAddViewModel::class)
    internal abstract fun bindPhoneAddViewModel(viewModel: PhoneAddViewModel): ViewModel

    /**
     * Both phone confirmation entries here and below are distinct classes with distinct keys. One
     * confirms an added number by SMS, per its package path; the other confirms a changed number
     * by call.
     */
    @Binds
    @IntoMap
    @ViewModelKey(PhoneAddConfirmSmsViewModel::class)
    internal abstract fun bindPhoneAddConfirmSmsViewModel(viewModel: PhoneAddConfirmSmsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PhoneChangeConfirmCallViewModel::class)
    internal abstract fun bindPhoneChangeConfirmCallViewModel(viewModel: PhoneChangeConfirmCallViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PhoneChangeVariantsViewModel::class)
    internal abstract fun bindPhoneChangeVariantsViewModel(viewModel: PhoneChangeVariantsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PhoneChangeViewModel::class)
    internal abstract fun bindPhoneChangeViewModel(viewModel: PhoneChangeViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SavedViewModel::class)
    internal abstract fun bindsSavedViewModel(viewModel: SavedViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FeedbackSettingsViewModel::class)
    internal abstract fun bindFeedbackSettingsViewModel(viewModel: FeedbackSettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DarkModeViewModel::class)
    internal abstract fun bindsDarkModeViewModel(viewModel: DarkModeViewModel): ViewModel

    /**
     * ImagePreviewViewModel comes from the windows package, not from ui or pages. Keys from all
     * three package trees share the single map built by this module.
     */
    @Binds
    @IntoMap
    @ViewModelKey(ImagePreviewViewModel::class)
    internal abstract fun bindsImagePreviewViewModel(viewModel: ImagePreviewViewModel): ViewModel

    /**
     * AdvertGalleryViewModel and AuctionGalleryViewModel, just below, are separate keys from
     * GalleryViewModel. Each must be requested by its own class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(AdvertGalleryViewModel::class)
    internal abstract fun bindAdvertGalleryViewModel(viewModel: AdvertGalleryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AuctionGalleryViewModel::class)
    internal abstract fun bindAuctionGalleryViewModel(viewModel: AuctionGalleryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WhatsAppSettingsViewModel::class)
    internal abstract fun bindWhatsAppSettingsViewModel(viewModel: WhatsAppSettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LandingDiscountViewModel::class)
    internal abstract fun bindLandingDiscountViewModel(viewModel: LandingDiscountViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FiltersViewModel::class)
    internal abstract fun bindsFiltersViewModel(viewModel: FiltersViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FollowersViewModel::class)
    internal abstract fun bindsFollowersViewModel(viewModel: FollowersViewModel): ViewModel

    /**
     * Keyed by DiscountAdsViewModel. The "MyAds" wording in the method name comes from the package
     * path my_ads, not from the key.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DiscountAdsViewModel::class)
    internal abstract fun bindsDiscountMyAdsViewModel(viewModel: DiscountAdsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(PaymentViewModel::class)
    internal abstract fun bindsPaymentViewModel(viewModel: PaymentViewModel): ViewModel

    /**
     * The four discount entries, for ads, a single ad, tips and steps, come from sibling packages
     * under my_ads.discount. Each supplies its own key, so none of them shadows another.
     */
    @Binds
    @IntoMap
    @ViewModelKey(DiscountViewModel::class)
    internal abstract fun bindsDiscountViewModel(viewModel: DiscountViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DiscountTipsViewModel::class)
    internal abstract fun bindsDiscountTipsViewModel(viewModel: DiscountTipsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(DiscountStepsViewModel::class)
    internal abstract fun bindsDiscountStepsViewModel(viewModel: DiscountStepsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(AdvertLoanViewModel::class)
    internal abstract fun bindsAdvertLoanViewModel(viewModel: AdvertLoanViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SellOnlineViewModel::class)
    internal abstract fun bindsSellOnlineViewModel(viewModel: SellOnlineViewModel): ViewModel

    /**
     * BizLoanViewModel, from the profile package, and AdvertLoanViewModel, from the loan package,
     * are separate classes with separate keys.
     */
    @Binds
    @IntoMap
    @ViewModelKey(BizLoanViewModel::class)
    internal abstract fun bindBizLoanViewModel(viewModel: BizLoanViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SimilarViewModel::class)
    internal abstract fun bindSimilarViewModel(viewModel: SimilarViewModel): ViewModel

    /**
     * InspectionChecklistViewModel is imported from the pages.auction package. Nothing here links
     * it to the auction view models bound earlier beyond their sharing one map.
     */
    @Binds
    @IntoMap
    @ViewModelKey(InspectionChecklistViewModel::class)
    internal abstract fun bindsInspectionChecklistViewModel(viewModel: InspectionChecklistViewModel): ViewModel

    /**
     * This is the final entry, keyed by RangeFilterViewModel from the search filters package.
     * FiltersViewModel, registered earlier, is a different key, so the range filter view model is
     * found only under its own class.
     */
    @Binds
    @IntoMap
    @ViewModelKey(RangeFilterViewModel::class)
    internal abstract fun bindsRangeFilterViewModel(viewModel: RangeFilterViewModel): ViewModel
}
