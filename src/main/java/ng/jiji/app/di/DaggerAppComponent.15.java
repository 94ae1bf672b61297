package ng.jiji.app.di;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.pages.fb.FbVideoActivity;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.profile.leads.LeadsModel;
import ng.jiji.app.pages.profile.leads.LeadsPage;
import ng.jiji.app.pages.profile.leads.LeadsPage_MembersInjector;
import ng.jiji.app.pages.profile.leads.LeadsPresenter;
import ng.jiji.app.ui.seller.SellerFragment;
import ng.jiji.app.windows.image.ImagePreviewActivity;

/**
 * Root object graph of the app. Inner classes are non-static so each subcomponent can reach the
 * shared gateway, cache and other bindings through DaggerAppComponent.this.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Object graph scoped to one FbVideoActivity. It holds child graphs for the pages and fragments
   * shown inside that activity.
   */
  private final class FbVideoActivitySubcomponentImpl
      implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent {

    /**
     * Child graph for a single LeadsPage. Each instance is bound to the page it was built for.
     */
    private final class LeadsPageSubcomponentImpl
        implements PagesModule_ProvideLeadsPage.LeadsPageSubcomponent {
      /**
       * The page passed to the builder. It is never null, because the builder's seedInstance
       * rejects null and build refuses to run without it.
       */
      private final LeadsPage seedInstance;

      /**
       * Builds a new LeadsModel on every call, so no two presenters share one. Only the gateway
       * and cache returned by the outer component's methods can be shared.
       */
      private LeadsModel getLeadsModel() {
        return new LeadsModel(
            DaggerAppComponent.this.getLeadsGateway(), DaggerAppComponent.this.getLeadsCache());
      }

      /**
       * The presenter gets seedInstance as its view, not the page given to inject. If those two
       * differ, the presenter talks to the seeded page.
       */
      private LeadsPresenter getLeadsPresenter() {
        return new LeadsPresenter(seedInstance, getLeadsModel());
      }

      /**
       * Entry point used by the framework after the page exists. The return value of
       * injectLeadsPage is ignored here.
       */
      @Override
      public void inject(LeadsPage leadsPage) {
        injectLeadsPage(leadsPage);
      }

      /**
       * Returns the same instance it received, so the call can be chained.
       */
      private LeadsPage injectLeadsPage(LeadsPage instance) {
        // Each injection builds a fresh presenter and model. Injecting the same page twice
        // replaces the first presenter with a second, unrelated one.
        LeadsPage_MembersInjector.injectPresenter(instance, getLeadsPresenter());
        return instance;
      }
    }

    /**
     * Collects the page before building its graph. seedInstance must be called before build.
     */
    private final class LeadsPageSubcomponentBuilder
        extends PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder {
      private LeadsPage seedInstance;

      @Override
      public void seedInstance(LeadsPage instance) {
        // Fails at once on a null page, so a missing page is reported here and not later inside
        // the presenter.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent build() {
        // Throws if seedInstance was never called. Calling build twice on one builder yields two
        // separate graphs that share the same page.
        Preconditions.checkBuilderRequirement(seedInstance, LeadsPage.class);
        return new LeadsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class SellerFragmentSubcomponentImpl
        implements PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent {
      /**
       * The fragment argument is not stored. This graph keeps no reference to the fragment.
       */
      private SellerFragmentSubcomponentImpl(SellerFragment fragment) {}

      /**
       * Sets no members. A SellerFragment injected through this graph is left exactly as it was,
       * so its fields must not depend on this call.
       */
      @Override
      public void inject(SellerFragment sellerFragment) {}
    }

    private final class SellerFragmentSubcomponentBuilder
        extends PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder {
      private SellerFragment seedInstance;

      @Override
      public void seedInstance(SellerFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SellerFragment.class);
        return new SellerFragmentSubcomponentImpl(seedInstance);
      }
    }
  }

  /**
   * Collects the FbVideoActivity before its graph is created. The same order rules apply: seed
   * first, then build.
   */
  private final class FbVideoActivitySubcomponentBuilder
      extends ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent.Builder {
    private FbVideoActivity seedInstance;

    @Override
    public void seedInstance(FbVideoActivity instance) {
      // Null is rejected here, so build can only fail for a seed that was never set.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent build() {
      // Throws if seedInstance was not called before build.
      Preconditions.checkBuilderRequirement(seedInstance, FbVideoActivity.class);
      return new FbVideoActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Graph for ImagePreviewActivity. It holds no state and injects nothing.
   */
  private final class ImagePreviewActivitySubcomponentImpl
      implements ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent {
    /**
     * The activity argument is not kept.
     */
    private ImagePreviewActivitySubcomponentImpl(ImagePreviewActivity activity) {}

    /**
     * Leaves the activity untouched. Any member injection this activity needs does not happen
     * here.
     */
    @Override
    public void inject(ImagePreviewActivity imagePreviewActivity) {}
  }

  private final class ImagePreviewActivitySubcomponentBuilder
      extends ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent.Builder {
    /**
     * Stays null until seedInstance is called. build checks it.
     */
    private ImagePreviewActivity seedInstance;

    @Override
    public void seedInstance(ImagePreviewActivity instance) {
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent build() {
      // Rejects a build without a seeded activity.
      Preconditions.checkBuilderRequirement(seedInstance, ImagePreviewActivity.class);
      return new ImagePreviewActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Graph for RegionTreePickerActivity. It exposes one builder provider for each page and fragment
   * type that can be shown inside it.
   */
  private final class RegionTreePickerActivitySubcomponentImpl
      implements ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent {
    /**
     * The fields below are not final because initialize assigns them after the constructor has
     * started. Until that happens they are null.
     */
    private Provider<PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder>
        aboutFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder>
        advertsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder>
        fbVideoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder>
        signInDialogSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneConfirmFragment
        .PhoneConfirmFragmentSubcomponent
        .Builder>
        phoneConfirmFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeVariantsFragment
        .PhoneChangeVariantsFragmentSubcomponent
        .Builder>
        phoneChangeVariantsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeFragment
        .PhoneChangeFragmentSubcomponent
        .Builder>
        phoneChangeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment
        .PhoneChangeConfirmCallFragmentSubcomponent
        .Builder>
        phoneChangeConfirmCallFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneAddFragment
        .PhoneAddFragmentSubcomponent
        .Builder>
        phoneAddFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment
        .PhoneAddConfirmSmsFragmentSubcomponent
        .Builder>
        phoneAddConfirmSmsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLeaveFeedbackFragment
        .LeaveFeedbackFragmentSubcomponent
        .Builder>
        leaveFeedbackFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFeedbackSettingsFragment
        .FeedbackSettingsFragmentSubcomponent
        .Builder>
        feedbackSettingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder>
        faqFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDarkModeFragment
        .DarkModeFragmentSubcomponent
        .Builder>
        darkModeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesTipsPage
        .ProSalesGuidesFragmentSubcomponent
        .Builder>
        proSalesGuidesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesTipPage
        .ProSalesTipsFragmentSubcomponent
        .Builder>
        proSalesTipsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesStepsPage
        .ProSalesStepsFragmentSubcomponent
        .Builder>
        proSalesStepsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesDailyBudgetPage
        .ProSalesDailyBudgetFragmentSubcomponent
        .Builder>
        proSalesDailyBudgetFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesBidPage
        .ProSalesBidFragmentSubcomponent
        .Builder>
        proSalesBidFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesAdsPage
        .ProSalesAdsFragmentSubcomponent
        .Builder>
        proSalesAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesAdPage
        .ProSalesAdFragmentSubcomponent
        .Builder>
        proSalesAdFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder>
        proSalesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdultConfirmationFragment
        .AdultConfirmationFragmentSubcomponent
        .Builder>
        adultConfirmationFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideUserDuplicateFragment
        .UserDuplicateFragmentSubcomponent
        .Builder>
        userDuplicateFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder>
        chatsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder>
        chatFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSuggestFormDialogFragment
        .ChatSuggestFieldsBottomDialogFragmentSubcomponent
        .Builder>
        chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideChatDialogFragment
        .ChatDialogFragmentSubcomponent
        .Builder>
        chatDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder>
        galleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder>
        similarFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder>
        advertFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder>
        followersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertGalleryFragment
        .AdvertGalleryFragmentSubcomponent
        .Builder>
        advertGalleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRateAppDialogFragment
        .RateAppDialogFragmentSubcomponent
        .Builder>
        rateAppDialogFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder>
        advertLeadsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAdvertLoanFragment
        .AdvertLoanFragmentSubcomponent
        .Builder>
        advertLoanFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceHistoryPage
        .BalanceHistoryPageSubcomponent
        .Builder>
        balanceHistoryPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder>
        balanceFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRechargeBalancePage
        .RechargeBalanceFragmentSubcomponent
        .Builder>
        rechargeBalanceFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder>
        payCashPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder>
        webPaymentPageSubcomponentBuilderProvider;

    /**
     * LeadsPage can also be built under FbVideoActivity. The graph a page gets depends on which
     * activity graph supplies its builder.
     */
    private Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder>
        leadsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder>
        leadsHandlingPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder>
        feedbackAppealPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder>
        emailFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideEmailChangeFragment
        .EmailChangeFragmentSubcomponent
        .Builder>
        emailChangeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionVerifyDocsPage
        .AuctionVerifyDocsPageSubcomponent
        .Builder>
        auctionVerifyDocsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionSubmitDocPage
        .AuctionSubmitDocPageSubcomponent
        .Builder>
        auctionSubmitDocPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsNotifyFragment
        .AuctionsNotifyFragmentSubcomponent
        .Builder>
        auctionsNotifyFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionAgreementPage
        .AuctionSignAgreementPageSubcomponent
        .Builder>
        auctionSignAgreementPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder>
        auctionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder>
        auctionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionInfoFragment
        .AuctionInfoFragmentSubcomponent
        .Builder>
        auctionInfoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAuctionGallery
        .AuctionGalleryFragmentSubcomponent
        .Builder>
        auctionGalleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder>
        authOtpPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneNumbersFragment
        .PhoneNumbersFragmentSubcomponent
        .Builder>
        phoneNumbersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideWhatsAppSettingsFragment
        .WhatsAppSettingsFragmentSubcomponent
        .Builder>
        whatsAppSettingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSettingsStoreFragment
        .StoreFragmentSubcomponent
        .Builder>
        storeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSettingsStoresFragment
        .StoresFragmentSubcomponent
        .Builder>
        storesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycCaptureIDPhotoPage
        .KycCaptureIDPhotoFragmentSubcomponent
        .Builder>
        kycCaptureIDPhotoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder>
        kycFormFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycFormSubmitPage
        .KycFormSubmitFragmentSubcomponent
        .Builder>
        kycFormSubmitFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycSelfieReviewPage
        .KycSelfieReviewFragmentSubcomponent
        .Builder>
        kycSelfieReviewFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder>
        webFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLandingDiscountFragment
        .LandingDiscountFragmentSubcomponent
        .Builder>
        landingDiscountFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder>
        landingFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder>
        searchFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder>
        filtersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDeliveryFragment
        .DeliveryOptionsFragmentSubcomponent
        .Builder>
        deliveryOptionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSelectDeliveryFragment
        .SelectDeliveryOptionsFragmentSubcomponent
        .Builder>
        selectDeliveryOptionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDeliveryOptionFragment
        .DeliveryOptionFragmentSubcomponent
        .Builder>
        deliveryOptionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePriceEvaluationFragment
        .FreeEvaluationFragmentSubcomponent
        .Builder>
        freeEvaluationFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder>
        paymentFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountTipsFragment
        .DiscountTipsFragmentSubcomponent
        .Builder>
        discountTipsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountStepsFragment
        .DiscountStepsFragmentSubcomponent
        .Builder>
        discountStepsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountMyAdsFragment
        .DiscountAdsFragmentSubcomponent
        .Builder>
        discountAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder>
        discountFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBulkPriceFragment
        .BulkPricesFragmentSubcomponent
        .Builder>
        bulkPricesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder>
        inspectionsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionBookingPage
        .InspectionBookingPageSubcomponent
        .Builder>
        inspectionBookingPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionBookingSummaryPage
        .InspectionBookingSummaryPageSubcomponent
        .Builder>
        inspectionBookingSummaryPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionChecklistPage
        .InspectionChecklistFragmentSubcomponent
        .Builder>
        inspectionChecklistFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBusinessCompanyFragment
        .BusinessCompanyFragmentSubcomponent
        .Builder>
        businessCompanyFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder>
        bizLoanFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideCheckConnectionFragment
        .CheckConnectionFragmentSubcomponent
        .Builder>
        checkConnectionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSingleSelectFragment
        .SingleSelectFragmentSubcomponent
        .Builder>
        singleSelectFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder>
        regionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideBlockedUserFragment
        .UserBlockedFragmentSubcomponent
        .Builder>
        userBlockedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideUserSettingsListFragment
        .SettingsFragmentSubcomponent
        .Builder>
        settingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideUserSettingsPageV2
        .UserSettingsPageV2Subcomponent
        .Builder>
        userSettingsPageV2SubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder>
        signUpFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder>
        savedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideRecentlyViewedFragment
        .RecentlyViewedFragmentSubcomponent
        .Builder>
        recentlyViewedFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSubCategoriesFragment
        .SubCategoriesFragmentSubcomponent
        .Builder>
        subCategoriesFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder>
        myAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideSellOnlineFragment
        .SellOnlineFragmentSubcomponent
        .Builder>
        sellOnlineFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder>
        postAdFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder>
        homeFragmentSubcomponentBuilderProvider;

    /**
     * The SellerFragment graph injects nothing, so a fragment built through this provider gets no
     * members set.
     */
    private Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder>
        sellerFragmentSubcomponentBuilderProvider;

    /**
     * The activity is handed to initialize, which sets up the builder providers above.
     */
    private RegionTreePickerActivitySubcomponentImpl(RegionTreePickerActivity instance) {
      // Must run before any provider field is read. Reading a field earlier returns null.
      initialize(instance);
    }
  }
}
