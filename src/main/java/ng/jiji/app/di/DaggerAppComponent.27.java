package ng.jiji.app.di;

import androidx.fragment.app.Fragment;
import com.google.common.collect.ImmutableMap;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;

import javax.inject.Provider;
import ng.jiji.app.JijiActivity;

/**
 * Root component for the app's dependency graph. It holds one subcomponent per activity, each
 * wiring the screens that live inside that activity.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Per-activity subcomponent for JijiActivity. Each fragment screen hosted by the activity gets
   * its own builder provider here, so one screen's dependencies are created on demand, not all up
   * front.
   */
  private final class JijiActivitySubcomponentImpl implements ActivityModule_MainActivity.JijiActivitySubcomponent {
    /**
     * The Provider fields hold factories, not builders. A builder is only created when a fragment
     * of that type asks to be injected.
     */
    private Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder> bizLoanFragmentSubcomponentBuilderProvider;
    private Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder> bulkPricesFragmentSubcomponentBuilderProvider;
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
    private Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder> advertLeadsPageSubcomponentBuilderProvider;
    private Provider<PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder> advertsFragmentSubcomponentBuilderProvider;
    private Provider<PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder> auctionsFragmentSubcomponentBuilderProvider;
    private Provider<PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder> chatSuggestFieldsBottomDialogFragmentSubcomponentBuilderProvider;
    private Provider<PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder> auctionVerifyDocsPageSubcomponentBuilderProvider;
    private Provider<PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder> auctionSignAgreementPageSubcomponentBuilderProvider;
    private Provider<PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder> auctionSubmitDocPageSubcomponentBuilderProvider;
    private Provider<PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder> balanceFragmentSubcomponentBuilderProvider;
    private Provider<PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder> balanceHistoryPageSubcomponentBuilderProvider;
    private Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder> authOtpPageSubcomponentBuilderProvider;
    private Provider<PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder> chatFragmentSubcomponentBuilderProvider;
    private Provider<PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder> chatDialogFragmentSubcomponentBuilderProvider;
    private Provider<PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder> chatsFragmentSubcomponentBuilderProvider;

    /**
     * Assigns every builder provider before any injection can run. A provider left unassigned
     * stays null, and injecting its fragment would then throw a NullPointerException. New screens
     * must get both a field and an assignment here. Only the providers are created here; no
     * builder or subcomponent exists until get() is called. The activity argument is received but
     * not read in the shown body.
     */
    private void initialize(final JijiActivity jijiActivityArg) {
      // Every provider below follows one pattern: an anonymous Provider whose get() returns a
      // fresh builder. No caching happens, so two get() calls give two independent builders, and
      // state seeded into one never reaches the other.
      this.userSettingsPageV2SubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder>() {
        @Override
        public PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder get() {
          // A new builder on each call keeps fragment instances apart. Two copies of this page on
          // the back stack each receive their own subcomponent and their own scoped objects.
          return new UserSettingsPageV2SubcomponentBuilder();
        }
      };
      // The field type names the Builder interface, while the instance is a concrete builder
      // class. Swapping the implementation only requires changing the returned class here.
      this.bizLoanFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder get() {
          return new BizLoanFragmentSubcomponentBuilder();
        }
      };
      this.bulkPricesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder get() {
          return new BulkPricesFragmentSubcomponentBuilder();
        }
      };
      // The pro-sales screens below (page, bid, daily budget, steps, guides, tips, ads, single ad)
      // each get a separate builder. Merging them into one would also merge their scoped state.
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
      // The field and builder names here differ from the module's method name. The module type
      // decides which PagesModule binding this provider satisfies, so renaming one side alone
      // breaks the link.
      this.proSalesGuidesFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder get() {
          return new ProSalesGuidesFragmentSubcomponentBuilder();
        }
      };
      // This is a second tips-related module type, distinct from the one above. Keep the two
      // pairings as they are, or each screen would get the other's builder.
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
      // The KYC flow (form, submit, selfie review, ID photo capture) is split into four
      // independent subcomponents. Objects scoped to one step are not shared with the next unless
      // they come from a wider scope.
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
      // The loan screens exist both for an advert and for a business. Each is bound through its
      // own module type, so changing one leaves the other untouched.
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
      // Home, sub-categories and landing screens each build their own graph. Opening the same
      // screen again produces new scoped objects, not a reused set.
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
      // Advert and auction detail pages are bound separately from their galleries further down. A
      // gallery does not share scoped objects with the detail page that opened it.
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
      // The phone-number flow covers listing, add, SMS confirm, change variants, call confirm,
      // change and confirm. Each step resolves its dependencies on its own, so shared flow state
      // must come from an enclosing scope, not from a fragment scope.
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
      // The module name speaks of price evaluation while the builder is for a free-evaluation
      // fragment. The module type is what ties the two together.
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
      // The module name reads "blocked user" while the fragment is UserBlocked. Go by the module
      // type when tracing which screen this provider serves.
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
      // The sign-in dialog is injected through the same mechanism as full-page fragments. The
      // dispatcher is keyed by class and does not care whether the fragment is shown as a dialog.
      this.signInDialogSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder get() {
          return new SignInDialogSubcomponentBuilder();
        }
      };
      this.sellerFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder get() {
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
      this.advertLeadsPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder get() {
          return new AdvertLeadsPageSubcomponentBuilder();
        }
      };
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
      // The suggest-form module supplies the bottom dialog fragment for chat field suggestions.
      // The name mismatch is harmless because only the type pairing matters.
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
      // The balance screens (recharge, balance, history) and the payment screens that follow are
      // all separate subcomponents. A payment screen does not inherit the balance screen's scoped
      // objects.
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
      // The module is named for an OTP sign step and provides the auth OTP page builder. This type
      // pairing must match the entry in the injector map.
      this.authOtpPageSubcomponentBuilderProvider = new Provider<PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder get() {
          return new AuthOtpPageSubcomponentBuilder();
        }
      };
      // The appeal module provides the feedback appeal page. Keep the module and subcomponent
      // names paired exactly as declared.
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
      // Chat appears as a full fragment, a dialog fragment and a chats list. Each has its own
      // builder, so a chat opened as a dialog does not reuse the state of one opened as a page.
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
      // This is the last assignment in initialize. Any fragment class requested after construction
      // must appear in this list and in the injector map, or injection fails at runtime rather
      // than at build time.
      this.settingsFragmentSubcomponentBuilderProvider = new Provider<PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder>() {
        @Override
        public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder get() {
          return new SettingsFragmentSubcomponentBuilder();
        }
      };
    }

    /**
     * Builds the fragment injector for this activity. Each call makes a new
     * DispatchingAndroidInjector over the current map of builder providers.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      // The first map is keyed by fragment class and resolves each fragment to its builder
      // provider. The second map is empty, so no extra entries take part in the lookup; any
      // fragment class missing from the first map cannot be injected and raises an error.
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(getMapOfClassOfAndProviderOfFactoryOf(),
          ImmutableMap.of());
    }
  }
}
