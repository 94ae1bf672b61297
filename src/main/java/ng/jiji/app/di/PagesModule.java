/*
 * Declares, as abstract parameterless methods of a Dagger module, one method per screen type of
 * the app: fragments, pages and dialogs. Each method's return type is the only information it
 * carries. The class is abstract and the methods have no bodies, so nothing here runs; Dagger
 * works from the declarations at compile time. Each PagesModule_Provide* module later in this
 * document binds an injector factory for a type returned here, such as AboutFragment. Those
 * modules are named after the method, not the type.
 */
package ng.jiji.app.di;

import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistFragment;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage;
import ng.jiji.app.pages.auth.otp.AuthOtpPage;
import ng.jiji.app.pages.auth_dialog.SignInDialog;
import ng.jiji.app.pages.blocked_user.kyc_form.KycFormFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDPhotoFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycSelfieReviewFragment;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycFormSubmitFragment;
import ng.jiji.app.pages.fb.FbVideoFragment;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackFragment;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage;
import ng.jiji.app.pages.premium.mysubscription.balance_history.BalanceHistoryPage;
import ng.jiji.app.pages.premium.paycash.PayCashPage;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage;
import ng.jiji.app.pages.profile.leads.LeadsPage;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsFragment;
import ng.jiji.app.pages.settings.user_settings.UserSettingsPageV2;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.ui.adverts.AdvertsFragment;
import ng.jiji.app.ui.auction.AuctionFragment;
import ng.jiji.app.ui.auction.info.AuctionInfoFragment;
import ng.jiji.app.ui.auctions.AuctionsFragment;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyFragment;
import ng.jiji.app.ui.auth.SignUpFragment;
import ng.jiji.app.ui.balance.BalanceFragment;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment;
import ng.jiji.app.ui.chat.ChatDialogFragment;
import ng.jiji.app.ui.chat.ChatFragment;
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment;
import ng.jiji.app.ui.chats.ChatsFragment;
import ng.jiji.app.ui.faq.FaqFragment;
import ng.jiji.app.ui.filters.FiltersFragment;
import ng.jiji.app.ui.followers.FollowersFragment;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment;
import ng.jiji.app.ui.gallery.GalleryFragment;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment;
import ng.jiji.app.ui.home.HomeFragment;
import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment;
import ng.jiji.app.ui.info.sell_online.SellOnlineFragment;
import ng.jiji.app.ui.landing.LandingFragment;
import ng.jiji.app.ui.landing_discount.LandingDiscountFragment;
import ng.jiji.app.ui.loan.AdvertLoanFragment;
import ng.jiji.app.ui.my_ads.MyAdsFragment;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsFragment;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment;
import ng.jiji.app.ui.payment.PaymentFragment;
import ng.jiji.app.ui.post_ad.PostAdFragment;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsFragment;
import ng.jiji.app.ui.pro_sales.ProSalesFragment;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdFragment;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsFragment;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidFragment;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetFragment;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesFragment;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsFragment;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsFragment;
import ng.jiji.app.ui.profile.biz_loan.BizLoanFragment;
import ng.jiji.app.ui.rate_app.RateAppDialogFragment;
import ng.jiji.app.ui.region.RegionFragment;
import ng.jiji.app.ui.saved.SavedFragment;
import ng.jiji.app.ui.search.SearchFragment;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedFragment;
import ng.jiji.app.ui.select.SingleSelectFragment;
import ng.jiji.app.ui.seller.SellerFragment;
import ng.jiji.app.ui.settings.SettingsFragment;
import ng.jiji.app.ui.settings.about.AboutFragment;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyFragment;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsFragment;
import ng.jiji.app.ui.settings.business_details.store.StoreFragment;
import ng.jiji.app.ui.settings.business_details.stores.StoresFragment;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment;
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment;
import ng.jiji.app.ui.settings.email.EmailFragment;
import ng.jiji.app.ui.settings.email.change.EmailChangeFragment;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddFragment;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallFragment;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment;
import ng.jiji.app.ui.similar.SimilarFragment;
import ng.jiji.app.ui.web.WebFragment;

/**
 * Abstract, so it cannot be instantiated directly; Dagger reads the method declarations and needs
 * no instance of the class.
 */
@dagger.Module
public abstract class PagesModule {

    /**
     * Method names match their return types only loosely. To find a screen's wiring, search by the
     * returned class rather than by the method name.
     */
    abstract LandingDiscountFragment provideLandingDiscountFragment();

