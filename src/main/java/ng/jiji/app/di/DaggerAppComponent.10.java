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

public final class DaggerAppComponent implements AppComponent {
    /**
     * This field is shared by every subcomponent nested in this class. It is not final, so it has
     * to be assigned before the first auction fragment injection reads it.
     */
    private Provider<GsonProvider> gsonProvider;

    /**
     * This activity subcomponent owns one builder and one implementation per fragment type. Every
     * builder follows the same rule: seedInstance is called with a non-null fragment, and then
     * build is called.
     */
    private final class FbVideoActivitySubcomponentImpl implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent {
      /**
       * This builder holds one auction fragment until build is called. Each build returns a new
       * subcomponent, so reusing a builder shares the seed but not the subcomponent.
       */
      private final class AuctionFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent.Builder {
        private AuctionFragment seedInstance;

        @Override
        public void seedInstance(AuctionFragment instance) {
          // A null fragment is rejected here with a NullPointerException, so build never sees a
          // null seed through this path. Seeding twice keeps only the last instance.
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent build() {
          // The build step fails with an IllegalStateException naming AuctionFragment if
          // seedInstance was never called. Callers must seed first and build after that.
          Preconditions.checkBuilderRequirement(seedInstance, AuctionFragment.class);
          return new AuctionFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class SingleSelectFragmentSubcomponentBuilder extends PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder {
        private SingleSelectFragment seedInstance;

        @Override
        public void seedInstance(SingleSelectFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, SingleSelectFragment.class);
          return new SingleSelectFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class FaqFragmentSubcomponentBuilder extends PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder {
        private FaqFragment seedInstance;

        @Override
        public void seedInstance(FaqFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, FaqFragment.class);
          return new FaqFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class SearchFragmentSubcomponentBuilder extends PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder {
        private SearchFragment seedInstance;

        @Override
        public void seedInstance(SearchFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, SearchFragment.class);
          return new SearchFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class WebFragmentSubcomponentBuilder extends PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder {
        private WebFragment seedInstance;

        @Override
        public void seedInstance(WebFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideWebFragment.WebFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, WebFragment.class);
          return new WebFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class LandingFragmentSubcomponentBuilder extends PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder {
        private LandingFragment seedInstance;

        @Override
        public void seedInstance(LandingFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, LandingFragment.class);
          return new LandingFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class LandingDiscountFragmentSubcomponentBuilder extends PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder {
        private LandingDiscountFragment seedInstance;

        @Override
        public void seedInstance(LandingDiscountFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, LandingDiscountFragment.class);
          return new LandingDiscountFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class SimilarFragmentSubcomponentBuilder extends PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder {
        private SimilarFragment seedInstance;

        @Override
        public void seedInstance(SimilarFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, SimilarFragment.class);
          return new SimilarFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class SavedFragmentSubcomponentBuilder extends PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder {
        private SavedFragment seedInstance;

        @Override
        public void seedInstance(SavedFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, SavedFragment.class);
          return new SavedFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class PhoneNumbersFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder {
        private PhoneNumbersFragment seedInstance;

        @Override
        public void seedInstance(PhoneNumbersFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, PhoneNumbersFragment.class);
          return new PhoneNumbersFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class PhoneChangeVariantsFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder {
        private PhoneChangeVariantsFragment seedInstance;

        @Override
        public void seedInstance(PhoneChangeVariantsFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeVariantsFragment.class);
          return new PhoneChangeVariantsFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class PhoneAddConfirmSmsFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder {
        private PhoneAddConfirmSmsFragment seedInstance;

        @Override
        public void seedInstance(PhoneAddConfirmSmsFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, PhoneAddConfirmSmsFragment.class);
          return new PhoneAddConfirmSmsFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class PhoneAddFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder {
        private PhoneAddFragment seedInstance;

        @Override
        public void seedInstance(PhoneAddFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, PhoneAddFragment.class);
          return new PhoneAddFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class PhoneChangeConfirmCallFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder {
        private PhoneChangeConfirmCallFragment seedInstance;

        @Override
        public void seedInstance(PhoneChangeConfirmCallFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeConfirmCallFragment.class);
          return new PhoneChangeConfirmCallFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class PhoneChangeFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder {
        private PhoneChangeFragment seedInstance;

        @Override
        public void seedInstance(PhoneChangeFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeFragment.class);
          return new PhoneChangeFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class PhoneConfirmFragmentSubcomponentBuilder extends PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder {
        private PhoneConfirmFragment seedInstance;

        @Override
        public void seedInstance(PhoneConfirmFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, PhoneConfirmFragment.class);
          return new PhoneConfirmFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class AdultConfirmationFragmentSubcomponentBuilder extends PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder {
        private AdultConfirmationFragment seedInstance;

        @Override
        public void seedInstance(AdultConfirmationFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, AdultConfirmationFragment.class);
          return new AdultConfirmationFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class RegionFragmentSubcomponentBuilder extends PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder {
        private RegionFragment seedInstance;

        @Override
        public void seedInstance(RegionFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, RegionFragment.class);
          return new RegionFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class FollowersFragmentSubcomponentBuilder extends PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder {
        private FollowersFragment seedInstance;

        @Override
        public void seedInstance(FollowersFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, FollowersFragment.class);
          return new FollowersFragmentSubcomponentImpl(seedInstance);
        }
      }

      private final class GalleryFragmentSubcomponentBuilder extends PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder {
        private GalleryFragment seedInstance;

        @Override
        public void seedInstance(GalleryFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, GalleryFragment.class);
          return new GalleryFragmentSubcomponentImpl(seedInstance);
        }
      }

      // Builds the auction gallery subcomponent declared on the outer component
      private final class AuctionGalleryFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder {
        private AuctionGalleryFragment seedInstance;

        @Override
        public void seedInstance(AuctionGalleryFragment instance) {
          this.seedInstance = Preconditions.checkNotNull(instance);
        }

        @Override
        public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent build() {
          Preconditions.checkBuilderRequirement(seedInstance, AuctionGalleryFragment.class);
          // The same seed-then-build rule applies here. A missing seed fails with an
          // IllegalStateException naming AuctionGalleryFragment.
          return new AuctionGalleryFragmentSubcomponentImpl(seedInstance);
        }
      }

      /**
       * Only this implementation injects a member. All the other fragment implementations below
       * have empty inject bodies.
       */
      private final class AuctionFragmentSubcomponentImpl implements PagesModule_ProvideAuctionFragment.AuctionFragmentSubcomponent {
        /**
         * The fragment argument is not stored. Injection acts on whatever fragment is later passed
         * to inject, which need not be the seed used to build this subcomponent.
         */
        private AuctionFragmentSubcomponentImpl(AuctionFragment fragment) {


        }

        @Override
        public void inject(AuctionFragment fragment) {
          // The return value of the helper is dropped because inject works on the passed fragment
          // in place.
          injectAuctionFragment(fragment);
        }

        /**
         * This sets the auction fragment's single injected member and returns the same instance it
         * was given. It is the only inject path in this subcomponent that touches outer state.
         */
        private AuctionFragment injectAuctionFragment(AuctionFragment instance) {
          // The provider is read from the outer component on every injection, so the outer
          // gsonProvider field must already hold a provider before any auction fragment is
          // injected. If it is still null, this line throws a NullPointerException. Each injection
          // calls get() again, so whether two fragments share one GsonProvider depends on how that
          // provider is bound.
          AuctionFragment_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
          return instance;
        }
      }

      /**
       * The constructor ignores its fragment, and nothing is kept per instance.
       */
      private final class SingleSelectFragmentSubcomponentImpl implements PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent {
        private SingleSelectFragmentSubcomponentImpl(SingleSelectFragment fragment) {


        }

        /**
         * This inject body is empty, so a SingleSelectFragment gets no fields from this component.
         * A new injected member would need code here, or it stays null.
         */
        @Override
        public void inject(SingleSelectFragment fragment) {
        }
      }

      /**
       * This implementation has no dependencies, so injecting a FaqFragment does nothing.
       */
      private final class FaqFragmentSubcomponentImpl implements PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent {
        private FaqFragmentSubcomponentImpl(FaqFragment fragment) {


        }

        @Override
        public void inject(FaqFragment fragment) {
        }
      }

      /**
       * Injection is empty for SearchFragment, and the seed fragment is discarded.
       */
      private final class SearchFragmentSubcomponentImpl implements PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent {
        private SearchFragmentSubcomponentImpl(SearchFragment fragment) {


        }

        @Override
        public void inject(SearchFragment fragment) {
        }
      }

      /**
       * Injection is empty for WebFragment, and the seed fragment is discarded.
       */
      private final class WebFragmentSubcomponentImpl implements PagesModule_ProvideWebFragment.WebFragmentSubcomponent {
        private WebFragmentSubcomponentImpl(WebFragment fragment) {


        }

        @Override
        public void inject(WebFragment fragment) {
        }
      }

      /**
       * Injection is empty for LandingFragment.
       */
      private final class LandingFragmentSubcomponentImpl implements PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent {
        private LandingFragmentSubcomponentImpl(LandingFragment fragment) {


        }

        @Override
        public void inject(LandingFragment fragment) {
        }
      }

      /**
       * Injection is empty for LandingDiscountFragment.
       */
      private final class LandingDiscountFragmentSubcomponentImpl implements PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent {
        private LandingDiscountFragmentSubcomponentImpl(LandingDiscountFragment fragment) {


        }

        @Override
        public void inject(LandingDiscountFragment fragment) {
        }
      }

      /**
       * Injection is empty for SimilarFragment.
       */
      private final class SimilarFragmentSubcomponentImpl implements PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent {
        private SimilarFragmentSubcomponentImpl(SimilarFragment fragment) {


        }

        @Override
        public void inject(SimilarFragment fragment) {
        }
      }

      /**
       * Injection is empty for SavedFragment.
       */
      private final class SavedFragmentSubcomponentImpl implements PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent {
        private SavedFragmentSubcomponentImpl(SavedFragment fragment) {


        }

        @Override
        public void inject(SavedFragment fragment) {
        }
      }

      /**
       * Injection is empty for PhoneNumbersFragment.
       */
      private final class PhoneNumbersFragmentSubcomponentImpl implements PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent {
        private PhoneNumbersFragmentSubcomponentImpl(PhoneNumbersFragment fragment) {


        }

        @Override
        public void inject(PhoneNumbersFragment fragment) {
        }
      }

      /**
       * Injection is empty for PhoneChangeVariantsFragment.
       */
      private final class PhoneChangeVariantsFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent {
        private PhoneChangeVariantsFragmentSubcomponentImpl(PhoneChangeVariantsFragment fragment) {


        }

        @Override
        public void inject(PhoneChangeVariantsFragment fragment) {
        }
      }

      /**
       * Injection is empty for PhoneAddConfirmSmsFragment.
       */
      private final class PhoneAddConfirmSmsFragmentSubcomponentImpl implements PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent {
        private PhoneAddConfirmSmsFragmentSubcomponentImpl(PhoneAddConfirmSmsFragment fragment) {


        }

        @Override
        public void inject(PhoneAddConfirmSmsFragment fragment) {
        }
      }

      /**
       * Injection is empty for PhoneAddFragment.
       */
      private final class PhoneAddFragmentSubcomponentImpl implements PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent {
        private PhoneAddFragmentSubcomponentImpl(PhoneAddFragment fragment) {


        }

        @Override
        public void inject(PhoneAddFragment fragment) {
        }
      }

      /**
       * Injection is empty for PhoneChangeConfirmCallFragment.
       */
      private final class PhoneChangeConfirmCallFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent {
        private PhoneChangeConfirmCallFragmentSubcomponentImpl(PhoneChangeConfirmCallFragment fragment) {


        }

        @Override
        public void inject(PhoneChangeConfirmCallFragment fragment) {
        }
      }

      /**
       * Injection is empty for PhoneChangeFragment.
       */
      private final class PhoneChangeFragmentSubcomponentImpl implements PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent {
        private PhoneChangeFragmentSubcomponentImpl(PhoneChangeFragment fragment) {


        }

        @Override
        public void inject(PhoneChangeFragment fragment) {
        }
      }

      /**
       * Injection is empty for PhoneConfirmFragment.
       */
      private final class PhoneConfirmFragmentSubcomponentImpl implements PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent {
        private PhoneConfirmFragmentSubcomponentImpl(PhoneConfirmFragment fragment) {


        }

        @Override
        public void inject(PhoneConfirmFragment fragment) {
        }
      }

      /**
       * Injection is empty for AdultConfirmationFragment.
       */
      private final class AdultConfirmationFragmentSubcomponentImpl implements PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent {
        private AdultConfirmationFragmentSubcomponentImpl(AdultConfirmationFragment fragment) {


        }

        @Override
        public void inject(AdultConfirmationFragment fragment) {
        }
      }

      /**
       * Injection is empty for RegionFragment.
       */
      private final class RegionFragmentSubcomponentImpl implements PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent {
        private RegionFragmentSubcomponentImpl(RegionFragment fragment) {


        }

        @Override
        public void inject(RegionFragment fragment) {
        }
      }

      /**
       * Injection is empty for FollowersFragment.
       */
      private final class FollowersFragmentSubcomponentImpl implements PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent {
        private FollowersFragmentSubcomponentImpl(FollowersFragment fragment) {


        }

        @Override
        public void inject(FollowersFragment fragment) {
        }
      }

      /**
       * Injection is empty for GalleryFragment.
       */
      private final class GalleryFragmentSubcomponentImpl implements PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent {
        private GalleryFragmentSubcomponentImpl(GalleryFragment fragment) {


        }

        @Override
        public void inject(GalleryFragment fragment) {
        }
      }
    }
}
