package ng.jiji.app.di;

import dagger.internal.Preconditions;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment;
import ng.jiji.app.ui.faq.FaqFragment;
import ng.jiji.app.ui.followers.FollowersFragment;
import ng.jiji.app.ui.gallery.GalleryFragment;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment;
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
 * This is the application-level implementation of AppComponent. Fragment subcomponents are nested
 * under the activity subcomponent, so each one is reached through a JijiActivity subcomponent.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * This is the subcomponent for a single JijiActivity. Every fragment builder and implementation
   * below is an inner, non-static class, so each instance is tied to the enclosing activity
   * subcomponent that created it.
   */
  private final class JijiActivitySubcomponentImpl
      implements ActivityModule_MainActivity.JijiActivitySubcomponent {
    /**
     * This is the activity this subcomponent was created for. It is final, so it stays fixed for
     * the subcomponent's whole lifetime.
     */
    private final JijiActivity seedInstance;

    // Fragment subcomponents: each builder checks its fragment and creates the matching subcomponent.

    private final class AdvertGalleryFragmentSubcomponentBuilder
        extends PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder {
      /**
       * This holds the last fragment passed to seedInstance. A second call replaces the first, and
       * build() uses whichever was set most recently.
       */
      private AdvertGalleryFragment seedInstance;

      /**
       * checkNotNull rejects a null fragment with a NullPointerException at seeding time. Because
       * of this, the only way seedInstance can be null in build() is if seeding never happened.
       */
      @Override
      public void seedInstance(AdvertGalleryFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      /**
       * Every builder below follows the same contract as this one: call seedInstance with a
       * non-null fragment first, then call build().
       */
      @Override
      public PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent build() {
        // build() throws IllegalStateException, naming AdvertGalleryFragment, if seedInstance was
        // never called. A missing fragment therefore fails when the subcomponent is built, not
        // later when it is used.
        Preconditions.checkBuilderRequirement(seedInstance, AdvertGalleryFragment.class);
        // Each call to build() creates a new subcomponent. Calling build() twice on one builder
        // gives two distinct instances seeded with the same fragment.
        return new AdvertGalleryFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AdvertGalleryFragmentSubcomponentImpl
        implements PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent {
      /**
       * The constructor ignores its fragment argument and keeps no field. The fragment passed to
       * build() is therefore not retained by the subcomponent.
       */
      private AdvertGalleryFragmentSubcomponentImpl(AdvertGalleryFragment fragment) {}


      /**
       * inject sets nothing on the fragment and reads nothing from it. Calling it any number of
       * times, with any fragment of this type, leaves that fragment unchanged.
       */
      @Override
      public void inject(AdvertGalleryFragment fragment) {
      }
    }

    private final class AuctionGalleryFragmentSubcomponentBuilder
        extends PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent.Builder {
      /**
       * Same rule as the advert gallery builder: a null fragment is rejected here, and building
       * without seeding fails in build().
       */
      private AuctionGalleryFragment seedInstance;

      @Override
      public void seedInstance(AuctionGalleryFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent build() {
        // This throws IllegalStateException, naming AuctionGalleryFragment, if no fragment was
        // seeded before build().
        Preconditions.checkBuilderRequirement(seedInstance, AuctionGalleryFragment.class);
        return new AuctionGalleryFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionGalleryFragmentSubcomponentImpl
        implements PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent {
      /**
       * The fragment is accepted but not stored, so the subcomponent holds no reference to it.
       */
      private AuctionGalleryFragmentSubcomponentImpl(AuctionGalleryFragment fragment) {}


      /**
       * This leaves the auction gallery fragment untouched.
       */
      @Override
      public void inject(AuctionGalleryFragment fragment) {
      }
    }

    private final class GalleryFragmentSubcomponentBuilder
        extends PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.Builder {
      private GalleryFragment seedInstance;

      @Override
      public void seedInstance(GalleryFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming GalleryFragment, when build() is called
        // before seedInstance.
        Preconditions.checkBuilderRequirement(seedInstance, GalleryFragment.class);
        return new GalleryFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class GalleryFragmentSubcomponentImpl
        implements PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent {
      private GalleryFragmentSubcomponentImpl(GalleryFragment fragment) {}


      @Override
      public void inject(GalleryFragment fragment) {
      }
    }

    private final class FollowersFragmentSubcomponentBuilder
        extends PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent.Builder {
      private FollowersFragment seedInstance;

      @Override
      public void seedInstance(FollowersFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming FollowersFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, FollowersFragment.class);
        return new FollowersFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FollowersFragmentSubcomponentImpl
        implements PagesModule_ProvideFollowersFragment.FollowersFragmentSubcomponent {
      private FollowersFragmentSubcomponentImpl(FollowersFragment fragment) {}


      @Override
      public void inject(FollowersFragment fragment) {
      }
    }

    private final class RegionFragmentSubcomponentBuilder
        extends PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent.Builder {
      private RegionFragment seedInstance;

      @Override
      public void seedInstance(RegionFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming RegionFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, RegionFragment.class);
        return new RegionFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class RegionFragmentSubcomponentImpl
        implements PagesModule_ProvideRegionFragment.RegionFragmentSubcomponent {
      private RegionFragmentSubcomponentImpl(RegionFragment fragment) {}


      @Override
      public void inject(RegionFragment fragment) {
      }
    }

    private final class AdultConfirmationFragmentSubcomponentBuilder
        extends PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.Builder {
      private AdultConfirmationFragment seedInstance;

      @Override
      public void seedInstance(AdultConfirmationFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming AdultConfirmationFragment, when no
        // fragment was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, AdultConfirmationFragment.class);
        return new AdultConfirmationFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AdultConfirmationFragmentSubcomponentImpl
        implements PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent {
      private AdultConfirmationFragmentSubcomponentImpl(AdultConfirmationFragment fragment) {}


      @Override
      public void inject(AdultConfirmationFragment fragment) {
      }
    }

    private final class PhoneConfirmFragmentSubcomponentBuilder
        extends PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.Builder {
      private PhoneConfirmFragment seedInstance;

      @Override
      public void seedInstance(PhoneConfirmFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming PhoneConfirmFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneConfirmFragment.class);
        return new PhoneConfirmFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneConfirmFragmentSubcomponentImpl
        implements PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent {
      private PhoneConfirmFragmentSubcomponentImpl(PhoneConfirmFragment fragment) {}


      @Override
      public void inject(PhoneConfirmFragment fragment) {
      }
    }

    private final class PhoneChangeFragmentSubcomponentBuilder
        extends PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.Builder {
      private PhoneChangeFragment seedInstance;

      @Override
      public void seedInstance(PhoneChangeFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming PhoneChangeFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeFragment.class);
        return new PhoneChangeFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneChangeFragmentSubcomponentImpl
        implements PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent {
      private PhoneChangeFragmentSubcomponentImpl(PhoneChangeFragment fragment) {}


      @Override
      public void inject(PhoneChangeFragment fragment) {
      }
    }

    private final class PhoneChangeConfirmCallFragmentSubcomponentBuilder
        extends PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.Builder {
      private PhoneChangeConfirmCallFragment seedInstance;

      @Override
      public void seedInstance(PhoneChangeConfirmCallFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming PhoneChangeConfirmCallFragment, when no
        // fragment was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeConfirmCallFragment.class);
        return new PhoneChangeConfirmCallFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneChangeConfirmCallFragmentSubcomponentImpl
        implements PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent {
      private PhoneChangeConfirmCallFragmentSubcomponentImpl(PhoneChangeConfirmCallFragment fragment) {}


      @Override
      public void inject(PhoneChangeConfirmCallFragment fragment) {
      }
    }

    private final class PhoneAddFragmentSubcomponentBuilder
        extends PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.Builder {
      private PhoneAddFragment seedInstance;

      @Override
      public void seedInstance(PhoneAddFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming PhoneAddFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneAddFragment.class);
        return new PhoneAddFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneAddFragmentSubcomponentImpl
        implements PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent {
      private PhoneAddFragmentSubcomponentImpl(PhoneAddFragment fragment) {}


      @Override
      public void inject(PhoneAddFragment fragment) {
      }
    }

    private final class PhoneAddConfirmSmsFragmentSubcomponentBuilder
        extends PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.Builder {
      private PhoneAddConfirmSmsFragment seedInstance;

      @Override
      public void seedInstance(PhoneAddConfirmSmsFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming PhoneAddConfirmSmsFragment, when no
        // fragment was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneAddConfirmSmsFragment.class);
        return new PhoneAddConfirmSmsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneAddConfirmSmsFragmentSubcomponentImpl
        implements PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent {
      private PhoneAddConfirmSmsFragmentSubcomponentImpl(PhoneAddConfirmSmsFragment fragment) {}


      @Override
      public void inject(PhoneAddConfirmSmsFragment fragment) {
      }
    }

    private final class PhoneChangeVariantsFragmentSubcomponentBuilder
        extends PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.Builder {
      private PhoneChangeVariantsFragment seedInstance;

      @Override
      public void seedInstance(PhoneChangeVariantsFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming PhoneChangeVariantsFragment, when no
        // fragment was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneChangeVariantsFragment.class);
        return new PhoneChangeVariantsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneChangeVariantsFragmentSubcomponentImpl
        implements PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent {
      private PhoneChangeVariantsFragmentSubcomponentImpl(PhoneChangeVariantsFragment fragment) {}


      @Override
      public void inject(PhoneChangeVariantsFragment fragment) {
      }
    }

    private final class PhoneNumbersFragmentSubcomponentBuilder
        extends PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.Builder {
      private PhoneNumbersFragment seedInstance;

      @Override
      public void seedInstance(PhoneNumbersFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming PhoneNumbersFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, PhoneNumbersFragment.class);
        return new PhoneNumbersFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PhoneNumbersFragmentSubcomponentImpl
        implements PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent {
      private PhoneNumbersFragmentSubcomponentImpl(PhoneNumbersFragment fragment) {}


      @Override
      public void inject(PhoneNumbersFragment fragment) {
      }
    }

    private final class SavedFragmentSubcomponentBuilder
        extends PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.Builder {
      private SavedFragment seedInstance;

      @Override
      public void seedInstance(SavedFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming SavedFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, SavedFragment.class);
        return new SavedFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SavedFragmentSubcomponentImpl
        implements PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent {
      private SavedFragmentSubcomponentImpl(SavedFragment fragment) {}


      @Override
      public void inject(SavedFragment fragment) {
      }
    }

    private final class SimilarFragmentSubcomponentBuilder
        extends PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.Builder {
      private SimilarFragment seedInstance;

      @Override
      public void seedInstance(SimilarFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming SimilarFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, SimilarFragment.class);
        return new SimilarFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SimilarFragmentSubcomponentImpl
        implements PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent {
      private SimilarFragmentSubcomponentImpl(SimilarFragment fragment) {}


      @Override
      public void inject(SimilarFragment fragment) {
      }
    }

    private final class LandingDiscountFragmentSubcomponentBuilder
        extends PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.Builder {
      private LandingDiscountFragment seedInstance;

      @Override
      public void seedInstance(LandingDiscountFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming LandingDiscountFragment, when no fragment
        // was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, LandingDiscountFragment.class);
        return new LandingDiscountFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class LandingDiscountFragmentSubcomponentImpl
        implements PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent {
      private LandingDiscountFragmentSubcomponentImpl(LandingDiscountFragment fragment) {}


      @Override
      public void inject(LandingDiscountFragment fragment) {
      }
    }

    private final class LandingFragmentSubcomponentBuilder
        extends PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.Builder {
      private LandingFragment seedInstance;

      @Override
      public void seedInstance(LandingFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming LandingFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, LandingFragment.class);
        return new LandingFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class LandingFragmentSubcomponentImpl
        implements PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent {
      private LandingFragmentSubcomponentImpl(LandingFragment fragment) {}


      @Override
      public void inject(LandingFragment fragment) {
      }
    }

    private final class WebFragmentSubcomponentBuilder
        extends PagesModule_ProvideWebFragment.WebFragmentSubcomponent.Builder {
      private WebFragment seedInstance;

      @Override
      public void seedInstance(WebFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideWebFragment.WebFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming WebFragment, when no fragment was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, WebFragment.class);
        return new WebFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class WebFragmentSubcomponentImpl
        implements PagesModule_ProvideWebFragment.WebFragmentSubcomponent {
      private WebFragmentSubcomponentImpl(WebFragment fragment) {}


      @Override
      public void inject(WebFragment fragment) {
      }
    }

    private final class SearchFragmentSubcomponentBuilder
        extends PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent.Builder {
      private SearchFragment seedInstance;

      @Override
      public void seedInstance(SearchFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming SearchFragment, when no fragment was
        // seeded.
        Preconditions.checkBuilderRequirement(seedInstance, SearchFragment.class);
        return new SearchFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SearchFragmentSubcomponentImpl
        implements PagesModule_ProvideSearchFragment.SearchFragmentSubcomponent {
      private SearchFragmentSubcomponentImpl(SearchFragment fragment) {}


      @Override
      public void inject(SearchFragment fragment) {
      }
    }

    private final class FaqFragmentSubcomponentBuilder
        extends PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.Builder {
      private FaqFragment seedInstance;

      @Override
      public void seedInstance(FaqFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }

      @Override
      public PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent build() {
        // This fails with IllegalStateException, naming FaqFragment, when no fragment was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, FaqFragment.class);
        return new FaqFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FaqFragmentSubcomponentImpl
        implements PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent {
      private FaqFragmentSubcomponentImpl(FaqFragment fragment) {}


      @Override
      public void inject(FaqFragment fragment) {
      }
    }

    private final class SingleSelectFragmentSubcomponentBuilder
        extends PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.Builder {
      private SingleSelectFragment seedInstance;

      /**
       * Like the other builders, this rejects a null SingleSelectFragment immediately with a
       * NullPointerException.
       */
      @Override
      public void seedInstance(SingleSelectFragment fragment) { this.seedInstance = Preconditions.checkNotNull(fragment); }
    }
  }
}
