package ng.jiji.app.di;
import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;

import java.util.Map;

import javax.inject.Provider;
import ng.jiji.app.JijiActivity;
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
import ng.jiji.app.pages.fb.FbVideoActivity;
import ng.jiji.app.pages.fb.FbVideoFragment;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackFragment;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.premium.mysubscription.balance_history.BalanceHistoryPage;
import ng.jiji.app.pages.premium.paycash.PayCashPage;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage;
import ng.jiji.app.pages.profile.leads.LeadsPage;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage;
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivity;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity;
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
import ng.jiji.app.windows.image.ImagePreviewActivity;

/**
 * The raw (Provider) casts in the map builder below widen each typed Provider of a subcomponent
 * Builder to Provider<AndroidInjector.Factory<?>>. The compiler cannot check that conversion, so
 * it reports unchecked and rawtypes warnings, which this annotation hides. Because the casts are
 * unchecked, a provider whose builder is not an AndroidInjector.Factory would compile without
 * complaint. It would fail only at runtime, at the point where the value is used as a factory.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DaggerAppComponent implements AppComponent {
  // Top-level builder providers, one per Activity. They live on the outer component so that every
  // Activity subcomponent can reach them through DaggerAppComponent.this. These fields are not
  // final, so each must be assigned before the class-to-provider map is built. Otherwise the map
  // would hold null values, and Guava's ImmutableMap rejects null values.
  private Provider<ActivityModule_MainActivity.JijiActivitySubcomponent.Builder> jijiActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Builder> confirmPhoneNumberActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Builder> rangeFilterPickerActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Builder> regionTreePickerActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Builder> imagePreviewActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Builder> fbVideoActivitySubcomponentBuilderProvider;

  // Subcomponent created for JijiActivity. It holds one builder provider per Fragment or page
  // injected inside that Activity, and it serves the combined class-to-provider table from this
  // scope.
  private final class JijiActivitySubcomponentImpl implements ActivityModule_MainActivity.JijiActivitySubcomponent {
    /**
     * Fragment and page builder providers scoped to JijiActivitySubcomponentImpl. They are read by
     * name in the map builder, so renaming a field here means changing its put entry as well. As
     * with the Activity providers, each must be set before the map is built, because ImmutableMap
     * does not accept a null value.
     */
    private Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder> advertLeadsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder> advertsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder> auctionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder> auctionVerifyDocsPageSubcomponentBuilderProvider;

    /**
     * The module method name says Agreement, while the built subcomponent and the map key use
     * AuctionSignAgreementPage. Go by the key type when looking up this entry.
     */
    private Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder> auctionSignAgreementPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder> auctionSubmitDocPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder> balanceFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder> balanceHistoryPageSubcomponentBuilderProvider;

    /**
     * The module method is named ProvideSignOtpPage, but the class registered under it in the map
     * is AuthOtpPage.
     */
    private Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder> authOtpPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder> chatFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder> advertLoanFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder> businessCompanyFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder> advertFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder> auctionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder> adultConfirmationFragmentSubcomponentBuilderProvider;

    /**
     * The module method is ProvideAuctionGallery, and the map key for it is
     * AuctionGalleryFragment.
     */
    private Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder> auctionGalleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder> advertGalleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder> auctionInfoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder> auctionsNotifyFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder> bizLoanFragmentSubcomponentBuilderProvider;

    /**
     * The module is named ProvideBulkPriceFragment, and the registered class is
     * BulkPricesFragment, with the plural form.
     */
    private Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder> bulkPricesFragmentSubcomponentBuilderProvider;

    /**
     * Builds the table that maps each injectable Activity, Fragment, page or dialog class to the
     * provider of its subcomponent builder. A fresh ImmutableMap is built on every call; nothing
     * here caches it. The key is the concrete class object, so a screen is found only under the
     * exact class listed, not under a subclass or superclass of it. Both levels appear in this one
     * table: the six Activity providers come from the enclosing DaggerAppComponent, and the
     * Fragment and page providers are fields of this subcomponent.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> getMapOfClassOfAndProviderOfFactoryOf(
        ) {
      // The 105 passed to builderWithExpectedSize is only a sizing hint for Guava's builder. A
      // wrong count costs at most a resize and never changes the result. Each put adds one key, so
      // adding or removing an entry below is safe without touching this number, though keeping it
      // in step avoids the extra allocation. Guava's build() throws IllegalArgumentException when
      // the same key is put twice, so every screen class may appear only once here. Registering a
      // class a second time fails when the map is built, not at compile time. The finished map
      // keeps insertion order and cannot be modified afterwards.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(105)
          .put(JijiActivity.class, (Provider) DaggerAppComponent.this.jijiActivitySubcomponentBuilderProvider)
          .put(ConfirmPhoneNumberActivity.class, (Provider) DaggerAppComponent.this.confirmPhoneNumberActivitySubcomponentBuilderProvider)
          .put(RangeFilterPickerActivity.class, (Provider) DaggerAppComponent.this.rangeFilterPickerActivitySubcomponentBuilderProvider)
          .put(RegionTreePickerActivity.class, (Provider) DaggerAppComponent.this.regionTreePickerActivitySubcomponentBuilderProvider)
          .put(ImagePreviewActivity.class, (Provider) DaggerAppComponent.this.imagePreviewActivitySubcomponentBuilderProvider)
          .put(FbVideoActivity.class, (Provider) DaggerAppComponent.this.fbVideoActivitySubcomponentBuilderProvider)
          .put(SellerFragment.class, (Provider) sellerFragmentSubcomponentBuilderProvider)
          .put(LeadsPage.class, (Provider) leadsPageSubcomponentBuilderProvider)
          .put(LeadsHandlingPage.class, (Provider) leadsHandlingPageSubcomponentBuilderProvider)
          .put(AdvertLeadsPage.class, (Provider) advertLeadsPageSubcomponentBuilderProvider)
          .put(AdvertsFragment.class, (Provider) advertsFragmentSubcomponentBuilderProvider)
          .put(FiltersFragment.class, (Provider) filtersFragmentSubcomponentBuilderProvider)
          .put(AuctionsFragment.class, (Provider) auctionsFragmentSubcomponentBuilderProvider)
          .put(ChatSuggestFieldsBottomDialogFragment.class, (Provider) chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider)
          .put(InspectionBookingPage.class, (Provider) inspectionBookingPageSubcomponentBuilderProvider)
          .put(InspectionBookingSummaryPage.class, (Provider) inspectionBookingSummaryPageSubcomponentBuilderProvider)
          .put(InspectionChecklistFragment.class, (Provider) inspectionChecklistFragmentSubcomponentBuilderProvider)
          .put(InspectionsPage.class, (Provider) inspectionsPageSubcomponentBuilderProvider)
          .put(AuctionVerifyDocsPage.class, (Provider) auctionVerifyDocsPageSubcomponentBuilderProvider)
          .put(AuctionSignAgreementPage.class, (Provider) auctionSignAgreementPageSubcomponentBuilderProvider)
          .put(AuctionSubmitDocPage.class, (Provider) auctionSubmitDocPageSubcomponentBuilderProvider)
          .put(RechargeBalanceFragment.class, (Provider) rechargeBalanceFragmentSubcomponentBuilderProvider)
          .put(BalanceFragment.class, (Provider) balanceFragmentSubcomponentBuilderProvider)
          .put(BalanceHistoryPage.class, (Provider) balanceHistoryPageSubcomponentBuilderProvider)
          .put(AuthOtpPage.class, (Provider) authOtpPageSubcomponentBuilderProvider)
          .put(FeedbackAppealPage.class, (Provider) feedbackAppealPageSubcomponentBuilderProvider)
          .put(WebPaymentPage.class, (Provider) webPaymentPageSubcomponentBuilderProvider)
          .put(PaymentFragment.class, (Provider) paymentFragmentSubcomponentBuilderProvider)
          .put(PayCashPage.class, (Provider) payCashPageSubcomponentBuilderProvider)
          .put(ChatFragment.class, (Provider) chatFragmentSubcomponentBuilderProvider)
          .put(ChatDialogFragment.class, (Provider) chatDialogFragmentSubcomponentBuilderProvider)
          .put(RateAppDialogFragment.class, (Provider) rateAppDialogFragmentSubcomponentBuilderProvider)
          .put(ChatsFragment.class, (Provider) chatsFragmentSubcomponentBuilderProvider)
          .put(SettingsFragment.class, (Provider) settingsFragmentSubcomponentBuilderProvider)
          .put(ProSalesFragment.class, (Provider) proSalesFragmentSubcomponentBuilderProvider)
          .put(ProSalesBidFragment.class, (Provider) proSalesBidFragmentSubcomponentBuilderProvider)
          .put(ProSalesDailyBudgetFragment.class, (Provider) proSalesDailyBudgetFragmentSubcomponentBuilderProvider)
          .put(ProSalesStepsFragment.class, (Provider) proSalesStepsFragmentSubcomponentBuilderProvider)
          .put(ProSalesGuidesFragment.class, (Provider) proSalesGuidesFragmentSubcomponentBuilderProvider)
          .put(ProSalesTipsFragment.class, (Provider) proSalesTipsFragmentSubcomponentBuilderProvider)
          .put(ProSalesAdsFragment.class, (Provider) proSalesAdsFragmentSubcomponentBuilderProvider)
          .put(ProSalesAdFragment.class, (Provider) proSalesAdFragmentSubcomponentBuilderProvider)
          .put(PostAdFragment.class, (Provider) postAdFragmentSubcomponentBuilderProvider)
          .put(SelectDeliveryOptionsFragment.class, (Provider) selectDeliveryOptionsFragmentSubcomponentBuilderProvider)
          .put(KycFormFragment.class, (Provider) kycFormFragmentSubcomponentBuilderProvider)
          .put(KycFormSubmitFragment.class, (Provider) kycFormSubmitFragmentSubcomponentBuilderProvider)
          .put(KycSelfieReviewFragment.class, (Provider) kycSelfieReviewFragmentSubcomponentBuilderProvider)
          .put(KycCaptureIDPhotoFragment.class, (Provider) kycCaptureIDPhotoFragmentSubcomponentBuilderProvider)
          .put(FeedbackSettingsFragment.class, (Provider) feedbackSettingsFragmentSubcomponentBuilderProvider)
          .put(WhatsAppSettingsFragment.class, (Provider) whatsAppSettingsFragmentSubcomponentBuilderProvider)
          .put(LeaveFeedbackFragment.class, (Provider) leaveFeedbackFragmentSubcomponentBuilderProvider)
          .put(AdvertLoanFragment.class, (Provider) advertLoanFragmentSubcomponentBuilderProvider)
          .put(MyAdsFragment.class, (Provider) myAdsFragmentSubcomponentBuilderProvider)
          .put(DiscountFragment.class, (Provider) discountFragmentSubcomponentBuilderProvider)
          .put(DiscountAdsFragment.class, (Provider) discountAdsFragmentSubcomponentBuilderProvider)
          .put(DiscountTipsFragment.class, (Provider) discountTipsFragmentSubcomponentBuilderProvider)
          .put(DiscountStepsFragment.class, (Provider) discountStepsFragmentSubcomponentBuilderProvider)
          .put(HomeFragment.class, (Provider) homeFragmentSubcomponentBuilderProvider)
          .put(SubCategoriesFragment.class, (Provider) subCategoriesFragmentSubcomponentBuilderProvider)
          .put(SellOnlineFragment.class, (Provider) sellOnlineFragmentSubcomponentBuilderProvider)
          .put(BusinessCompanyFragment.class, (Provider) businessCompanyFragmentSubcomponentBuilderProvider)
          .put(StoresFragment.class, (Provider) storesFragmentSubcomponentBuilderProvider)
          .put(StoreFragment.class, (Provider) storeFragmentSubcomponentBuilderProvider)
          .put(DeliveryOptionsFragment.class, (Provider) deliveryOptionsFragmentSubcomponentBuilderProvider)
          .put(DeliveryOptionFragment.class, (Provider) deliveryOptionFragmentSubcomponentBuilderProvider)
          .put(AdvertFragment.class, (Provider) advertFragmentSubcomponentBuilderProvider)
          .put(AuctionFragment.class, (Provider) auctionFragmentSubcomponentBuilderProvider)
          .put(SingleSelectFragment.class, (Provider) singleSelectFragmentSubcomponentBuilderProvider)
          .put(FaqFragment.class, (Provider) faqFragmentSubcomponentBuilderProvider)
          .put(SearchFragment.class, (Provider) searchFragmentSubcomponentBuilderProvider)
          .put(WebFragment.class, (Provider) webFragmentSubcomponentBuilderProvider)
          .put(LandingFragment.class, (Provider) landingFragmentSubcomponentBuilderProvider)
          .put(LandingDiscountFragment.class, (Provider) landingDiscountFragmentSubcomponentBuilderProvider)
          .put(SimilarFragment.class, (Provider) similarFragmentSubcomponentBuilderProvider)
          .put(SavedFragment.class, (Provider) savedFragmentSubcomponentBuilderProvider)
          .put(PhoneNumbersFragment.class, (Provider) phoneNumbersFragmentSubcomponentBuilderProvider)
          .put(PhoneChangeVariantsFragment.class, (Provider) phoneChangeVariantsFragmentSubcomponentBuilderProvider)
          .put(PhoneAddConfirmSmsFragment.class, (Provider) phoneAddConfirmSmsFragmentSubcomponentBuilderProvider)
          .put(PhoneAddFragment.class, (Provider) phoneAddFragmentSubcomponentBuilderProvider)
          .put(PhoneChangeConfirmCallFragment.class, (Provider) phoneChangeConfirmCallFragmentSubcomponentBuilderProvider)
          .put(PhoneChangeFragment.class, (Provider) phoneChangeFragmentSubcomponentBuilderProvider)
          .put(PhoneConfirmFragment.class, (Provider) phoneConfirmFragmentSubcomponentBuilderProvider)
          .put(AdultConfirmationFragment.class, (Provider) adultConfirmationFragmentSubcomponentBuilderProvider)
          .put(RegionFragment.class, (Provider) regionFragmentSubcomponentBuilderProvider)
          .put(FollowersFragment.class, (Provider) followersFragmentSubcomponentBuilderProvider)
          .put(GalleryFragment.class, (Provider) galleryFragmentSubcomponentBuilderProvider)
          .put(AuctionGalleryFragment.class, (Provider) auctionGalleryFragmentSubcomponentBuilderProvider)
          .put(AdvertGalleryFragment.class, (Provider) advertGalleryFragmentSubcomponentBuilderProvider)
          .put(DarkModeFragment.class, (Provider) darkModeFragmentSubcomponentBuilderProvider)
          .put(AboutFragment.class, (Provider) aboutFragmentSubcomponentBuilderProvider)
          .put(SignUpFragment.class, (Provider) signUpFragmentSubcomponentBuilderProvider)
          .put(RecentlyViewedFragment.class, (Provider) recentlyViewedFragmentSubcomponentBuilderProvider)
          .put(CheckConnectionFragment.class, (Provider) checkConnectionFragmentSubcomponentBuilderProvider)
          .put(FreeEvaluationFragment.class, (Provider) freeEvaluationFragmentSubcomponentBuilderProvider)
          .put(FbVideoFragment.class, (Provider) fbVideoFragmentSubcomponentBuilderProvider)
          .put(AuctionInfoFragment.class, (Provider) auctionInfoFragmentSubcomponentBuilderProvider)
          .put(EmailFragment.class, (Provider) emailFragmentSubcomponentBuilderProvider)
          .put(EmailChangeFragment.class, (Provider) emailChangeFragmentSubcomponentBuilderProvider)
          .put(UserBlockedFragment.class, (Provider) userBlockedFragmentSubcomponentBuilderProvider)
          .put(UserDuplicateFragment.class, (Provider) userDuplicateFragmentSubcomponentBuilderProvider)
          .put(AuctionsNotifyFragment.class, (Provider) auctionsNotifyFragmentSubcomponentBuilderProvider)
          .put(SignInDialog.class, (Provider) signInDialogSubcomponentBuilderProvider)
          .put(UserSettingsPageV2.class, (Provider) userSettingsPageV2SubcomponentBuilderProvider)
          .put(BizLoanFragment.class, (Provider) bizLoanFragmentSubcomponentBuilderProvider)
          .put(BulkPricesFragment.class, (Provider) bulkPricesFragmentSubcomponentBuilderProvider)
          .build();
    }

  }
}