    /**
     * Named provideAppealPage but returns FeedbackAppealPage. PagesModule_ProvideAppealPage, named
     * after this method, keys its injector on FeedbackAppealPage.class and gives the subcomponent
     * FeedbackAppealModule.
     */
    abstract FeedbackAppealPage provideAppealPage();

    abstract LeaveFeedbackFragment provideLeaveFeedbackFragment();

    /**
     * The four KYC methods are named ...Page, but each returns a ...Fragment type from the
     * blocked_user package.
     */
    abstract KycCaptureIDPhotoFragment provideKycCaptureIDPhotoPage();

    abstract KycSelfieReviewFragment provideKycSelfieReviewPage();

    abstract KycFormSubmitFragment provideKycFormSubmitPage();

    abstract KycFormFragment provideKycFormPage();

    abstract BalanceHistoryPage provideBalanceHistoryPage();

    abstract FollowersFragment provideFollowersFragment();

    /**
     * Returns ProSalesGuidesFragment. The next method, provideProSalesTipPage, returns
     * ProSalesTipsFragment, so the two methods' names do not follow their types.
     */
    abstract ProSalesGuidesFragment provideProSalesTipsPage();

    abstract ProSalesTipsFragment provideProSalesTipPage();

    abstract ProSalesStepsFragment provideProSalesStepsPage();

    abstract InspectionsPage provideInspectionsPage();

    abstract InspectionBookingSummaryPage provideInspectionBookingSummaryPage();

    abstract InspectionChecklistFragment provideInspectionChecklistPage();

    abstract InspectionBookingPage provideInspectionBookingPage();

    abstract AuctionSubmitDocPage provideAuctionSubmitDocPage();

    abstract PhoneAddConfirmSmsFragment providePhoneAddConfirmSmsFragment();

    abstract AuctionSignAgreementPage provideAuctionAgreementPage();

    abstract AuctionVerifyDocsPage provideAuctionVerifyDocsPage();

    abstract FbVideoFragment provideFbVideoFragment();

    /**
     * Returns the auction gallery. GalleryFragment and AdvertGalleryFragment are separate types
     * declared further down.
     */
    abstract AuctionGalleryFragment provideAuctionGallery();

    abstract WhatsAppSettingsFragment provideWhatsAppSettingsFragment();

    abstract CheckConnectionFragment provideCheckConnectionFragment();

    abstract RateAppDialogFragment provideRateAppDialogFragment();

    /**
     * Returns the plural DeliveryOptionsFragment from the settings business_details package.
     * SelectDeliveryOptionsFragment comes from post_ad_delivery, and the singular
     * DeliveryOptionFragment is declared separately.
     */
    abstract DeliveryOptionsFragment provideDeliveryFragment();

    abstract BizLoanFragment provideBizLoanFragment();

    abstract SelectDeliveryOptionsFragment provideSelectDeliveryFragment();

    abstract AuctionInfoFragment provideAuctionInfoFragment();

    /**
     * Named for price evaluation but returns FreeEvaluationFragment.
     */
    abstract FreeEvaluationFragment providePriceEvaluationFragment();

    abstract UserDuplicateFragment provideUserDuplicateFragment();

    /**
     * Returns MyAdsFragment despite the Adverts wording in the name.
     */
    abstract MyAdsFragment provideMyAdvertsFragment();

    /**
     * StoresFragment and StoreFragment, on the next method, are two distinct types from sibling
     * packages.
     */
    abstract StoresFragment provideSettingsStoresFragment();

    abstract StoreFragment provideSettingsStoreFragment();

    abstract BusinessCompanyFragment provideBusinessCompanyFragment();

    /**
     * UserSettingsPageV2 is distinct from SettingsFragment, which provideUserSettingsListFragment
     * returns.
     */
    abstract UserSettingsPageV2 provideUserSettingsPageV2();

    abstract PhoneChangeConfirmCallFragment providePhoneChangeConfirmCallFragment();

    abstract PhoneChangeVariantsFragment providePhoneChangeVariantsFragment();

    /**
     * Returns UserBlockedFragment; the words of the method name are in the opposite order.
     */
    abstract UserBlockedFragment provideBlockedUserFragment();

    abstract DeliveryOptionFragment provideDeliveryOptionFragment();

    abstract PhoneChangeFragment providePhoneChangeFragment();

    abstract PhoneConfirmFragment providePhoneConfirmFragment();

    abstract PhoneNumbersFragment providePhoneNumbersFragment();

    abstract PhoneAddFragment providePhoneAddFragment();

    abstract BulkPricesFragment provideBulkPriceFragment();

    abstract PostAdFragment providePostAdFragment();

