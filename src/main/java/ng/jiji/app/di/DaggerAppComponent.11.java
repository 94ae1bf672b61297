package ng.jiji.app.di;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDPhotoFragment;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackFragment;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsFragment;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.ui.advert.AdvertFragment_MembersInjector;
import ng.jiji.app.ui.home.HomeFragment;
import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment;
import ng.jiji.app.ui.info.sell_online.SellOnlineFragment;
import ng.jiji.app.ui.loan.AdvertLoanFragment;
import ng.jiji.app.ui.loan.AdvertLoanFragment_MembersInjector;
import ng.jiji.app.ui.my_ads.MyAdsFragment;
import ng.jiji.app.ui.my_ads.MyAdsFragment_MembersInjector;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsFragment;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment;
import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyFragment;
import ng.jiji.app.ui.settings.business_details.delivery_option.DeliveryOptionFragment;
import ng.jiji.app.ui.settings.business_details.delivery_options.DeliveryOptionsFragment;
import ng.jiji.app.ui.settings.business_details.store.StoreFragment;
import ng.jiji.app.ui.settings.business_details.stores.StoresFragment;
import ng.jiji.app.ui.settings.whats_app.WhatsAppSettingsFragment;

/**
 * Hand-written code must not build this graph any other way: the nested builders and subcomponents
 * read gsonProvider from this outer instance, so it has to be assigned before any inject call or
 * gsonProvider.get() throws a NullPointerException.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Shared by every fragment subcomponent below; each inject that needs a GsonProvider calls get()
   * at injection time, so whether two fragments receive the same instance depends on how this
   * provider is bound.
   */
  private Provider<GsonProvider> gsonProvider;

  /**
   * Groups one builder/implementation pair per fragment page; the fragment subcomponents are inner
   * classes so they reach gsonProvider directly instead of taking it through their constructors.
   */
  private final class FbVideoActivitySubcomponentImpl implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent {

    /**
     * One-shot builder: seedInstance must be called with a non-null fragment before build,
     * otherwise build fails. Every builder below follows the same rule.
     */
    private final class AdvertFragmentSubcomponentBuilder extends PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder {
      private AdvertFragment seedInstance;

      @Override
      public void seedInstance(AdvertFragment fragment) {
        // Rejects null immediately, so a missing fragment fails at the seeding call rather than
        // later during injection.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent build() {
        // Guards against build() being called without seedInstance; the seed field starts null, so
        // skipping the seed call throws IllegalStateException here instead of producing a
        // subcomponent with no fragment.
        Preconditions.checkBuilderRequirement(seedInstance, AdvertFragment.class);
        return new AdvertFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The constructor takes the seeded fragment but stores nothing, so the fragment handed to
     * inject does not have to be the seeded one; inject always writes into the fragment passed to
     * it.
     */
    private final class AdvertFragmentSubcomponentImpl implements PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent {
      private AdvertFragmentSubcomponentImpl(AdvertFragment fragment) {
      }

      @Override
      public void inject(AdvertFragment fragment) {
        // Field injection happens here rather than in the constructor, so a fragment is populated
        // only when inject is called.
        injectAdvertFragment(fragment);
      }

      /**
       * Returns the same fragment it was given, after setting its GsonProvider member.
       */
      private AdvertFragment injectAdvertFragment(AdvertFragment fragment) {
        // Calls gsonProvider.get() once per injection; injecting the same fragment twice calls
        // get() twice and overwrites the earlier value.
        AdvertFragment_MembersInjector.injectGsonProvider(fragment, gsonProvider.get());
        return fragment;
      }
    }

    private final class DeliveryOptionFragmentSubcomponentBuilder extends PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder {
      private DeliveryOptionFragment seedInstance;

      @Override
      public void seedInstance(DeliveryOptionFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, DeliveryOptionFragment.class);
        return new DeliveryOptionFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Nothing is injected into this fragment; inject is a no-op. If the fragment later gains
     * injected members, this body must set them or they stay unset.
     */
    private final class DeliveryOptionFragmentSubcomponentImpl implements PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent {
      private DeliveryOptionFragmentSubcomponentImpl(DeliveryOptionFragment fragment) {
      }

      /**
       * Intentionally empty: this fragment declares no members for this component to fill.
       */
      @Override
      public void inject(DeliveryOptionFragment fragment) {
      }
    }

    private final class DeliveryOptionsFragmentSubcomponentBuilder extends PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder {
      private DeliveryOptionsFragment seedInstance;

      @Override
      public void seedInstance(DeliveryOptionsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DeliveryOptionsFragment.class);
        return new DeliveryOptionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Like the other empty subcomponents, this exists only so the fragment can be resolved through
     * its builder; inject changes nothing.
     */
    private final class DeliveryOptionsFragmentSubcomponentImpl implements PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent {
      private DeliveryOptionsFragmentSubcomponentImpl(DeliveryOptionsFragment fragment) {
      }

      @Override
      public void inject(DeliveryOptionsFragment fragment) {
      }
    }

    private final class StoreFragmentSubcomponentBuilder extends PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder {
      private StoreFragment seedInstance;

      @Override
      public void seedInstance(StoreFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, StoreFragment.class);
        return new StoreFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: building it still requires a seeded fragment, but inject leaves the
     * fragment untouched.
     */
    private final class StoreFragmentSubcomponentImpl implements PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent {
      private StoreFragmentSubcomponentImpl(StoreFragment fragment) {
      }

      @Override
      public void inject(StoreFragment fragment) {
      }
    }

    private final class StoresFragmentSubcomponentBuilder extends PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder {
      private StoresFragment seedInstance;

      @Override
      public void seedInstance(StoresFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, StoresFragment.class);
        return new StoresFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: only the seed check in the builder has any effect.
     */
    private final class StoresFragmentSubcomponentImpl implements PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent {
      private StoresFragmentSubcomponentImpl(StoresFragment fragment) {
      }

      @Override
      public void inject(StoresFragment fragment) {
      }
    }

    private final class BusinessCompanyFragmentSubcomponentBuilder extends PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder {
      private BusinessCompanyFragment seedInstance;

      @Override
      public void seedInstance(BusinessCompanyFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, BusinessCompanyFragment.class);
        return new BusinessCompanyFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class BusinessCompanyFragmentSubcomponentImpl implements PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent {
      private BusinessCompanyFragmentSubcomponentImpl(BusinessCompanyFragment fragment) {
      }

      @Override
      public void inject(BusinessCompanyFragment fragment) {
      }
    }

    private final class SellOnlineFragmentSubcomponentBuilder extends PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder {
      private SellOnlineFragment seedInstance;

      @Override
      public void seedInstance(SellOnlineFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SellOnlineFragment.class);
        return new SellOnlineFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class SellOnlineFragmentSubcomponentImpl implements PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent {
      private SellOnlineFragmentSubcomponentImpl(SellOnlineFragment fragment) {
      }

      @Override
      public void inject(SellOnlineFragment fragment) {
      }
    }

    private final class SubCategoriesFragmentSubcomponentBuilder extends PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder {
      private SubCategoriesFragment seedInstance;

      @Override
      public void seedInstance(SubCategoriesFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SubCategoriesFragment.class);
        return new SubCategoriesFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class SubCategoriesFragmentSubcomponentImpl implements PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent {
      private SubCategoriesFragmentSubcomponentImpl(SubCategoriesFragment fragment) {
      }

      @Override
      public void inject(SubCategoriesFragment fragment) {
      }
    }

    private final class HomeFragmentSubcomponentBuilder extends PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder {
      private HomeFragment seedInstance;

      @Override
      public void seedInstance(HomeFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, HomeFragment.class);
        return new HomeFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class HomeFragmentSubcomponentImpl implements PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent {
      private HomeFragmentSubcomponentImpl(HomeFragment fragment) {
      }

      @Override
      public void inject(HomeFragment fragment) {
      }
    }

    private final class DiscountStepsFragmentSubcomponentBuilder extends PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder {
      private DiscountStepsFragment seedInstance;

      @Override
      public void seedInstance(DiscountStepsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DiscountStepsFragment.class);
        return new DiscountStepsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class DiscountStepsFragmentSubcomponentImpl implements PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent {
      private DiscountStepsFragmentSubcomponentImpl(DiscountStepsFragment fragment) {
      }

      @Override
      public void inject(DiscountStepsFragment fragment) {
      }
    }

    private final class DiscountTipsFragmentSubcomponentBuilder extends PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder {
      private DiscountTipsFragment seedInstance;

      @Override
      public void seedInstance(DiscountTipsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DiscountTipsFragment.class);
        return new DiscountTipsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class DiscountTipsFragmentSubcomponentImpl implements PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent {
      private DiscountTipsFragmentSubcomponentImpl(DiscountTipsFragment fragment) {
      }

      @Override
      public void inject(DiscountTipsFragment fragment) {
      }
    }

    private final class DiscountAdsFragmentSubcomponentBuilder extends PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder {
      private DiscountAdsFragment seedInstance;

      @Override
      public void seedInstance(DiscountAdsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DiscountAdsFragment.class);
        return new DiscountAdsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class DiscountAdsFragmentSubcomponentImpl implements PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent {
      private DiscountAdsFragmentSubcomponentImpl(DiscountAdsFragment fragment) {
      }

      @Override
      public void inject(DiscountAdsFragment fragment) {
      }
    }

    private final class DiscountFragmentSubcomponentBuilder extends PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder {
      private DiscountFragment seedInstance;

      @Override
      public void seedInstance(DiscountFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DiscountFragment.class);
        return new DiscountFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class DiscountFragmentSubcomponentImpl implements PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent {
      private DiscountFragmentSubcomponentImpl(DiscountFragment fragment) {
      }

      @Override
      public void inject(DiscountFragment fragment) {
      }
    }

    private final class MyAdsFragmentSubcomponentBuilder extends PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder {
      private MyAdsFragment seedInstance;

      @Override
      public void seedInstance(MyAdsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, MyAdsFragment.class);
        return new MyAdsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * One of three fragments here that receive a GsonProvider; it uses the same outer provider as
     * AdvertFragment and AdvertLoanFragment.
     */
    private final class MyAdsFragmentSubcomponentImpl implements PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent {
      private MyAdsFragmentSubcomponentImpl(MyAdsFragment fragment) {
      }

      @Override
      public void inject(MyAdsFragment fragment) {
        injectMyAdsFragment(fragment);
      }

      /**
       * Returns its argument after setting the GsonProvider member, mirroring
       * injectAdvertFragment.
       */
      private MyAdsFragment injectMyAdsFragment(MyAdsFragment fragment) {
        // Called at injection time, so gsonProvider must already be assigned when this fragment is
        // attached.
        MyAdsFragment_MembersInjector.injectGsonProvider(fragment, gsonProvider.get());
        return fragment;
      }
    }

    private final class AdvertLoanFragmentSubcomponentBuilder extends PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder {
      private AdvertLoanFragment seedInstance;

      @Override
      public void seedInstance(AdvertLoanFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AdvertLoanFragment.class);
        return new AdvertLoanFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Same shape as the advert subcomponent: the seeded fragment is ignored and injection sets
     * only the GsonProvider member.
     */
    private final class AdvertLoanFragmentSubcomponentImpl implements PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent {
      private AdvertLoanFragmentSubcomponentImpl(AdvertLoanFragment fragment) {
      }

      @Override
      public void inject(AdvertLoanFragment fragment) {
        injectAdvertLoanFragment(fragment);
      }

      /**
       * Returns the same fragment after setting its one injected member.
       */
      private AdvertLoanFragment injectAdvertLoanFragment(AdvertLoanFragment fragment) {
        // A fresh get() per call; reinjecting replaces the previously set value.
        AdvertLoanFragment_MembersInjector.injectGsonProvider(fragment, gsonProvider.get());
        return fragment;
      }
    }

    private final class LeaveFeedbackFragmentSubcomponentBuilder extends PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder {
      private LeaveFeedbackFragment seedInstance;

      @Override
      public void seedInstance(LeaveFeedbackFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LeaveFeedbackFragment.class);
        return new LeaveFeedbackFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class LeaveFeedbackFragmentSubcomponentImpl implements PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent {
      private LeaveFeedbackFragmentSubcomponentImpl(LeaveFeedbackFragment fragment) {
      }

      @Override
      public void inject(LeaveFeedbackFragment fragment) {
      }
    }

    private final class WhatsAppSettingsFragmentSubcomponentBuilder extends PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder {
      private WhatsAppSettingsFragment seedInstance;

      @Override
      public void seedInstance(WhatsAppSettingsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, WhatsAppSettingsFragment.class);
        return new WhatsAppSettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class WhatsAppSettingsFragmentSubcomponentImpl implements PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent {
      private WhatsAppSettingsFragmentSubcomponentImpl(WhatsAppSettingsFragment fragment) {
      }

      @Override
      public void inject(WhatsAppSettingsFragment fragment) {
      }
    }

    private final class FeedbackSettingsFragmentSubcomponentBuilder extends PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder {
      private FeedbackSettingsFragment seedInstance;

      @Override
      public void seedInstance(FeedbackSettingsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent build(
          ) {
        Preconditions.checkBuilderRequirement(seedInstance, FeedbackSettingsFragment.class);
        return new FeedbackSettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class FeedbackSettingsFragmentSubcomponentImpl implements PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent {
      private FeedbackSettingsFragmentSubcomponentImpl(FeedbackSettingsFragment fragment) {
      }

      @Override
      public void inject(FeedbackSettingsFragment fragment) {
      }
    }

    /**
     * Its module method name says Page rather than Fragment, but it follows the same
     * seed-then-build rule as the other builders.
     */
    private final class KycCaptureIDPhotoFragmentSubcomponentBuilder extends PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder {
      private KycCaptureIDPhotoFragment seedInstance;

      @Override
      public void seedInstance(KycCaptureIDPhotoFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, KycCaptureIDPhotoFragment.class);
        return new KycCaptureIDPhotoFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Empty subcomponent: inject does nothing with the fragment.
     */
    private final class KycCaptureIDPhotoFragmentSubcomponentImpl implements PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent {
      private KycCaptureIDPhotoFragmentSubcomponentImpl(KycCaptureIDPhotoFragment fragment) {
      }

      @Override
      public void inject(KycCaptureIDPhotoFragment fragment) {
      }
    }
  }
}
