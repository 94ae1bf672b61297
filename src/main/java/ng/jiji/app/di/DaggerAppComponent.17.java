package ng.jiji.app.di;

import androidx.fragment.app.Fragment;
import com.google.common.collect.ImmutableMap;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import javax.inject.Provider;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;

/**
 * Top-level injector that implements AppComponent. Screen-level subcomponents are nested inside it
 * so that they can reach the outer component's bindings without passing them through constructors.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Subcomponent created for one RegionTreePickerActivity. It holds one Provider per fragment or
   * dialog subcomponent builder, so any of those screens hosted by this activity can be injected
   * from here. Adding a new screen takes three things: a field, its assignment in initialize, and
   * its entry in the map read by getDispatchingAndroidInjectorOfFragment. Leaving out any one of
   * them makes injection of that screen fail at runtime instead of at build time.
   */
  private final class RegionTreePickerActivitySubcomponentImpl
      implements ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent {
    /**
     * Each field is filled once in initialize and only read afterwards. Until initialize has run,
     * every one of these fields is null.
     */
    private Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder> advertLeadsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder> advertsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder> auctionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder> chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder> auctionVerifyDocsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder> auctionSignAgreementPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder> auctionSubmitDocPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder> balanceFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder> balanceHistoryPageSubcomponentBuilderProvider;

    /**
     * The field and builder follow the subcomponent's name, AuthOtpPageSubcomponent, while the
     * module class is ProvideSignOtpPage. Search by the subcomponent name when tracing this
     * binding.
     */
    private Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder> authOtpPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder> chatFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder> chatDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder> chatsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder> advertLoanFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder> businessCompanyFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder> advertFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder> auctionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder> adultConfirmationFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder> auctionGalleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder> advertGalleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder> darkModeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder> aboutFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder> checkConnectionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder> auctionInfoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder> auctionsNotifyFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder> bizLoanFragmentSubcomponentBuilderProvider;

    /**
     * This is the last field declared in this block. It matches the last assignment in initialize,
     * so the two lists stay easy to compare when entries are added.
     */
    private Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder> bulkPricesFragmentSubcomponentBuilderProvider;

    /**
     * Builds a new dispatcher every time it is called; the result is not cached in a field.
     * Callers that want a single dispatcher for the activity's lifetime must keep the returned
     * value themselves.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // The first argument maps each fragment class to the provider of its subcomponent factory,
      // and this map is read from the fields assigned in initialize. The second argument, the
      // string-keyed map, is always empty here, so only class keys can match. A fragment whose
      // exact class has no key is not injected by this dispatcher;
      // DispatchingAndroidInjector.inject throws IllegalArgumentException for it. A subclass of a
      // registered fragment also counts as missing, because the lookup uses the exact runtime
      // class.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(), ImmutableMap.of());
    }

    /**
     * Must run before any fragment of this activity is injected. The map above dereferences these
     * providers, so calling it early would store nulls and fail when a fragment asks for
     * injection. The activity parameter is not read anywhere in this body. Each assignment wraps a
     * builder in an anonymous Provider instead of creating the builder here. That keeps startup of
     * this subcomponent to a fixed number of small allocations, however many screens are
     * registered.
     */
    private void initialize(RegionTreePickerActivity activity) {
      // Every call to get returns a new builder, never a shared one. Two fragments of the same
      // type shown at the same time, for example after a back-stack restore, therefore get
      // separate subcomponents and separate unscoped objects. Returning a cached builder instead
      // would let the second fragment reuse the first one's seeded instance.
      this.sellerFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder get() {
          // The builder is created only when a SellerFragment is actually injected. A screen that
          // is never opened costs nothing beyond this anonymous provider.
          return new SellerFragmentSubcomponentBuilder();
        }
      };
      this.leadsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder get() {
          return new LeadsPageSubcomponentBuilder();
        }
      };
      this.leadsHandlingPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder get() {
          return new LeadsHandlingPageSubcomponentBuilder();
        }
      };
      // The order of assignments does not matter for correctness: no provider here reads another
      // field when it is created. The order is kept parallel to the field declarations so that
      // gaps are easy to spot.
      this.advertLeadsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder get() {
          return new AdvertLeadsPageSubcomponentBuilder();
        }
      };
      // Same pattern as above: a new AdvertsFragment builder is made on each injection, with no
      // state carried over from an earlier instance.
      this.advertsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder get() {
          return new AdvertsFragmentSubcomponentBuilder();
        }
      };
      this.filtersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder get() {
          return new FiltersFragmentSubcomponentBuilder();
        }
      };
      this.auctionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder get() {
          return new AuctionsFragmentSubcomponentBuilder();
        }
      };
      // The module type is ProvideSuggestFormDialogFragment, but the builder produced is for
      // ChatSuggestFieldsBottomDialogFragment. The map key has to be the fragment class that is
      // actually instantiated, not a name derived from the module.
      this.chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder get() {
          return new ChatSuggestFieldsBottomDialogFragmentSubcomponentBuilder();
        }
      };
      this.inspectionBookingPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder get() {
          return new InspectionBookingPageSubcomponentBuilder();
        }
      };
      this.inspectionBookingSummaryPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder get() {
          return new InspectionBookingSummaryPageSubcomponentBuilder();
        }
      };
      this.inspectionChecklistFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder get() {
          return new InspectionChecklistFragmentSubcomponentBuilder();
        }
      };
      this.inspectionsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder get() {
          return new InspectionsPageSubcomponentBuilder();
        }
      };
      this.auctionVerifyDocsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder get() {
          return new AuctionVerifyDocsPageSubcomponentBuilder();
        }
      };
      this.auctionSignAgreementPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder get() {
          return new AuctionSignAgreementPageSubcomponentBuilder();
        }
      };
      this.auctionSubmitDocPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder get() {
          return new AuctionSubmitDocPageSubcomponentBuilder();
        }
      };
      // The page name in the module is RechargeBalancePage, while the subcomponent is
      // RechargeBalanceFragmentSubcomponent. Keep the field named after the subcomponent so that
      // it matches the map entry.
      this.rechargeBalanceFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder get() {
          return new RechargeBalanceFragmentSubcomponentBuilder();
        }
      };
      this.balanceFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder get() {
          return new BalanceFragmentSubcomponentBuilder();
        }
      };
      this.balanceHistoryPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder get() {
          return new BalanceHistoryPageSubcomponentBuilder();
        }
      };
      // This is the OTP screen binding. A fresh builder per call means a retried OTP screen does
      // not reuse the previous attempt's injected objects.
      this.authOtpPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder get() {
          return new AuthOtpPageSubcomponentBuilder();
        }
      };
      this.feedbackAppealPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder get() {
          return new FeedbackAppealPageSubcomponentBuilder();
        }
      };
      this.webPaymentPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder get() {
          return new WebPaymentPageSubcomponentBuilder();
        }
      };
      this.paymentFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder get() {
          return new PaymentFragmentSubcomponentBuilder();
        }
      };
      this.payCashPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder get() {
          return new PayCashPageSubcomponentBuilder();
        }
      };
      // The chat screen and the chat dialog below are separate bindings with separate builders.
      // Injecting one never creates the other's subcomponent.
      this.chatFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder get() {
          return new ChatFragmentSubcomponentBuilder();
        }
      };
      this.chatDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder get() {
          return new ChatDialogFragmentSubcomponentBuilder();
        }
      };
      // A dialog fragment goes through the same fragment dispatcher as a full-screen fragment, so
      // it needs an entry here just like a page does.
      this.rateAppDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder get() {
          return new RateAppDialogFragmentSubcomponentBuilder();
        }
      };
      this.chatsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder get() {
          return new ChatsFragmentSubcomponentBuilder();
        }
      };
      // ProvideUserSettingsListFragment yields SettingsFragmentSubcomponent. This is a different
      // binding from UserSettingsPageV2 further down, and both can coexist in the map because
      // their fragment classes differ.
      this.settingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder get() {
          return new SettingsFragmentSubcomponentBuilder();
        }
      };
      this.proSalesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder get() {
          return new ProSalesFragmentSubcomponentBuilder();
        }
      };
      this.proSalesBidFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder get() {
          return new ProSalesBidFragmentSubcomponentBuilder();
        }
      };
      this.proSalesDailyBudgetFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder get() {
          return new ProSalesDailyBudgetFragmentSubcomponentBuilder();
        }
      };
      this.proSalesStepsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder get() {
          return new ProSalesStepsFragmentSubcomponentBuilder();
        }
      };
      // ProvideProSalesTipsPage produces the ProSalesGuidesFragment builder, and the next entry,
      // ProvideProSalesTipPage, produces ProSalesTipsFragment. Pair each module with its builder
      // by the type written here, not by the similar names.
      this.proSalesGuidesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder get() {
          return new ProSalesGuidesFragmentSubcomponentBuilder();
        }
      };
      this.proSalesTipsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder get() {
          return new ProSalesTipsFragmentSubcomponentBuilder();
        }
      };
      this.proSalesAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder get() {
          return new ProSalesAdsFragmentSubcomponentBuilder();
        }
      };
      this.proSalesAdFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder get() {
          return new ProSalesAdFragmentSubcomponentBuilder();
        }
      };
      this.postAdFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder get() {
          return new PostAdFragmentSubcomponentBuilder();
        }
      };
      this.selectDeliveryOptionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder get() {
          return new SelectDeliveryOptionsFragmentSubcomponentBuilder();
        }
      };
      this.kycFormFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder get() {
          return new KycFormFragmentSubcomponentBuilder();
        }
      };
      this.kycFormSubmitFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder get() {
          return new KycFormSubmitFragmentSubcomponentBuilder();
        }
      };
      this.kycSelfieReviewFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder get() {
          return new KycSelfieReviewFragmentSubcomponentBuilder();
        }
      };
      this.kycCaptureIDPhotoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder get() {
          return new KycCaptureIDPhotoFragmentSubcomponentBuilder();
        }
      };
      this.feedbackSettingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder get() {
          return new FeedbackSettingsFragmentSubcomponentBuilder();
        }
      };
      this.whatsAppSettingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder get() {
          return new WhatsAppSettingsFragmentSubcomponentBuilder();
        }
      };
      this.leaveFeedbackFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder get() {
          return new LeaveFeedbackFragmentSubcomponentBuilder();
        }
      };
      // The field is declared above, and this assignment fills it. Declaration and assignment must
      // name the same Builder type, or the map entry will not compile.
      this.advertLoanFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder get() {
          return new AdvertLoanFragmentSubcomponentBuilder();
        }
      };
      this.myAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder get() {
          return new MyAdsFragmentSubcomponentBuilder();
        }
      };
      this.discountFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder get() {
          return new DiscountFragmentSubcomponentBuilder();
        }
      };
      // ProvideDiscountMyAdsFragment is paired with DiscountAdsFragmentSubcomponent. The map key
      // follows the fragment class bound by that subcomponent.
      this.discountAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder get() {
          return new DiscountAdsFragmentSubcomponentBuilder();
        }
      };
      this.discountTipsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder get() {
          return new DiscountTipsFragmentSubcomponentBuilder();
        }
      };
      this.discountStepsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder get() {
          return new DiscountStepsFragmentSubcomponentBuilder();
        }
      };
      this.homeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder get() {
          return new HomeFragmentSubcomponentBuilder();
        }
      };
      this.subCategoriesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder get() {
          return new SubCategoriesFragmentSubcomponentBuilder();
        }
      };
      this.sellOnlineFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder get() {
          return new SellOnlineFragmentSubcomponentBuilder();
        }
      };
      this.businessCompanyFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder get() {
          return new BusinessCompanyFragmentSubcomponentBuilder();
        }
      };
      // The settings store list and the single store screen below are distinct keys. Swapping
      // their builders would compile only if the types matched, which they do not, so a mix-up
      // shows up as a type error.
      this.storesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder get() {
          return new StoresFragmentSubcomponentBuilder();
        }
      };
      this.storeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder get() {
          return new StoreFragmentSubcomponentBuilder();
        }
      };
      this.deliveryOptionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder get() {
          return new DeliveryOptionsFragmentSubcomponentBuilder();
        }
      };
      this.deliveryOptionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder get() {
          return new DeliveryOptionFragmentSubcomponentBuilder();
        }
      };
      // AdvertFragment and AuctionFragment each get their own builder. Nothing is shared between a
      // listing screen and an auction screen opened from the same activity.
      this.advertFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder get() {
          return new AdvertFragmentSubcomponentBuilder();
        }
      };
      this.auctionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder get() {
          return new AuctionFragmentSubcomponentBuilder();
        }
      };
      this.singleSelectFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder get() {
          return new SingleSelectFragmentSubcomponentBuilder();
        }
      };
      this.faqFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder get() {
          return new FaqFragmentSubcomponentBuilder();
        }
      };
      this.searchFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder get() {
          return new SearchFragmentSubcomponentBuilder();
        }
      };
      this.webFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder get() {
          return new WebFragmentSubcomponentBuilder();
        }
      };
      this.landingFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder get() {
          return new LandingFragmentSubcomponentBuilder();
        }
      };
      this.landingDiscountFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder get() {
          return new LandingDiscountFragmentSubcomponentBuilder();
        }
      };
      this.similarFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder get() {
          return new SimilarFragmentSubcomponentBuilder();
        }
      };
      this.savedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder get() {
          return new SavedFragmentSubcomponentBuilder();
        }
      };
      this.phoneNumbersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder get() {
          return new PhoneNumbersFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeVariantsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder get() {
          return new PhoneChangeVariantsFragmentSubcomponentBuilder();
        }
      };
      this.phoneAddConfirmSmsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder get() {
          return new PhoneAddConfirmSmsFragmentSubcomponentBuilder();
        }
      };
      this.phoneAddFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder get() {
          return new PhoneAddFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeConfirmCallFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder get() {
          return new PhoneChangeConfirmCallFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder get() {
          return new PhoneChangeFragmentSubcomponentBuilder();
        }
      };
      this.phoneConfirmFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder get() {
          return new PhoneConfirmFragmentSubcomponentBuilder();
        }
      };
      this.adultConfirmationFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder get() {
          return new AdultConfirmationFragmentSubcomponentBuilder();
        }
      };
      this.regionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder get() {
          return new RegionFragmentSubcomponentBuilder();
        }
      };
      this.followersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder get() {
          return new FollowersFragmentSubcomponentBuilder();
        }
      };
      // There are three gallery bindings: the generic gallery, the auction gallery and the advert
      // gallery. Each fragment class needs its own entry, because the dispatcher matches the exact
      // class and does not fall back to a parent type.
      this.galleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder get() {
          return new GalleryFragmentSubcomponentBuilder();
        }
      };
      this.auctionGalleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder get() {
          return new AuctionGalleryFragmentSubcomponentBuilder();
        }
      };
      this.advertGalleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder get() {
          return new AdvertGalleryFragmentSubcomponentBuilder();
        }
      };
      this.darkModeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder get() {
          return new DarkModeFragmentSubcomponentBuilder();
        }
      };
      this.aboutFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder get() {
          return new AboutFragmentSubcomponentBuilder();
        }
      };
      this.signUpFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder get() {
          return new SignUpFragmentSubcomponentBuilder();
        }
      };
      this.recentlyViewedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder get() {
          return new RecentlyViewedFragmentSubcomponentBuilder();
        }
      };
      this.checkConnectionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder get() {
          return new CheckConnectionFragmentSubcomponentBuilder();
        }
      };
      // ProvidePriceEvaluationFragment yields FreeEvaluationFragmentSubcomponent.
      this.freeEvaluationFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder get() {
          return new FreeEvaluationFragmentSubcomponentBuilder();
        }
      };
      this.fbVideoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder get() {
          return new FbVideoFragmentSubcomponentBuilder();
        }
      };
      this.auctionInfoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder get() {
          return new AuctionInfoFragmentSubcomponentBuilder();
        }
      };
      this.emailFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder get() {
          return new EmailFragmentSubcomponentBuilder();
        }
      };
      this.emailChangeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder get() {
          return new EmailChangeFragmentSubcomponentBuilder();
        }
      };
      // ProvideBlockedUserFragment yields UserBlockedFragmentSubcomponent.
      this.userBlockedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder get() {
          return new UserBlockedFragmentSubcomponentBuilder();
        }
      };
      this.userDuplicateFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder get() {
          return new UserDuplicateFragmentSubcomponentBuilder();
        }
      };
      this.auctionsNotifyFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder get() {
          return new AuctionsNotifyFragmentSubcomponentBuilder();
        }
      };
      // The sign-in dialog is injected through the same fragment dispatcher. If it is shown before
      // the activity has run initialize, its lookup will find no usable provider.
      this.signInDialogSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder get() {
          return new SignInDialogSubcomponentBuilder();
        }
      };
      // The V2 settings page is a separate class from the settings list above, so both entries are
      // needed while both screens can appear.
      this.userSettingsPageV2SubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder>() {
        @Override
        public PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder get() {
          return new UserSettingsPageV2SubcomponentBuilder();
        }
      };
      this.bizLoanFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder get() {
          return new BizLoanFragmentSubcomponentBuilder();
        }
      };
      // This is the last provider set in initialize. The method returns only after every field
      // declared above has been assigned, so any fragment injection after this point finds a
      // non-null provider for each registered screen.
      this.bulkPricesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder get() {
          return new BulkPricesFragmentSubcomponentBuilder();
        }
      };
    }

  }
}