    abstract DarkModeFragment provideDarkModeFragment();

    abstract ProSalesAdsFragment provideProSalesAdsPage();

    abstract ProSalesBidFragment provideProSalesBidPage();

    abstract ProSalesDailyBudgetFragment provideProSalesDailyBudgetPage();

    abstract ProSalesAdFragment provideProSalesAdPage();

    abstract ProSalesFragment provideProSalesPage();

    /**
     * Returns DiscountAdsFragment, although the name says MyAds.
     */
    abstract DiscountAdsFragment provideDiscountMyAdsFragment();

    abstract DiscountTipsFragment provideDiscountTipsFragment();

    abstract DiscountStepsFragment provideDiscountStepsFragment();

    abstract DiscountFragment provideDiscountFragment();

    abstract LandingFragment provideLandingFragment();

    abstract RechargeBalanceFragment provideRechargeBalancePage();

    abstract PaymentFragment providePaymentFragment();

    abstract RecentlyViewedFragment provideRecentlyViewedFragment();

    abstract SingleSelectFragment provideSingleSelectFragment();

    abstract BalanceFragment provideBalanceFragment();

    abstract FaqFragment provideFaqFragment();

    abstract FeedbackSettingsFragment provideFeedbackSettingsFragment();

    abstract WebFragment provideWebFragment();

    /**
     * PagesModule_ProvideAboutFragment binds AboutFragment's injector factory, and its
     * subcomponent installs ViewModelModule.
     */
    abstract AboutFragment provideAboutFragment();

    /**
     * Returns SettingsFragment, not a type named UserSettingsList.
     */
    abstract SettingsFragment provideUserSettingsListFragment();

    abstract EmailChangeFragment provideEmailChangeFragment();

    abstract EmailFragment provideEmailFragment();

    abstract SellerFragment provideSellerFragment();

    abstract SignUpFragment provideSignUpFragment();

    abstract SavedFragment provideSavedFragment();

    abstract SearchFragment provideSearchFragment();

    abstract RegionFragment provideRegionFragment();

    /**
     * Named ...Page but returns ChatsFragment.
     */
    abstract ChatsFragment provideChatsPage();

    abstract FiltersFragment provideFiltersFragment();

    /**
     * The companion module for AdultConfirmationFragment gives its subcomponent ViewModelModule.
     */
    abstract AdultConfirmationFragment provideAdultConfirmationFragment();

    abstract SubCategoriesFragment provideSubCategoriesFragment();

    abstract SimilarFragment provideSimilarFragment();

    abstract GalleryFragment provideGalleryFragment();

    /**
     * The companion for AdvertGalleryFragment installs ViewModelModule, unlike the one for
     * AdvertFragment below.
     */
    abstract AdvertGalleryFragment provideAdvertGalleryFragment();

    abstract AuctionFragment provideAuctionFragment();

    abstract AuctionsFragment provideAuctionsFragment();

    abstract AuctionsNotifyFragment provideAuctionsNotifyFragment();

    abstract HomeFragment provideHomeFragment();

    /**
     * The companion for AdvertsFragment declares a subcomponent with no modules, so that fragment
     * relies on inherited bindings.
     */
    abstract AdvertsFragment provideAdvertsFragment();

    abstract ChatFragment provideChatFragment();

    abstract ChatDialogFragment provideChatDialogFragment();

    /**
     * The companion subcomponent for AdvertFragment also lists no modules.
     */
    abstract AdvertFragment provideAdvertFragment();

    abstract SignInDialog provideSignInDialog();

    /**
     * Named for sign-in OTP but returns AuthOtpPage.
     */
    abstract AuthOtpPage provideSignOtpPage();

    /**
     * The companion for AdvertLeadsPage installs LeadsPageModule, from the same package as
     * LeadsPage, which the next method returns.
     */
    abstract AdvertLeadsPage provideAdvertLeadsPage();

    abstract LeadsPage provideLeadsPage();

    abstract LeadsHandlingPage provideLeadsHandlingPage();

    /**
     * The companion for AdvertLoanFragment installs ViewModelModule.
     */
    abstract AdvertLoanFragment provideAdvertLoanFragment();

    abstract WebPaymentPage provideWebPaymentPage();

    abstract PayCashPage providePayCashPage();

    abstract SellOnlineFragment provideSellOnlineFragment();

    /**
     * Returns ChatSuggestFieldsBottomDialogFragment, although the name says SuggestForm.
     */
    abstract ChatSuggestFieldsBottomDialogFragment provideSuggestFormDialogFragment();
}
