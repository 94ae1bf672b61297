package ng.jiji.app.di;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment;
import ng.jiji.app.ui.auction.AuctionFragment;
import ng.jiji.app.ui.auction.AuctionFragment_MembersInjector;
import ng.jiji.app.ui.faq.FaqFragment;
import ng.jiji.app.ui.followers.FollowersFragment;
import ng.jiji.app.ui.gallery.GalleryFragment;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment;
import ng.jiji.app.ui.landing.LandingFragment;
import ng.jiji.app.ui.landing_discount.LandingDiscountFragment;
import ng.jiji.app.ui.region.RegionFragment;
import ng.jiji.app.ui.saved.SavedFragment;
import ng.jiji.app.ui.search.SearchFragment;
import ng.jiji.app.ui.select.SingleSelectFragment;
import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment;
import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddFragment;
import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsFragment;
import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallFragment;
import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment;
import ng.jiji.app.ui.similar.SimilarFragment;
import ng.jiji.app.ui.web.WebFragment;

/**
 * Holds one Dagger-style subcomponent builder and implementation per fragment type; only
 * AuctionFragment receives any members here, and every other inject method is a no-op.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Read on every AuctionFragment injection through the outer-instance reference, so it must be
   * assigned before any AuctionFragment subcomponent injects; if it is still null at that point,
   * get() throws a NullPointerException.
   */
  private Provider<GsonProvider> gsonProvider;

  /**
   * The fragment builders and implementations are inner, non-static classes, so they can reach
   * DaggerAppComponent.this, the enclosing AppComponent that holds the shared providers.
   */
  private final class RegionTreePickerActivitySubcomponentImpl implements ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent {

    private final class PhoneNumbersFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder {
      private PhoneNumbersFragment seedInstance;

      @Override
      public void seedInstance(PhoneNumbersFragment fragment) {
        // checkNotNull throws on a null fragment, so the builder never holds a null seed once this
        // call returns.
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent build() {
        // Fails with an IllegalStateException naming PhoneNumbersFragment if build runs before
        // seedInstance; every builder below follows the same rule of seeding first, then building.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneNumbersFragment.class);
        // Each build call creates a new subcomponent, so building twice from one builder yields
        // two separate instances sharing the same fragment.
        return new PhoneNumbersFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class GalleryFragmentSubcomponentBuilder extends PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder {
      private GalleryFragment seedInstance;

      @Override
      public void seedInstance(GalleryFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, GalleryFragment.class);
        return new GalleryFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionGalleryFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder {
      private AuctionGalleryFragment seedInstance;

      @Override
      public void seedInstance(AuctionGalleryFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuctionGalleryFragment.class);
        return new AuctionGalleryFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FollowersFragmentSubcomponentBuilder extends PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder {
      private FollowersFragment seedInstance;

      @Override
      public void seedInstance(FollowersFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FollowersFragment.class);
        return new FollowersFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class RegionFragmentSubcomponentBuilder extends PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder {
      private RegionFragment seedInstance;

      @Override
      public void seedInstance(RegionFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, RegionFragment.class);
        return new RegionFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AdultConfirmationFragmentSubcomponentBuilder extends PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder {
      private AdultConfirmationFragment seedInstance;

      @Override
      public void seedInstance(AdultConfirmationFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AdultConfirmationFragment.class);
        return new AdultConfirmationFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneConfirmFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder {
      private PhoneConfirmFragment seedInstance;

      @Override
      public void seedInstance(PhoneConfirmFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PhoneConfirmFragment.class);
        return new PhoneConfirmFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneChangeFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder {
      private PhoneChangeFragment seedInstance;

      @Override
      public void seedInstance(PhoneChangeFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeFragment.class);
        return new PhoneChangeFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneChangeConfirmCallFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder {
      private PhoneChangeConfirmCallFragment seedInstance;

      @Override
      public void seedInstance(PhoneChangeConfirmCallFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeConfirmCallFragment.class);
        return new PhoneChangeConfirmCallFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneAddFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder {
      private PhoneAddFragment seedInstance;

      @Override
      public void seedInstance(PhoneAddFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PhoneAddFragment.class);
        return new PhoneAddFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneAddConfirmSmsFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder {
      private PhoneAddConfirmSmsFragment seedInstance;

      @Override
      public void seedInstance(PhoneAddConfirmSmsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PhoneAddConfirmSmsFragment.class);
        return new PhoneAddConfirmSmsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneChangeVariantsFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder {
      private PhoneChangeVariantsFragment seedInstance;

      @Override
      public void seedInstance(PhoneChangeVariantsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeVariantsFragment.class);
        return new PhoneChangeVariantsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Both the constructor and inject are empty, so injecting a PhoneNumbersFragment sets no
     * fields; adding an injected member to that fragment requires a matching call here.
     */
    private final class PhoneNumbersFragmentSubcomponentImpl implements PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent {
      private PhoneNumbersFragmentSubcomponentImpl(PhoneNumbersFragment fragment) {

      }

      @Override
      public void inject(PhoneNumbersFragment fragment) {

      }
    }

    private final class SavedFragmentSubcomponentBuilder extends PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder {
      private SavedFragment seedInstance;

      @Override
      public void seedInstance(SavedFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SavedFragment.class);
        return new SavedFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SimilarFragmentSubcomponentBuilder extends PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder {
      private SimilarFragment seedInstance;

      @Override
      public void seedInstance(SimilarFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SimilarFragment.class);
        return new SimilarFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class LandingDiscountFragmentSubcomponentBuilder extends PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder {
      private LandingDiscountFragment seedInstance;

      @Override
      public void seedInstance(LandingDiscountFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LandingDiscountFragment.class);
        return new LandingDiscountFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class LandingFragmentSubcomponentBuilder extends PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder {
      private LandingFragment seedInstance;

      @Override
      public void seedInstance(LandingFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LandingFragment.class);
        return new LandingFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class WebFragmentSubcomponentBuilder extends PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder {
      private WebFragment seedInstance;

      @Override
      public void seedInstance(WebFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideWebFragment.WebFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, WebFragment.class);
        return new WebFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SearchFragmentSubcomponentBuilder extends PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder {
      private SearchFragment seedInstance;

      @Override
      public void seedInstance(SearchFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SearchFragment.class);
        return new SearchFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FaqFragmentSubcomponentBuilder extends PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder {
      private FaqFragment seedInstance;

      @Override
      public void seedInstance(FaqFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FaqFragment.class);
        return new FaqFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SingleSelectFragmentSubcomponentBuilder extends PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder {
      private SingleSelectFragment seedInstance;

      @Override
      public void seedInstance(SingleSelectFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SingleSelectFragment.class);
        return new SingleSelectFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * This builder only stores its seed and declares no build method of its own, so nothing in it
     * creates AuctionFragmentSubcomponentImpl.
     */
    private final class AuctionFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder {
      private AuctionFragment seedInstance;

      /**
       * Rejects a null fragment immediately, so a null seed fails here rather than later when the
       * fragment is used.
       */
      @Override
      public void seedInstance(AuctionFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }
    }

    /**
     * Injects nothing into GalleryFragment; the seeded fragment passed to the constructor is
     * discarded.
     */
    private final class GalleryFragmentSubcomponentImpl implements PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent {
      private GalleryFragmentSubcomponentImpl(GalleryFragment fragment) {

      }

      @Override
      public void inject(GalleryFragment fragment) {

      }
    }

    private final class FollowersFragmentSubcomponentImpl implements PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent {
      private FollowersFragmentSubcomponentImpl(FollowersFragment fragment) {

      }

      @Override
      public void inject(FollowersFragment fragment) {

      }
    }

    private final class RegionFragmentSubcomponentImpl implements PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent {
      private RegionFragmentSubcomponentImpl(RegionFragment fragment) {

      }

      @Override
      public void inject(RegionFragment fragment) {

      }
    }

    private final class AdultConfirmationFragmentSubcomponentImpl implements PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent {
      private AdultConfirmationFragmentSubcomponentImpl(AdultConfirmationFragment fragment) {

      }

      @Override
      public void inject(AdultConfirmationFragment fragment) {

      }
    }

    private final class PhoneConfirmFragmentSubcomponentImpl implements PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent {
      private PhoneConfirmFragmentSubcomponentImpl(PhoneConfirmFragment fragment) {

      }

      @Override
      public void inject(PhoneConfirmFragment fragment) {

      }
    }

    private final class PhoneChangeFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent {
      private PhoneChangeFragmentSubcomponentImpl(PhoneChangeFragment fragment) {

      }

      @Override
      public void inject(PhoneChangeFragment fragment) {

      }
    }

    private final class PhoneChangeConfirmCallFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent {
      private PhoneChangeConfirmCallFragmentSubcomponentImpl(PhoneChangeConfirmCallFragment fragment) {

      }

      @Override
      public void inject(PhoneChangeConfirmCallFragment fragment) {

      }
    }

    private final class PhoneAddFragmentSubcomponentImpl implements PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent {
      private PhoneAddFragmentSubcomponentImpl(PhoneAddFragment fragment) {

      }

      @Override
      public void inject(PhoneAddFragment fragment) {

      }
    }

    private final class PhoneAddConfirmSmsFragmentSubcomponentImpl implements PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent {
      private PhoneAddConfirmSmsFragmentSubcomponentImpl(PhoneAddConfirmSmsFragment fragment) {

      }

      @Override
      public void inject(PhoneAddConfirmSmsFragment fragment) {

      }
    }

    private final class PhoneChangeVariantsFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent {
      private PhoneChangeVariantsFragmentSubcomponentImpl(PhoneChangeVariantsFragment fragment) {

      }

      @Override
      public void inject(PhoneChangeVariantsFragment fragment) {

      }
    }

    private final class SavedFragmentSubcomponentImpl implements PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent {
      private SavedFragmentSubcomponentImpl(SavedFragment fragment) {

      }

      @Override
      public void inject(SavedFragment fragment) {

      }
    }

    private final class SimilarFragmentSubcomponentImpl implements PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent {
      private SimilarFragmentSubcomponentImpl(SimilarFragment fragment) {

      }

      @Override
      public void inject(SimilarFragment fragment) {

      }
    }

    private final class LandingDiscountFragmentSubcomponentImpl implements PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent {
      private LandingDiscountFragmentSubcomponentImpl(LandingDiscountFragment fragment) {

      }

      @Override
      public void inject(LandingDiscountFragment fragment) {

      }
    }

    private final class LandingFragmentSubcomponentImpl implements PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent {
      private LandingFragmentSubcomponentImpl(LandingFragment fragment) {

      }

      @Override
      public void inject(LandingFragment fragment) {

      }
    }

    private final class WebFragmentSubcomponentImpl implements PagesModule_ProvideWebFragment.WebFragmentSubcomponent {
      private WebFragmentSubcomponentImpl(WebFragment fragment) {

      }

      @Override
      public void inject(WebFragment fragment) {

      }
    }

    private final class SearchFragmentSubcomponentImpl implements PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent {
      private SearchFragmentSubcomponentImpl(SearchFragment fragment) {

      }

      @Override
      public void inject(SearchFragment fragment) {

      }
    }

    private final class FaqFragmentSubcomponentImpl implements PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent {
      private FaqFragmentSubcomponentImpl(FaqFragment fragment) {

      }

      @Override
      public void inject(FaqFragment fragment) {

      }
    }

    private final class SingleSelectFragmentSubcomponentImpl implements PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent {
      private SingleSelectFragmentSubcomponentImpl(SingleSelectFragment fragment) {

      }

      @Override
      public void inject(SingleSelectFragment fragment) {

      }
    }

    /**
     * The fragment passed to the constructor is not kept; inject acts only on the fragment passed
     * to it.
     */
    private final class AuctionFragmentSubcomponentImpl implements PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent {
      private AuctionFragmentSubcomponentImpl(AuctionFragment fragment) {

      }

      /**
       * Unlike every other fragment subcomponent in this class, this one performs real injection,
       * so it relies on the outer gsonProvider field being set.
       */
      @Override
      public void inject(AuctionFragment fragment) {
        injectAuctionFragment(fragment);
      }

      /**
       * Returns the same instance it was given, so the call can be chained; inject ignores the
       * return value.
       */
      private AuctionFragment injectAuctionFragment(AuctionFragment instance) {
        // Calls gsonProvider.get() once per injection, so every inject call fetches a value
        // afresh; whether that value is shared or new each time depends on how the provider is
        // bound.
        AuctionFragment_MembersInjector.injectGsonProvider(instance, DaggerAppComponent.this.gsonProvider.get());
        return instance;
      }
    }
  }
}
