package ng.jiji.app.di;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDPhotoFragment;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackFragment;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsFragment;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.advert.AdvertFragment;
import ng.jiji.app.ui.advert.AdvertFragment_MembersInjector;
import ng.jiji.app.ui.auction.AuctionFragment;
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

public final class DaggerAppComponent implements AppComponent {
  /**
   * Every subcomponent below reads this one outer field, which is why the nested classes are inner
   * rather than static. Each injection calls get() again, so whether fragments share one
   * GsonProvider depends on how this provider is bound, not on these classes.
   */
  private Provider<GsonProvider> gsonProvider;

  /**
   * This holds one subcomponent and builder pair per fragment page opened inside the region tree
   * picker. Only AdvertFragment, MyAdsFragment and AdvertLoanFragment receive any members. The
   * other inject methods leave the fragment untouched.
   */
  private final class RegionTreePickerActivitySubcomponentImpl
      implements ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent {

    /**
     * The fragment handed to the constructor is not stored. Injection works only on the instance
     * later passed to inject, which need not be the seeded one.
     */
    private final class AdvertFragmentSubcomponentImpl
        implements PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent {
      /**
       * The argument is discarded. Its purpose is to make build() fail on a missing seed before an
       * instance exists.
       */
      private AdvertFragmentSubcomponentImpl(AdvertFragment fragment) {
      }

      @Override
      public void inject(AdvertFragment fragment) {
        injectAdvertFragment(fragment);
      }

      /**
       * This returns the same instance it received, so calls can be chained. inject ignores the
       * return value.
       */
      private AdvertFragment injectAdvertFragment(AdvertFragment instance) {
        // get() is called once per inject call, so a fragment injected twice receives whatever the
        // provider hands out at that moment.
        AdvertFragment_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
        return instance;
      }
    }

    /**
     * The builder holds the one fragment it will build for. The seed must be set before build(),
     * or build() fails.
     */
    private final class AdvertFragmentSubcomponentBuilder
        extends PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.Builder {
      private AdvertFragment seedInstance;

      @Override
      public void seedInstance(AdvertFragment instance) {
        // This rejects null at once with a NullPointerException, so a null fragment never reaches
        // build().
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent build() {
        // If seedInstance was never called, this throws IllegalStateException naming
        // AdvertFragment instead of building a subcomponent with no seed.
        Preconditions.checkBuilderRequirement(seedInstance, AdvertFragment.class);
        return new AdvertFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class DeliveryOptionFragmentSubcomponentImpl
        implements PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent {
      /**
       * The fragment is not kept. Its only role is to satisfy the builder contract.
       */
      private DeliveryOptionFragmentSubcomponentImpl(DeliveryOptionFragment fragment) {
      }

      /**
       * No members are injected. Calling this is harmless and leaves every field of the fragment
       * as it was.
       */
      @Override
      public void inject(DeliveryOptionFragment fragment) {
      }
    }

    private final class DeliveryOptionFragmentSubcomponentBuilder
        extends PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent.Builder {
      private DeliveryOptionFragment seedInstance;

      @Override
      public void seedInstance(DeliveryOptionFragment instance) {
        // A null argument throws here, so the field can be null only when seedInstance was never
        // called.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideDeliveryOptionFragment.DeliveryOptionFragmentSubcomponent build() {
        // A missing seed fails here with IllegalStateException, before any subcomponent exists.
        Preconditions.checkBuilderRequirement(seedInstance, DeliveryOptionFragment.class);
        return new DeliveryOptionFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class DeliveryOptionsFragmentSubcomponentImpl
        implements PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent {
      private DeliveryOptionsFragmentSubcomponentImpl(DeliveryOptionsFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(DeliveryOptionsFragment fragment) {
      }
    }

    private final class DeliveryOptionsFragmentSubcomponentBuilder
        extends PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent.Builder {
      private DeliveryOptionsFragment seedInstance;

      @Override
      public void seedInstance(DeliveryOptionsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideDeliveryFragment.DeliveryOptionsFragmentSubcomponent build() {
        // This throws IllegalStateException if seedInstance was skipped.
        Preconditions.checkBuilderRequirement(seedInstance, DeliveryOptionsFragment.class);
        return new DeliveryOptionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class StoreFragmentSubcomponentImpl
        implements PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent {
      private StoreFragmentSubcomponentImpl(StoreFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(StoreFragment fragment) {
      }
    }

    private final class StoreFragmentSubcomponentBuilder
        extends PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.Builder {
      private StoreFragment seedInstance;

      @Override
      public void seedInstance(StoreFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, StoreFragment.class);
        return new StoreFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class StoresFragmentSubcomponentImpl
        implements PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent {
      private StoresFragmentSubcomponentImpl(StoresFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(StoresFragment fragment) {
      }
    }

    private final class StoresFragmentSubcomponentBuilder
        extends PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.Builder {
      private StoresFragment seedInstance;

      @Override
      public void seedInstance(StoresFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, StoresFragment.class);
        return new StoresFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class BusinessCompanyFragmentSubcomponentImpl
        implements PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent {
      private BusinessCompanyFragmentSubcomponentImpl(BusinessCompanyFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(BusinessCompanyFragment fragment) {
      }
    }

    private final class BusinessCompanyFragmentSubcomponentBuilder
        extends PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.Builder {
      private BusinessCompanyFragment seedInstance;

      @Override
      public void seedInstance(BusinessCompanyFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, BusinessCompanyFragment.class);
        return new BusinessCompanyFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SellOnlineFragmentSubcomponentImpl
        implements PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent {
      private SellOnlineFragmentSubcomponentImpl(SellOnlineFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(SellOnlineFragment fragment) {
      }
    }

    private final class SellOnlineFragmentSubcomponentBuilder
        extends PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.Builder {
      private SellOnlineFragment seedInstance;

      @Override
      public void seedInstance(SellOnlineFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SellOnlineFragment.class);
        return new SellOnlineFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SubCategoriesFragmentSubcomponentImpl
        implements PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent {
      private SubCategoriesFragmentSubcomponentImpl(SubCategoriesFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(SubCategoriesFragment fragment) {
      }
    }

    private final class SubCategoriesFragmentSubcomponentBuilder
        extends PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.Builder {
      private SubCategoriesFragment seedInstance;

      @Override
      public void seedInstance(SubCategoriesFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SubCategoriesFragment.class);
        return new SubCategoriesFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class HomeFragmentSubcomponentImpl
        implements PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent {
      private HomeFragmentSubcomponentImpl(HomeFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(HomeFragment fragment) {
      }
    }

    private final class HomeFragmentSubcomponentBuilder
        extends PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.Builder {
      private HomeFragment seedInstance;

      @Override
      public void seedInstance(HomeFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, HomeFragment.class);
        return new HomeFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class DiscountStepsFragmentSubcomponentImpl
        implements PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent {
      private DiscountStepsFragmentSubcomponentImpl(DiscountStepsFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(DiscountStepsFragment fragment) {
      }
    }

    private final class DiscountStepsFragmentSubcomponentBuilder
        extends PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.Builder {
      private DiscountStepsFragment seedInstance;

      @Override
      public void seedInstance(DiscountStepsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DiscountStepsFragment.class);
        return new DiscountStepsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class DiscountTipsFragmentSubcomponentImpl
        implements PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent {
      private DiscountTipsFragmentSubcomponentImpl(DiscountTipsFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(DiscountTipsFragment fragment) {
      }
    }

    private final class DiscountTipsFragmentSubcomponentBuilder
        extends PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.Builder {
      private DiscountTipsFragment seedInstance;

      @Override
      public void seedInstance(DiscountTipsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DiscountTipsFragment.class);
        return new DiscountTipsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class DiscountAdsFragmentSubcomponentImpl
        implements PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent {
      private DiscountAdsFragmentSubcomponentImpl(DiscountAdsFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(DiscountAdsFragment fragment) {
      }
    }

    private final class DiscountAdsFragmentSubcomponentBuilder
        extends PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.Builder {
      private DiscountAdsFragment seedInstance;

      @Override
      public void seedInstance(DiscountAdsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DiscountAdsFragment.class);
        return new DiscountAdsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class DiscountFragmentSubcomponentImpl
        implements PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent {
      private DiscountFragmentSubcomponentImpl(DiscountFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(DiscountFragment fragment) {
      }
    }

    private final class DiscountFragmentSubcomponentBuilder
        extends PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.Builder {
      private DiscountFragment seedInstance;

      @Override
      public void seedInstance(DiscountFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DiscountFragment.class);
        return new DiscountFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Like the advert subcomponent, this injects only the GsonProvider. The fragment passed to the
     * constructor is dropped.
     */
    private final class MyAdsFragmentSubcomponentImpl
        implements PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent {
      private MyAdsFragmentSubcomponentImpl(MyAdsFragment fragment) {
      }

      @Override
      public void inject(MyAdsFragment fragment) {
        // Members are set on the fragment passed here, not on the one the builder was seeded with.
        injectMyAdsFragment(fragment);
      }

      private MyAdsFragment injectMyAdsFragment(MyAdsFragment instance) {
        // This is the same per-call get() as in the other injectors. The three fragments that take
        // a GsonProvider each fetch it independently.
        MyAdsFragment_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
        return instance;
      }
    }

    /**
     * The seed is required. build() throws IllegalStateException naming MyAdsFragment when it is
     * absent.
     */
    private final class MyAdsFragmentSubcomponentBuilder
        extends PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.Builder {
      private MyAdsFragment seedInstance;

      @Override
      public void seedInstance(MyAdsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, MyAdsFragment.class);
        return new MyAdsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * This injects only the GsonProvider into the loan fragment.
     */
    private final class AdvertLoanFragmentSubcomponentImpl
        implements PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent {
      private AdvertLoanFragmentSubcomponentImpl(AdvertLoanFragment fragment) {
      }

      @Override
      public void inject(AdvertLoanFragment fragment) {
        // This works on the argument, and the returned reference is not used.
        injectAdvertLoanFragment(fragment);
      }

      private AdvertLoanFragment injectAdvertLoanFragment(AdvertLoanFragment instance) {
        // This uses the per-call get() too, so the loan fragment holds no reference shared with
        // this subcomponent beyond what the provider returns.
        AdvertLoanFragment_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class AdvertLoanFragmentSubcomponentBuilder
        extends PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.Builder {
      private AdvertLoanFragment seedInstance;

      @Override
      public void seedInstance(AdvertLoanFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent build() {
        // A missing seed throws IllegalStateException here, so the impl is never built without
        // one.
        Preconditions.checkBuilderRequirement(seedInstance, AdvertLoanFragment.class);
        return new AdvertLoanFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class LeaveFeedbackFragmentSubcomponentImpl
        implements PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent {
      private LeaveFeedbackFragmentSubcomponentImpl(LeaveFeedbackFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(LeaveFeedbackFragment fragment) {
      }
    }

    private final class LeaveFeedbackFragmentSubcomponentBuilder
        extends PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.Builder {
      private LeaveFeedbackFragment seedInstance;

      @Override
      public void seedInstance(LeaveFeedbackFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LeaveFeedbackFragment.class);
        return new LeaveFeedbackFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class WhatsAppSettingsFragmentSubcomponentImpl
        implements PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent {
      private WhatsAppSettingsFragmentSubcomponentImpl(WhatsAppSettingsFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(WhatsAppSettingsFragment fragment) {
      }
    }

    private final class WhatsAppSettingsFragmentSubcomponentBuilder
        extends PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent.Builder {
      private WhatsAppSettingsFragment seedInstance;

      @Override
      public void seedInstance(WhatsAppSettingsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideWhatsAppSettingsFragment.WhatsAppSettingsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, WhatsAppSettingsFragment.class);
        return new WhatsAppSettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FeedbackSettingsFragmentSubcomponentImpl
        implements PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent {
      private FeedbackSettingsFragmentSubcomponentImpl(FeedbackSettingsFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(FeedbackSettingsFragment fragment) {
      }
    }

    private final class FeedbackSettingsFragmentSubcomponentBuilder
        extends PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder {
      private FeedbackSettingsFragment seedInstance;

      @Override
      public void seedInstance(FeedbackSettingsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FeedbackSettingsFragment.class);
        return new FeedbackSettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycCaptureIDPhotoFragmentSubcomponentImpl
        implements PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent {
      private KycCaptureIDPhotoFragmentSubcomponentImpl(KycCaptureIDPhotoFragment fragment) {
      }

      /**
       * No members are injected into this fragment.
       */
      @Override
      public void inject(KycCaptureIDPhotoFragment fragment) {
      }
    }

    private final class KycCaptureIDPhotoFragmentSubcomponentBuilder
        extends PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder {
      private KycCaptureIDPhotoFragment seedInstance;

      @Override
      public void seedInstance(KycCaptureIDPhotoFragment instance) {
        // Null is refused here just as in the other builders.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }
    }

    private final class AuctionFragmentSubcomponentBuilder
        extends PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder {
      private AuctionFragment seedInstance;

      @Override
      public PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent build() {
        // This throws IllegalStateException naming AuctionFragment while seedInstance is still
        // null.
        Preconditions.checkBuilderRequirement(seedInstance, AuctionFragment.class);
        return new AuctionFragmentSubcomponentImpl(seedInstance);
      }
    }
  }
}
