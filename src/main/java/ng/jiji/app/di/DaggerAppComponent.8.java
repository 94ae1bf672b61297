package ng.jiji.app.di;

import androidx.fragment.app.Fragment;
import com.google.common.collect.ImmutableMap;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import javax.inject.Provider;
import ng.jiji.app.pages.fb.FbVideoActivity;

/**
 * Implements AppComponent. It holds one nested subcomponent per activity that takes part in
 * Android injection; this part shows the one for FbVideoActivity.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Subcomponent scoped to one FbVideoActivity instance. It owns one builder provider per page or
   * fragment type that can be injected while that activity hosts it. Those providers are set in
   * initialize, so no fragment can be injected through this subcomponent before initialize has
   * run.
   */
  private final class FbVideoActivitySubcomponentImpl implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent {

    /**
     * Builds the injector that fragments attached to FbVideoActivity use to find their own
     * subcomponent. The fragment's runtime class is the lookup key. A fragment whose class has no
     * entry in the map cannot be injected here, so every provider assigned in initialize also
     * needs an entry in the class-keyed map.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment(
         ) {
      // The first argument maps fragment classes to their factory providers. The second argument
      // is the string-keyed map, passed empty, so lookups go only by class. A new injector is
      // built on every call, but it reads the same provider fields, so each injector resolves to
      // the same builders.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf(),
          ImmutableMap.of());
    }

    /**
     * Each field below is null until initialize assigns it. Reading one earlier, for example while
     * building the class-keyed map, would put a null provider into the injector. The fields are
     * grouped alphabetically here, but that order does not matter; only the assignments in
     * initialize set what each one returns.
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

    private Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder> auctionSignAgreementPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder> auctionSubmitDocPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder> auctionVerifyDocsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder> auctionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder> auctionsNotifyFragmentSubcomponentBuilderProvider;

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

    /**
     * Assigns every fragment subcomponent builder provider for this activity. It must complete
     * before getDispatchingAndroidInjectorOfFragment is used. Assignment order within the method
     * does not matter, because no provider here reads another when it is created. Each provider
     * defers its work to get(), so this method only creates small anonymous objects and builds no
     * subcomponent. The activity parameter is not read by any of the statements shown.
     */
    private void initialize(final FbVideoActivity activity) {
      // Each get() returns a new builder, never a shared one. Two SellerFragment instances
      // therefore get separate subcomponents and separate scoped objects. The same holds for every
      // provider in this method.
      this.sellerFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder get() {
          // A fresh builder per call keeps state from one fragment's injection out of the next.
          // Caching one builder here would let a second fragment reuse the first one's seeded
          // instance.
          return new SellerFragmentSubcomponentBuilder();
        }
      };
      // Lead pages appear in three forms: leads, leads handling and per-advert leads (line 92).
      // Each is a separate class key, so each needs its own provider. One provider cannot serve a
      // subclass, because lookup matches the exact runtime class.
      this.leadsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder get() {
          return new LeadsPageSubcomponentBuilder();
        }
      };
      this.leadsHandlingPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder get() {
          return new LeadsHandlingPageSubcomponentBuilder();
        }
      };
      this.advertLeadsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder get() {
          return new AdvertLeadsPageSubcomponentBuilder();
        }
      };
      this.advertsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder get() {
          return new AdvertsFragmentSubcomponentBuilder();
        }
      };
      this.filtersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder get() {
          return new FiltersFragmentSubcomponentBuilder();
        }
      };
      // The builder's type comes from the module type named in the declaration. Renaming a page
      // class without changing the module keeps this pairing only if both sides are updated
      // together.
      this.auctionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder get() {
          return new AuctionsFragmentSubcomponentBuilder();
        }
      };
      // A bottom dialog fragment is injected like a full page. The class-keyed lookup does not
      // depend on how the fragment is shown.
      this.chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder get() {
          return new ChatSuggestFieldsBottomDialogFragmentSubcomponentBuilder();
        }
      };
      this.inspectionBookingPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder get() {
          return new InspectionBookingPageSubcomponentBuilder();
        }
      };
      this.inspectionBookingSummaryPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder get() {
          return new InspectionBookingSummaryPageSubcomponentBuilder();
        }
      };
      this.inspectionChecklistFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder get() {
          return new InspectionChecklistFragmentSubcomponentBuilder();
        }
      };
      this.inspectionsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder get() {
          return new InspectionsPageSubcomponentBuilder();
        }
      };
      this.auctionVerifyDocsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder get() {
          return new AuctionVerifyDocsPageSubcomponentBuilder();
        }
      };
      this.auctionSignAgreementPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder get() {
          return new AuctionSignAgreementPageSubcomponentBuilder();
        }
      };
      this.auctionSubmitDocPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder get() {
          return new AuctionSubmitDocPageSubcomponentBuilder();
        }
      };
      this.rechargeBalanceFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder get() {
          return new RechargeBalanceFragmentSubcomponentBuilder();
        }
      };
      this.balanceFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder get() {
          return new BalanceFragmentSubcomponentBuilder();
        }
      };
      this.balanceHistoryPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder get() {
          return new BalanceHistoryPageSubcomponentBuilder();
        }
      };
      // The module is named ProvideSignOtpPage, but the builder it supplies is for
      // AuthOtpPageSubcomponent. The map key follows the subcomponent's fragment class, not the
      // module name.
      this.authOtpPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder get() {
          return new AuthOtpPageSubcomponentBuilder();
        }
      };
      this.feedbackAppealPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder get() {
          return new FeedbackAppealPageSubcomponentBuilder();
        }
      };
      this.webPaymentPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder get() {
          return new WebPaymentPageSubcomponentBuilder();
        }
      };
      this.paymentFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder get() {
          return new PaymentFragmentSubcomponentBuilder();
        }
      };
      this.payCashPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder get() {
          return new PayCashPageSubcomponentBuilder();
        }
      };
      this.chatFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder get() {
          return new ChatFragmentSubcomponentBuilder();
        }
      };
      this.chatDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder get() {
          return new ChatDialogFragmentSubcomponentBuilder();
        }
      };
      this.rateAppDialogFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder get() {
          return new RateAppDialogFragmentSubcomponentBuilder();
        }
      };
      this.chatsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder get() {
          return new ChatsFragmentSubcomponentBuilder();
        }
      };
      // Module ProvideUserSettingsListFragment supplies SettingsFragmentSubcomponent. Line 557
      // registers a separate UserSettingsPageV2 subcomponent, so the two settings pages are
      // distinct keys and both must stay registered.
      this.settingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder get() {
          return new SettingsFragmentSubcomponentBuilder();
        }
      };
      this.proSalesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder get() {
          return new ProSalesFragmentSubcomponentBuilder();
        }
      };
      this.proSalesBidFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder get() {
          return new ProSalesBidFragmentSubcomponentBuilder();
        }
      };
      this.proSalesDailyBudgetFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder get() {
          return new ProSalesDailyBudgetFragmentSubcomponentBuilder();
        }
      };
      this.proSalesStepsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder get() {
          return new ProSalesStepsFragmentSubcomponentBuilder();
        }
      };
      // Module ProvideProSalesTipsPage yields ProSalesGuidesFragmentSubcomponent. The next
      // provider pairs ProvideProSalesTipPage with ProSalesTipsFragmentSubcomponent. The two
      // near-identical module names map to different fragments, so edit them together with care.
      this.proSalesGuidesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder get() {
          return new ProSalesGuidesFragmentSubcomponentBuilder();
        }
      };
      this.proSalesTipsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder get() {
          return new ProSalesTipsFragmentSubcomponentBuilder();
        }
      };
      this.proSalesAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder get() {
          return new ProSalesAdsFragmentSubcomponentBuilder();
        }
      };
      this.proSalesAdFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder get() {
          return new ProSalesAdFragmentSubcomponentBuilder();
        }
      };
      this.postAdFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder get() {
          return new PostAdFragmentSubcomponentBuilder();
        }
      };
      this.selectDeliveryOptionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder get() {
          return new SelectDeliveryOptionsFragmentSubcomponentBuilder();
        }
      };
      this.kycFormFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder get() {
          return new KycFormFragmentSubcomponentBuilder();
        }
      };
      this.kycFormSubmitFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder get() {
          return new KycFormSubmitFragmentSubcomponentBuilder();
        }
      };
      this.kycSelfieReviewFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder get() {
          return new KycSelfieReviewFragmentSubcomponentBuilder();
        }
      };
      this.kycCaptureIDPhotoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder get() {
          return new KycCaptureIDPhotoFragmentSubcomponentBuilder();
        }
      };
      this.feedbackSettingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder get() {
          return new FeedbackSettingsFragmentSubcomponentBuilder();
        }
      };
      this.whatsAppSettingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder get() {
          return new WhatsAppSettingsFragmentSubcomponentBuilder();
        }
      };
      this.leaveFeedbackFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder get() {
          return new LeaveFeedbackFragmentSubcomponentBuilder();
        }
      };
      this.advertLoanFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder get() {
          return new AdvertLoanFragmentSubcomponentBuilder();
        }
      };
      this.myAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder get() {
          return new MyAdsFragmentSubcomponentBuilder();
        }
      };
      this.discountFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder get() {
          return new DiscountFragmentSubcomponentBuilder();
        }
      };
      // Module ProvideDiscountMyAdsFragment supplies DiscountAdsFragmentSubcomponent. The field
      // name follows the subcomponent, not the module.
      this.discountAdsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder get() {
          return new DiscountAdsFragmentSubcomponentBuilder();
        }
      };
      this.discountTipsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder get() {
          return new DiscountTipsFragmentSubcomponentBuilder();
        }
      };
      this.discountStepsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder get() {
          return new DiscountStepsFragmentSubcomponentBuilder();
        }
      };
      this.homeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder get() {
          return new HomeFragmentSubcomponentBuilder();
        }
      };
      this.subCategoriesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder get() {
          return new SubCategoriesFragmentSubcomponentBuilder();
        }
      };
      this.sellOnlineFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder get() {
          return new SellOnlineFragmentSubcomponentBuilder();
        }
      };
      this.businessCompanyFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder get() {
          return new BusinessCompanyFragmentSubcomponentBuilder();
        }
      };
      // Stores and store (line 357) are separate fragment classes with separate keys. Removing
      // either would break injection only for that page.
      this.storesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder get() {
          return new StoresFragmentSubcomponentBuilder();
        }
      };
      this.storeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder get() {
          return new StoreFragmentSubcomponentBuilder();
        }
      };
      // DeliveryOptions (list) and DeliveryOption (single, line 367) are separate keys. They are
      // also separate from SelectDeliveryOptions at line 262.
      this.deliveryOptionsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder get() {
          return new DeliveryOptionsFragmentSubcomponentBuilder();
        }
      };
      this.deliveryOptionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder get() {
          return new DeliveryOptionFragmentSubcomponentBuilder();
        }
      };
      this.advertFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder get() {
          return new AdvertFragmentSubcomponentBuilder();
        }
      };
      this.auctionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder get() {
          return new AuctionFragmentSubcomponentBuilder();
        }
      };
      this.singleSelectFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder get() {
          return new SingleSelectFragmentSubcomponentBuilder();
        }
      };
      this.faqFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder get() {
          return new FaqFragmentSubcomponentBuilder();
        }
      };
      this.searchFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder get() {
          return new SearchFragmentSubcomponentBuilder();
        }
      };
      this.webFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder get() {
          return new WebFragmentSubcomponentBuilder();
        }
      };
      this.landingFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder get() {
          return new LandingFragmentSubcomponentBuilder();
        }
      };
      this.landingDiscountFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder get() {
          return new LandingDiscountFragmentSubcomponentBuilder();
        }
      };
      this.similarFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder get() {
          return new SimilarFragmentSubcomponentBuilder();
        }
      };
      this.savedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder get() {
          return new SavedFragmentSubcomponentBuilder();
        }
      };
      this.phoneNumbersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder get() {
          return new PhoneNumbersFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeVariantsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder get() {
          return new PhoneChangeVariantsFragmentSubcomponentBuilder();
        }
      };
      this.phoneAddConfirmSmsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder get() {
          return new PhoneAddConfirmSmsFragmentSubcomponentBuilder();
        }
      };
      this.phoneAddFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder get() {
          return new PhoneAddFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeConfirmCallFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder get() {
          return new PhoneChangeConfirmCallFragmentSubcomponentBuilder();
        }
      };
      this.phoneChangeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder get() {
          return new PhoneChangeFragmentSubcomponentBuilder();
        }
      };
      this.phoneConfirmFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder get() {
          return new PhoneConfirmFragmentSubcomponentBuilder();
        }
      };
      this.adultConfirmationFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder get() {
          return new AdultConfirmationFragmentSubcomponentBuilder();
        }
      };
      this.regionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder get() {
          return new RegionFragmentSubcomponentBuilder();
        }
      };
      this.followersFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder get() {
          return new FollowersFragmentSubcomponentBuilder();
        }
      };
      // There are three gallery variants: generic, auction (line 477) and advert (line 482). Each
      // needs its own key because lookup uses the exact class.
      this.galleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder get() {
          return new GalleryFragmentSubcomponentBuilder();
        }
      };
      this.auctionGalleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder get() {
          return new AuctionGalleryFragmentSubcomponentBuilder();
        }
      };
      this.advertGalleryFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder get() {
          return new AdvertGalleryFragmentSubcomponentBuilder();
        }
      };
      this.darkModeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder get() {
          return new DarkModeFragmentSubcomponentBuilder();
        }
      };
      this.aboutFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder get() {
          return new AboutFragmentSubcomponentBuilder();
        }
      };
      this.signUpFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder get() {
          return new SignUpFragmentSubcomponentBuilder();
        }
      };
      this.recentlyViewedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder get() {
          return new RecentlyViewedFragmentSubcomponentBuilder();
        }
      };
      this.checkConnectionFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder get() {
          return new CheckConnectionFragmentSubcomponentBuilder();
        }
      };
      // Module ProvidePriceEvaluationFragment supplies FreeEvaluationFragmentSubcomponent. The
      // names differ, and the fragment class is the key.
      this.freeEvaluationFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder get() {
          return new FreeEvaluationFragmentSubcomponentBuilder();
        }
      };
      // The video fragment is registered in this activity's own subcomponent. Without this entry
      // it could not be injected while hosted by FbVideoActivity.
      this.fbVideoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder get() {
          return new FbVideoFragmentSubcomponentBuilder();
        }
      };
      this.auctionInfoFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder get() {
          return new AuctionInfoFragmentSubcomponentBuilder();
        }
      };
      this.emailFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder get() {
          return new EmailFragmentSubcomponentBuilder();
        }
      };
      this.emailChangeFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder get() {
          return new EmailChangeFragmentSubcomponentBuilder();
        }
      };
      // Module ProvideBlockedUserFragment supplies UserBlockedFragmentSubcomponent.
      this.userBlockedFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder get() {
          return new UserBlockedFragmentSubcomponentBuilder();
        }
      };
      this.userDuplicateFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder get() {
          return new UserDuplicateFragmentSubcomponentBuilder();
        }
      };
      this.auctionsNotifyFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder get() {
          return new AuctionsNotifyFragmentSubcomponentBuilder();
        }
      };
      // A sign-in dialog is injected through the same fragment map as the pages. It must be a
      // Fragment subtype to be found by this injector.
      this.signInDialogSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder>() {
        @Override public PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder get() {
          return new SignInDialogSubcomponentBuilder();
        }
      };
      this.userSettingsPageV2SubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder>() {
        @Override public PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder get() {
          return new UserSettingsPageV2SubcomponentBuilder();
        }
      };
      this.bizLoanFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder get() {
          return new BizLoanFragmentSubcomponentBuilder();
        }
      };
      // Module ProvideBulkPriceFragment supplies BulkPricesFragmentSubcomponent, singular versus
      // plural. This is the last assignment. After it, every provider field used by the map is
      // set.
      this.bulkPricesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder>() {
        @Override public PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder get() {
          return new BulkPricesFragmentSubcomponentBuilder();
        }
      };
    }

  }

}
