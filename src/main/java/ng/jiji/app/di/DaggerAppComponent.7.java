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
 * Root component for the app. It holds one builder provider per activity, and each activity
 * subcomponent adds its own providers for the pages and fragments it can inject.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * These provider fields are not final and are assigned outside their declaration. They must be
   * set before any subcomponent builds its injector map, because ImmutableMap rejects null values
   * with a NullPointerException.
   */
  private Provider<ActivityModule_MainActivity.JijiActivitySubcomponent.Builder>
      jijiActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Builder>
      confirmPhoneNumberActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Builder>
      rangeFilterPickerActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Builder>
      regionTreePickerActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Builder>
      imagePreviewActivitySubcomponentBuilderProvider;

  private Provider<ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Builder>
      fbVideoActivitySubcomponentBuilderProvider;

  /**
   * Subcomponent scoped to FbVideoActivity. It can inject the activities reachable from the root
   * component as well as every page and fragment listed in its own map.
   */
  private final class FbVideoActivitySubcomponentImpl
      implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent {
    /**
     * Like the outer fields, these fragment-level providers must be non-null by the time
     * getMapOfClassOfAndProviderOfFactoryOf runs, or the map build fails.
     */
    private Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder>
        aboutFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder>
        adultConfirmationFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder>
        advertFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder>
        advertGalleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder>
        advertLeadsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder>
        advertLoanFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder>
        advertsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder>
        auctionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder>
        auctionGalleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder>
        auctionInfoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder>
        auctionSignAgreementPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder>
        auctionSubmitDocPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder>
        auctionVerifyDocsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder>
        auctionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder>
        auctionsNotifyFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder>
        authOtpPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder>
        balanceFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder>
        balanceHistoryPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder>
        bizLoanFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder>
        bulkPricesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder>
        businessCompanyFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder>
        chatFragmentSubcomponentBuilderProvider;

    /**
     * Builds the lookup table that maps a concrete Android class to the provider of its injector
     * factory. Keys are exact Class objects, so a subclass of a listed fragment is not matched and
     * needs its own entry. Each call builds a new map.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
            getMapOfClassOfAndProviderOfFactoryOf() {
      // The expected size of 105 is only a capacity hint for the builder. A different entry count
      // still builds correctly and changes only the initial allocation. A class listed twice makes
      // build() throw IllegalArgumentException, so each class must appear once. Every value is
      // cast to a raw Provider, which the compiler does not check. A provider whose builder is not
      // the right factory type fails only when that class is injected, not here. The six activity
      // providers come from the enclosing component through DaggerAppComponent.this, so fragments
      // hosted here can still resolve activity injectors. The rest are this subcomponent's own
      // fields. Insertion order is kept for iteration but plays no part in lookup.
      return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builderWithExpectedSize(105)
              .put(JijiActivity.class, ((Provider) DaggerAppComponent.this.jijiActivitySubcomponentBuilderProvider))
              .put(ConfirmPhoneNumberActivity.class, ((Provider) DaggerAppComponent.this.confirmPhoneNumberActivitySubcomponentBuilderProvider))
              .put(RangeFilterPickerActivity.class, ((Provider) DaggerAppComponent.this.rangeFilterPickerActivitySubcomponentBuilderProvider))
              .put(RegionTreePickerActivity.class, ((Provider) DaggerAppComponent.this.regionTreePickerActivitySubcomponentBuilderProvider))
              .put(ImagePreviewActivity.class, ((Provider) DaggerAppComponent.this.imagePreviewActivitySubcomponentBuilderProvider))
              .put(FbVideoActivity.class, ((Provider) DaggerAppComponent.this.fbVideoActivitySubcomponentBuilderProvider))
              .put(SellerFragment.class, ((Provider) sellerFragmentSubcomponentBuilderProvider))
              .put(LeadsPage.class, ((Provider) leadsPageSubcomponentBuilderProvider))
              .put(LeadsHandlingPage.class, ((Provider) leadsHandlingPageSubcomponentBuilderProvider))
              .put(AdvertLeadsPage.class, ((Provider) advertLeadsPageSubcomponentBuilderProvider))
              .put(AdvertsFragment.class, ((Provider) advertsFragmentSubcomponentBuilderProvider))
              .put(FiltersFragment.class, ((Provider) filtersFragmentSubcomponentBuilderProvider))
              .put(AuctionsFragment.class, ((Provider) auctionsFragmentSubcomponentBuilderProvider))
              .put(ChatSuggestFieldsBottomDialogFragment.class, ((Provider) chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider))
              .put(InspectionBookingPage.class, ((Provider) inspectionBookingPageSubcomponentBuilderProvider))
              .put(InspectionBookingSummaryPage.class, ((Provider) inspectionBookingSummaryPageSubcomponentBuilderProvider))
              .put(InspectionChecklistFragment.class, ((Provider) inspectionChecklistFragmentSubcomponentBuilderProvider))
              .put(InspectionsPage.class, ((Provider) inspectionsPageSubcomponentBuilderProvider))
              .put(AuctionVerifyDocsPage.class, ((Provider) auctionVerifyDocsPageSubcomponentBuilderProvider))
              .put(AuctionSignAgreementPage.class, ((Provider) auctionSignAgreementPageSubcomponentBuilderProvider))
              .put(AuctionSubmitDocPage.class, ((Provider) auctionSubmitDocPageSubcomponentBuilderProvider))
              .put(RechargeBalanceFragment.class, ((Provider) rechargeBalanceFragmentSubcomponentBuilderProvider))
              .put(BalanceFragment.class, ((Provider) balanceFragmentSubcomponentBuilderProvider))
              .put(BalanceHistoryPage.class, ((Provider) balanceHistoryPageSubcomponentBuilderProvider))
              .put(AuthOtpPage.class, ((Provider) authOtpPageSubcomponentBuilderProvider))
              .put(FeedbackAppealPage.class, ((Provider) feedbackAppealPageSubcomponentBuilderProvider))
              .put(WebPaymentPage.class, ((Provider) webPaymentPageSubcomponentBuilderProvider))
              .put(PaymentFragment.class, ((Provider) paymentFragmentSubcomponentBuilderProvider))
              .put(PayCashPage.class, ((Provider) payCashPageSubcomponentBuilderProvider))
              .put(ChatFragment.class, ((Provider) chatFragmentSubcomponentBuilderProvider))
              .put(ChatDialogFragment.class, ((Provider) chatDialogFragmentSubcomponentBuilderProvider))
              .put(RateAppDialogFragment.class, ((Provider) rateAppDialogFragmentSubcomponentBuilderProvider))
              .put(ChatsFragment.class, ((Provider) chatsFragmentSubcomponentBuilderProvider))
              .put(SettingsFragment.class, ((Provider) settingsFragmentSubcomponentBuilderProvider))
              .put(ProSalesFragment.class, ((Provider) proSalesFragmentSubcomponentBuilderProvider))
              .put(ProSalesBidFragment.class, ((Provider) proSalesBidFragmentSubcomponentBuilderProvider))
              .put(ProSalesDailyBudgetFragment.class, ((Provider) proSalesDailyBudgetFragmentSubcomponentBuilderProvider))
              .put(ProSalesStepsFragment.class, ((Provider) proSalesStepsFragmentSubcomponentBuilderProvider))
              .put(ProSalesGuidesFragment.class, ((Provider) proSalesGuidesFragmentSubcomponentBuilderProvider))
              .put(ProSalesTipsFragment.class, ((Provider) proSalesTipsFragmentSubcomponentBuilderProvider))
              .put(ProSalesAdsFragment.class, ((Provider) proSalesAdsFragmentSubcomponentBuilderProvider))
              .put(ProSalesAdFragment.class, ((Provider) proSalesAdFragmentSubcomponentBuilderProvider))
              .put(PostAdFragment.class, ((Provider) postAdFragmentSubcomponentBuilderProvider))
              .put(SelectDeliveryOptionsFragment.class, ((Provider) selectDeliveryOptionsFragmentSubcomponentBuilderProvider))
              .put(KycFormFragment.class, ((Provider) kycFormFragmentSubcomponentBuilderProvider))
              .put(KycFormSubmitFragment.class, ((Provider) kycFormSubmitFragmentSubcomponentBuilderProvider))
              .put(KycSelfieReviewFragment.class, ((Provider) kycSelfieReviewFragmentSubcomponentBuilderProvider))
              .put(KycCaptureIDPhotoFragment.class, ((Provider) kycCaptureIDPhotoFragmentSubcomponentBuilderProvider))
              .put(FeedbackSettingsFragment.class, ((Provider) feedbackSettingsFragmentSubcomponentBuilderProvider))
              .put(WhatsAppSettingsFragment.class, ((Provider) whatsAppSettingsFragmentSubcomponentBuilderProvider))
              .put(LeaveFeedbackFragment.class, ((Provider) leaveFeedbackFragmentSubcomponentBuilderProvider))
              .put(AdvertLoanFragment.class, ((Provider) advertLoanFragmentSubcomponentBuilderProvider))
              .put(MyAdsFragment.class, ((Provider) myAdsFragmentSubcomponentBuilderProvider))
              .put(DiscountFragment.class, ((Provider) discountFragmentSubcomponentBuilderProvider))
              .put(DiscountAdsFragment.class, ((Provider) discountAdsFragmentSubcomponentBuilderProvider))
              .put(DiscountTipsFragment.class, ((Provider) discountTipsFragmentSubcomponentBuilderProvider))
              .put(DiscountStepsFragment.class, ((Provider) discountStepsFragmentSubcomponentBuilderProvider))
              .put(HomeFragment.class, ((Provider) homeFragmentSubcomponentBuilderProvider))
              .put(SubCategoriesFragment.class, ((Provider) subCategoriesFragmentSubcomponentBuilderProvider))
              .put(SellOnlineFragment.class, ((Provider) sellOnlineFragmentSubcomponentBuilderProvider))
              .put(BusinessCompanyFragment.class, ((Provider) businessCompanyFragmentSubcomponentBuilderProvider))
              .put(StoresFragment.class, ((Provider) storesFragmentSubcomponentBuilderProvider))
              .put(StoreFragment.class, ((Provider) storeFragmentSubcomponentBuilderProvider))
              .put(DeliveryOptionsFragment.class, ((Provider) deliveryOptionsFragmentSubcomponentBuilderProvider))
              .put(DeliveryOptionFragment.class, ((Provider) deliveryOptionFragmentSubcomponentBuilderProvider))
              .put(AdvertFragment.class, ((Provider) advertFragmentSubcomponentBuilderProvider))
              .put(AuctionFragment.class, ((Provider) auctionFragmentSubcomponentBuilderProvider))
              .put(SingleSelectFragment.class, ((Provider) singleSelectFragmentSubcomponentBuilderProvider))
              .put(FaqFragment.class, ((Provider) faqFragmentSubcomponentBuilderProvider))
              .put(SearchFragment.class, ((Provider) searchFragmentSubcomponentBuilderProvider))
              .put(WebFragment.class, ((Provider) webFragmentSubcomponentBuilderProvider))
              .put(LandingFragment.class, ((Provider) landingFragmentSubcomponentBuilderProvider))
              .put(LandingDiscountFragment.class, ((Provider) landingDiscountFragmentSubcomponentBuilderProvider))
              .put(SimilarFragment.class, ((Provider) similarFragmentSubcomponentBuilderProvider))
              .put(SavedFragment.class, ((Provider) savedFragmentSubcomponentBuilderProvider))
              .put(PhoneNumbersFragment.class, ((Provider) phoneNumbersFragmentSubcomponentBuilderProvider))
              .put(PhoneChangeVariantsFragment.class, ((Provider) phoneChangeVariantsFragmentSubcomponentBuilderProvider))
              .put(PhoneAddConfirmSmsFragment.class, ((Provider) phoneAddConfirmSmsFragmentSubcomponentBuilderProvider))
              .put(PhoneAddFragment.class, ((Provider) phoneAddFragmentSubcomponentBuilderProvider))
              .put(PhoneChangeConfirmCallFragment.class, ((Provider) phoneChangeConfirmCallFragmentSubcomponentBuilderProvider))
              .put(PhoneChangeFragment.class, ((Provider) phoneChangeFragmentSubcomponentBuilderProvider))
              .put(PhoneConfirmFragment.class, ((Provider) phoneConfirmFragmentSubcomponentBuilderProvider))
              .put(AdultConfirmationFragment.class, ((Provider) adultConfirmationFragmentSubcomponentBuilderProvider))
              .put(RegionFragment.class, ((Provider) regionFragmentSubcomponentBuilderProvider))
              .put(FollowersFragment.class, ((Provider) followersFragmentSubcomponentBuilderProvider))
              .put(GalleryFragment.class, ((Provider) galleryFragmentSubcomponentBuilderProvider))
              .put(AuctionGalleryFragment.class, ((Provider) auctionGalleryFragmentSubcomponentBuilderProvider))
              .put(AdvertGalleryFragment.class, ((Provider) advertGalleryFragmentSubcomponentBuilderProvider))
              .put(DarkModeFragment.class, ((Provider) darkModeFragmentSubcomponentBuilderProvider))
              .put(AboutFragment.class, ((Provider) aboutFragmentSubcomponentBuilderProvider))
              .put(SignUpFragment.class, ((Provider) signUpFragmentSubcomponentBuilderProvider))
              .put(RecentlyViewedFragment.class, ((Provider) recentlyViewedFragmentSubcomponentBuilderProvider))
              .put(CheckConnectionFragment.class, ((Provider) checkConnectionFragmentSubcomponentBuilderProvider))
              .put(FreeEvaluationFragment.class, ((Provider) freeEvaluationFragmentSubcomponentBuilderProvider))
              .put(FbVideoFragment.class, ((Provider) fbVideoFragmentSubcomponentBuilderProvider))
              .put(AuctionInfoFragment.class, ((Provider) auctionInfoFragmentSubcomponentBuilderProvider))
              .put(EmailFragment.class, ((Provider) emailFragmentSubcomponentBuilderProvider))
              .put(EmailChangeFragment.class, ((Provider) emailChangeFragmentSubcomponentBuilderProvider))
              .put(UserBlockedFragment.class, ((Provider) userBlockedFragmentSubcomponentBuilderProvider))
              .put(UserDuplicateFragment.class, ((Provider) userDuplicateFragmentSubcomponentBuilderProvider))
              .put(AuctionsNotifyFragment.class, ((Provider) auctionsNotifyFragmentSubcomponentBuilderProvider))
              .put(SignInDialog.class, ((Provider) signInDialogSubcomponentBuilderProvider))
              .put(UserSettingsPageV2.class, ((Provider) userSettingsPageV2SubcomponentBuilderProvider))
              .put(BizLoanFragment.class, ((Provider) bizLoanFragmentSubcomponentBuilderProvider))
              .put(BulkPricesFragment.class, ((Provider) bulkPricesFragmentSubcomponentBuilderProvider))
              .build();
    }
  }

}
