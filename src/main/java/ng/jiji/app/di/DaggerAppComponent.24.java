package ng.jiji.app.di;

import android.app.Application;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.profile.leads.LeadsCache;
import ng.jiji.app.pages.profile.leads.LeadsGateway;
import ng.jiji.app.pages.profile.leads.LeadsModel;
import ng.jiji.app.pages.profile.leads.LeadsPage;
import ng.jiji.app.pages.profile.leads.LeadsPage_MembersInjector;
import ng.jiji.app.pages.profile.leads.LeadsPresenter;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage_MembersInjector;
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivity;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity_MembersInjector;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberPresenter;
import ng.jiji.app.trackers.ScreenViewsTracker;
import ng.jiji.app.ui.seller.SellerFragment;

/**
 * Implements AppComponent by wiring each screen's dependencies by hand. The application instance
 * and the three top-level providers are shared by every subcomponent built from this object.
 */
public final class DaggerAppComponent implements AppComponent {
  private final Application application;

  private Provider<ProfileManager> profileManagerProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<ScreenViewsTracker> screenViewsTrackerProvider;

  /**
   * Subcomponent for RegionTreePickerActivity. The activity passed to the constructor is not kept,
   * and inject leaves the activity's fields untouched.
   */
  private final class RegionTreePickerActivitySubcomponentImpl
      implements ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent {

    private RegionTreePickerActivitySubcomponentImpl(RegionTreePickerActivity activity) {
    }

    @Override
    public void inject(RegionTreePickerActivity activity) {
    }

    /**
     * Injects only the presenter into a LeadsHandlingPage. The page given to the constructor is
     * not stored, so nothing here depends on the seed instance.
     */
    private final class LeadsHandlingPageSubcomponentImpl
        implements PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent {

      private LeadsHandlingPageSubcomponentImpl(LeadsHandlingPage page) {
      }

      @Override
      public void inject(LeadsHandlingPage page) {
        // Returns nothing to the caller. The page is filled in place, so the caller must keep its
        // own reference to it.
        injectLeadsHandlingPage(page);
      }

      private LeadsHandlingPage injectLeadsHandlingPage(LeadsHandlingPage page) {
        // A new presenter is asked for on every inject call. Injecting the same page twice
        // replaces its presenter rather than reusing the first one.
        LeadsHandlingPage_MembersInjector.injectPresenter(page, getLeadsHandlingPresenter());
        return page;
      }
    }

    /**
     * Collects the page that the LeadsHandlingPage subcomponent is built for. seedInstance must be
     * called before build().
     */
    private final class LeadsHandlingPageSubcomponentBuilder
        extends PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder {
      private LeadsHandlingPage seedInstance;

      @Override
      public void seedInstance(LeadsHandlingPage page) {
        // Rejects null right away, so a missing page fails at the call site instead of later
        // during injection.
        this.seedInstance = Preconditions.checkNotNull(page);
      }

      @Override
      public PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent build() {
        // Throws if seedInstance was never called. The null check above cannot catch a builder
        // that was simply never seeded, and this check does.
        Preconditions.checkBuilderRequirement(seedInstance, LeadsHandlingPage.class);
        return new LeadsHandlingPageSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for LeadsPage. It keeps the seed page because the presenter is constructed with
     * the page as its view.
     */
    private final class LeadsPageSubcomponentImpl implements PagesModule_ProvideLeadsPage.LeadsPageSubcomponent {
      private final LeadsPage seedInstance;

      private LeadsPageSubcomponentImpl(LeadsPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * Each call creates a new gateway around whatever apiServiceProvider returns at that moment.
       * No gateway instance is cached here.
       */
      private LeadsGateway getLeadsGateway() {
        return new LeadsGateway(apiServiceProvider.get());
      }

      /**
       * Cache is built over the application context rather than the page. It therefore does not
       * hold the page itself.
       */
      private LeadsCache getLeadsCache() {
        return new LeadsCache(application);
      }

      /**
       * Each call builds a fresh gateway and cache. A model never shares them with another model
       * made here.
       */
      private LeadsModel getLeadsModel() {
        return new LeadsModel(getLeadsGateway(), getLeadsCache());
      }

      private LeadsPresenter getLeadsPresenter() {
        // Presenter binds to the seed page passed to the builder, not to the page given to inject.
        // These are normally the same object. If they differ, the injected page gets a presenter
        // that talks to the seed page.
        return new LeadsPresenter(seedInstance, getLeadsModel());
      }

      @Override
      public void inject(LeadsPage page) {
        injectLeadsPage(page);
      }

      private LeadsPage injectLeadsPage(LeadsPage page) {
        // One inject call creates a whole new chain: presenter, model, gateway and cache. Calling
        // inject twice gives two independent chains.
        LeadsPage_MembersInjector.injectPresenter(page, getLeadsPresenter());
        return page;
      }
    }

    /**
     * Collects the LeadsPage for its subcomponent. build() fails unless seedInstance was called
     * with a non-null page.
     */
    private final class LeadsPageSubcomponentBuilder
        extends PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder {
      private LeadsPage seedInstance;

      @Override
      public void seedInstance(LeadsPage page) {
        this.seedInstance = Preconditions.checkNotNull(page);
      }

      @Override
      public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LeadsPage.class);
        return new LeadsPageSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Subcomponent for SellerFragment. Both the constructor and inject ignore the fragment, so no
     * fields are set on it.
     */
    private final class SellerFragmentSubcomponentImpl
        implements PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent {
      private SellerFragmentSubcomponentImpl(SellerFragment fragment) {
      }

      @Override
      public void inject(SellerFragment fragment) {
      }
    }

    /**
     * Same seeding rules as the other builders. A non-null fragment is required before build().
     */
    private final class SellerFragmentSubcomponentBuilder
        extends PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder {
      private SellerFragment seedInstance;

      @Override
      public void seedInstance(SellerFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SellerFragment.class);
        return new SellerFragmentSubcomponentImpl(seedInstance);
      }
    }
  }

  /**
   * Builder for the RegionTreePickerActivity subcomponent. It rejects a null activity, and build()
   * throws if no activity was set.
   */
  private final class RegionTreePickerActivitySubcomponentBuilder
      extends ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent.Builder {
    private RegionTreePickerActivity seedInstance;

    @Override
    public void seedInstance(RegionTreePickerActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, RegionTreePickerActivity.class);
      return new RegionTreePickerActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for RangeFilterPickerActivity. Neither the constructor nor inject uses the
   * activity, so injection sets nothing.
   */
  private final class RangeFilterPickerActivitySubcomponentImpl
      implements ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent {
    private RangeFilterPickerActivitySubcomponentImpl(RangeFilterPickerActivity activity) {
    }

    @Override
    public void inject(RangeFilterPickerActivity activity) {
    }
  }

  /**
   * Collects the RangeFilterPickerActivity. build() requires a prior non-null seedInstance call.
   */
  private final class RangeFilterPickerActivitySubcomponentBuilder
      extends ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent.Builder {
    private RangeFilterPickerActivity seedInstance;

    @Override
    public void seedInstance(RangeFilterPickerActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, RangeFilterPickerActivity.class);
      return new RangeFilterPickerActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for ConfirmPhoneNumberActivity. It stores the seed activity because the presenter
   * takes it as its view.
   */
  private final class ConfirmPhoneNumberActivitySubcomponentImpl
      implements ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent {
    private final ConfirmPhoneNumberActivity seedInstance;

    private ConfirmPhoneNumberActivitySubcomponentImpl(ConfirmPhoneNumberActivity seedInstance) {
      this.seedInstance = seedInstance;
    }

    private ConfirmPhoneNumberPresenter getConfirmPhoneNumberPresenter() {
      // Builds a new presenter each time from the application, the seed activity and the current
      // ProfileManager from the provider. Whether that manager is shared depends on how
      // profileManagerProvider was bound.
      return new ConfirmPhoneNumberPresenter(application, seedInstance, profileManagerProvider.get());
    }

    @Override
    public void inject(ConfirmPhoneNumberActivity activity) {
      injectConfirmPhoneNumberActivity(activity);
    }

    private ConfirmPhoneNumberActivity injectConfirmPhoneNumberActivity(
        ConfirmPhoneNumberActivity activity) {
      // Presenter is injected before the tracker. Each inject call creates a new presenter and
      // calls screenViewsTrackerProvider.get() again.
      ConfirmPhoneNumberActivity_MembersInjector.injectPresenter(activity, getConfirmPhoneNumberPresenter());
      ConfirmPhoneNumberActivity_MembersInjector.injectScreenViewsTracker(activity, screenViewsTrackerProvider.get());
      return activity;
    }
  }

  /**
   * Collects the ConfirmPhoneNumberActivity. A null activity is rejected when it is passed in, and
   * build() throws if none was set.
   */
  private final class ConfirmPhoneNumberActivitySubcomponentBuilder
      extends ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent.Builder {
    private ConfirmPhoneNumberActivity seedInstance;

    @Override
    public void seedInstance(ConfirmPhoneNumberActivity activity) {
      this.seedInstance = Preconditions.checkNotNull(activity);
    }

    @Override
    public ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent build() {
      Preconditions.checkBuilderRequirement(seedInstance, ConfirmPhoneNumberActivity.class);
      return new ConfirmPhoneNumberActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Subcomponent for the main activity. Each field holds a provider of builders for one page or
   * fragment subcomponent, so a new builder can be made each time that screen is created.
   */
  private final class JijiActivitySubcomponentImpl implements ActivityModule_MainActivity.JijiActivitySubcomponent {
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

    private Provider<PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder> deliveryOptionFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder> deliveryOptionsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder> discountAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder> discountFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder> discountStepsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder> discountTipsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder> emailChangeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder> emailFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder> faqFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder> fbVideoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder> feedbackAppealPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder> feedbackSettingsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder> filtersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder> followersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder> freeEvaluationFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder> galleryFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder> homeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder> inspectionBookingPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder> inspectionBookingSummaryPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder> inspectionChecklistFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder> inspectionsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder> kycCaptureIDPhotoFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder> kycFormFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder> kycFormSubmitFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder> kycSelfieReviewFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder> landingDiscountFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder> landingFragmentSubcomponentBuilderProvider;

    /**
     * Provides builders for LeadsHandlingPage subcomponents. Each builder must be seeded with the
     * page before build().
     */
    private Provider<PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder> leadsHandlingPageSubcomponentBuilderProvider;

    /**
     * Provides builders for LeadsPage subcomponents. The seeded page becomes the view of the
     * presenter that inject creates.
     */
    private Provider<PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder> leadsPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder> leaveFeedbackFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder> myAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder> payCashPageSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder> paymentFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder> phoneAddConfirmSmsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder> phoneAddFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder> phoneChangeConfirmCallFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder> phoneChangeFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder> phoneChangeVariantsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder> phoneConfirmFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder> phoneNumbersFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder> postAdFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder> proSalesAdFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder> proSalesAdsFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder> proSalesBidFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder> proSalesDailyBudgetFragmentSubcomponentBuilderProvider;

    private Provider<PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder> proSalesFragmentSubcomponentBuilderProvider;

  }
}
