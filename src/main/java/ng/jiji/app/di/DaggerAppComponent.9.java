package ng.jiji.app.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.pages.auth_dialog.SignInDialog;
import ng.jiji.app.pages.auth_dialog.SignInDialog_MembersInjector;
import ng.jiji.app.pages.fb.FbVideoActivity;
import ng.jiji.app.pages.fb.FbVideoActivity_MembersInjector;
import ng.jiji.app.pages.fb.FbVideoFragment;
import ng.jiji.app.pages.settings.user_settings.UserSettingsPageV2;
import ng.jiji.app.pages.settings.user_settings.UserSettingsPageV2_MembersInjector;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.auction.info.AuctionInfoFragment;
import ng.jiji.app.ui.auctions.notify.AuctionsNotifyFragment;
import ng.jiji.app.ui.auth.SignUpFragment;
import ng.jiji.app.ui.auth.SignUpFragment_MembersInjector;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment_MembersInjector;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment;
import ng.jiji.app.ui.gallery.auction.AuctionGalleryFragment;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment_MembersInjector;
import ng.jiji.app.ui.profile.biz_loan.BizLoanFragment;
import ng.jiji.app.ui.search.recently_viewed.RecentlyViewedFragment;
import ng.jiji.app.ui.settings.about.AboutFragment;
import ng.jiji.app.ui.settings.check_connection.CheckConnectionFragment;
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment;
import ng.jiji.app.ui.settings.email.EmailFragment;
import ng.jiji.app.ui.settings.email.change.EmailChangeFragment;
import ng.jiji.app.ui.settings.user.blocked.UserBlockedFragment;
import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment;

/**
 * Root injector for AppComponent. The nested classes read its provider fields directly, so each
 * bound dependency is reached through a single field here.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Read by the UserSettingsPageV2, SignUpFragment and SignInDialog injections. It must be set
   * before any of them runs, or get() fails with a NullPointerException.
   */
  private Provider<TruecallerClient> truecallerClientProvider;

  /**
   * Read by the BulkPricesFragment and FreeEvaluationFragment injections. It has the same rule:
   * assign it before either of those runs.
   */
  private Provider<GsonProvider> gsonProvider;

  /**
   * Per-activity injector for FbVideoActivity. It is an inner class, not a static one, so it and
   * every fragment injector nested in it can use the enclosing component's providers.
   */
  private final class FbVideoActivitySubcomponentImpl
      implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent {

    /**
     * The activity must already exist. This only fills its fields and constructs nothing.
     */
    @Override
    public void inject(FbVideoActivity activity) {
      injectFbVideoActivity(activity);
    }

    /**
     * The fragment injector is fetched on every call, never cached, so each activity instance gets
     * its own dispatching injector.
     */
    private FbVideoActivity injectFbVideoActivity(FbVideoActivity instance) {
      FbVideoActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      return instance;
    }

    /**
     * Each builder takes exactly one seed instance. build() refuses to run without it, so the
     * seedInstance-then-build order is required.
     */
    private final class AuctionInfoFragmentSubcomponentBuilder
        extends PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder {
      private AuctionInfoFragment seedInstance;

      @Override
      public void seedInstance(AuctionInfoFragment instance) {
        // A null fragment fails here with a NullPointerException, not later inside build().
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent build() {
        // Throws IllegalStateException if seedInstance was never called. This keeps a
        // half-configured builder from producing a subcomponent.
        Preconditions.checkBuilderRequirement(seedInstance, AuctionInfoFragment.class);
        return new AuctionInfoFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionInfoFragmentSubcomponentImpl
        implements PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent {

      /**
       * The seed fragment is accepted but not stored. Nothing in this subcomponent depends on it.
       */
      private AuctionInfoFragmentSubcomponentImpl(AuctionInfoFragment fragment) {
      }

      /**
       * AuctionInfoFragment has no injected members, so this call is a no-op. Any injected field
       * added to the fragment needs a matching step here.
       */
      @Override
      public void inject(AuctionInfoFragment fragment) {
      }
    }

    private final class AuctionsNotifyFragmentSubcomponentBuilder
        extends PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder {
      private AuctionsNotifyFragment seedInstance;

      @Override
      public void seedInstance(AuctionsNotifyFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuctionsNotifyFragment.class);
        return new AuctionsNotifyFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Same shape as the other seed-only subcomponents: it keeps no state and has an empty inject.
     */
    private final class AuctionsNotifyFragmentSubcomponentImpl
        implements PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent {

      private AuctionsNotifyFragmentSubcomponentImpl(AuctionsNotifyFragment fragment) {
      }

      /**
       * No members to inject, so calling this leaves the fragment unchanged.
       */
      @Override
      public void inject(AuctionsNotifyFragment fragment) {
      }
    }

    private final class UserSettingsPageV2SubcomponentBuilder
        extends PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder {
      private UserSettingsPageV2 seedInstance;

      @Override
      public void seedInstance(UserSettingsPageV2 instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, UserSettingsPageV2.class);
        return new UserSettingsPageV2SubcomponentImpl(seedInstance);
      }
    }

    /**
     * One of three injectors that hand out a TruecallerClient. The others are for SignUpFragment
     * and SignInDialog.
     */
    private final class UserSettingsPageV2SubcomponentImpl
        implements PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent {

      /**
       * The page passed at build time is ignored. inject() works on whatever instance it is given.
       */
      private UserSettingsPageV2SubcomponentImpl(UserSettingsPageV2 page) {
      }

      @Override
      public void inject(UserSettingsPageV2 page) {
        injectUserSettingsPageV2(page);
      }

      /**
       * get() is called on each injection, so the provider's own binding decides whether pages
       * share one client. Returns the same instance for chaining.
       */
      private UserSettingsPageV2 injectUserSettingsPageV2(UserSettingsPageV2 instance) {
        // Depends on the outer truecallerClientProvider being assigned. A null field here fails
        // the whole injection.
        UserSettingsPageV2_MembersInjector.injectTruecallerClient(instance, truecallerClientProvider.get());
        return instance;
      }
    }

    private final class EmailFragmentSubcomponentBuilder
        extends PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder {
      private EmailFragment seedInstance;

      @Override
      public void seedInstance(EmailFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, EmailFragment.class);
        return new EmailFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Seed-only subcomponent: nothing is stored, and injection does nothing.
     */
    private final class EmailFragmentSubcomponentImpl
        implements PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent {

      private EmailFragmentSubcomponentImpl(EmailFragment fragment) {
      }

      @Override
      public void inject(EmailFragment fragment) {
      }
    }

    private final class AdvertGalleryFragmentSubcomponentBuilder
        extends PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.Builder {
      private AdvertGalleryFragment seedInstance;

      @Override
      public void seedInstance(AdvertGalleryFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AdvertGalleryFragment.class);
        return new AdvertGalleryFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class AdvertGalleryFragmentSubcomponentImpl
        implements PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent {

      private AdvertGalleryFragmentSubcomponentImpl(AdvertGalleryFragment fragment) {
      }

      @Override
      public void inject(AdvertGalleryFragment fragment) {
      }
    }

    /**
     * The constructor takes the fragment, and inject is empty. The gallery fragment receives no
     * dependencies from this injector.
     */
    private final class AuctionGalleryFragmentSubcomponentImpl
        implements PagesModule_ProvideAuctionGallery.AuctionGalleryFragmentSubcomponent {

      private AuctionGalleryFragmentSubcomponentImpl(AuctionGalleryFragment fragment) {
      }

      @Override
      public void inject(AuctionGalleryFragment fragment) {
      }
    }

    private final class RecentlyViewedFragmentSubcomponentBuilder
        extends PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder {
      private RecentlyViewedFragment seedInstance;

      @Override
      public void seedInstance(RecentlyViewedFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, RecentlyViewedFragment.class);
        return new RecentlyViewedFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class RecentlyViewedFragmentSubcomponentImpl
        implements PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent {

      private RecentlyViewedFragmentSubcomponentImpl(RecentlyViewedFragment fragment) {
      }

      @Override
      public void inject(RecentlyViewedFragment fragment) {
      }
    }

    private final class SignUpFragmentSubcomponentBuilder
        extends PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder {
      private SignUpFragment seedInstance;

      @Override
      public void seedInstance(SignUpFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SignUpFragment.class);
        return new SignUpFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Injects only the TruecallerClient. Other fields of SignUpFragment are left for the fragment
     * to set itself.
     */
    private final class SignUpFragmentSubcomponentImpl
        implements PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent {

      private SignUpFragmentSubcomponentImpl(SignUpFragment fragment) {
      }

      @Override
      public void inject(SignUpFragment fragment) {
        injectSignUpFragment(fragment);
      }

      /**
       * The client is fetched fresh on each call, so a fragment re-injected after recreation gets
       * whatever the provider returns then.
       */
      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        SignUpFragment_MembersInjector.injectTruecallerClient(instance, truecallerClientProvider.get());
        return instance;
      }
    }

    private final class DarkModeFragmentSubcomponentBuilder
        extends PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder {
      private DarkModeFragment seedInstance;

      @Override
      public void seedInstance(DarkModeFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, DarkModeFragment.class);
        return new DarkModeFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class DarkModeFragmentSubcomponentImpl
        implements PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent {

      private DarkModeFragmentSubcomponentImpl(DarkModeFragment fragment) {
      }

      @Override
      public void inject(DarkModeFragment fragment) {
      }
    }

    private final class CheckConnectionFragmentSubcomponentBuilder
        extends PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder {
      private CheckConnectionFragment seedInstance;

      @Override
      public void seedInstance(CheckConnectionFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, CheckConnectionFragment.class);
        return new CheckConnectionFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class CheckConnectionFragmentSubcomponentImpl
        implements PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent {

      private CheckConnectionFragmentSubcomponentImpl(CheckConnectionFragment fragment) {
      }

      @Override
      public void inject(CheckConnectionFragment fragment) {
      }
    }

    private final class BulkPricesFragmentSubcomponentBuilder
        extends PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder {
      private BulkPricesFragment seedInstance;

      @Override
      public void seedInstance(BulkPricesFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, BulkPricesFragment.class);
        return new BulkPricesFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Injects only the GsonProvider, which comes from the outer gsonProvider field.
     */
    private final class BulkPricesFragmentSubcomponentImpl
        implements PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent {

      private BulkPricesFragmentSubcomponentImpl(BulkPricesFragment fragment) {
      }

      @Override
      public void inject(BulkPricesFragment fragment) {
        injectBulkPricesFragment(fragment);
      }

      /**
       * Depends on gsonProvider being assigned before the fragment is injected. Returns the same
       * instance.
       */
      private BulkPricesFragment injectBulkPricesFragment(BulkPricesFragment instance) {
        BulkPricesFragment_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class UserBlockedFragmentSubcomponentBuilder
        extends PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder {
      private UserBlockedFragment seedInstance;

      @Override
      public void seedInstance(UserBlockedFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, UserBlockedFragment.class);
        return new UserBlockedFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class UserBlockedFragmentSubcomponentImpl
        implements PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent {

      private UserBlockedFragmentSubcomponentImpl(UserBlockedFragment fragment) {
      }

      @Override
      public void inject(UserBlockedFragment fragment) {
      }
    }

    private final class UserDuplicateFragmentSubcomponentBuilder
        extends PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder {
      private UserDuplicateFragment seedInstance;

      @Override
      public void seedInstance(UserDuplicateFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, UserDuplicateFragment.class);
        return new UserDuplicateFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class UserDuplicateFragmentSubcomponentImpl
        implements PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent {

      private UserDuplicateFragmentSubcomponentImpl(UserDuplicateFragment fragment) {
      }

      @Override
      public void inject(UserDuplicateFragment fragment) {
      }
    }

    private final class FbVideoFragmentSubcomponentBuilder
        extends PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder {
      private FbVideoFragment seedInstance;

      @Override
      public void seedInstance(FbVideoFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FbVideoFragment.class);
        return new FbVideoFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * This fragment's injector adds nothing. The enclosing activity's injector is what supplies
     * its dispatching injector.
     */
    private final class FbVideoFragmentSubcomponentImpl
        implements PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent {

      private FbVideoFragmentSubcomponentImpl(FbVideoFragment fragment) {
      }

      @Override
      public void inject(FbVideoFragment fragment) {
      }
    }

    private final class AboutFragmentSubcomponentBuilder
        extends PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder {
      private AboutFragment seedInstance;

      @Override
      public void seedInstance(AboutFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AboutFragment.class);
        return new AboutFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class AboutFragmentSubcomponentImpl
        implements PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent {

      private AboutFragmentSubcomponentImpl(AboutFragment fragment) {
      }

      @Override
      public void inject(AboutFragment fragment) {
      }
    }

    private final class EmailChangeFragmentSubcomponentBuilder
        extends PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder {
      private EmailChangeFragment seedInstance;

      @Override
      public void seedInstance(EmailChangeFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, EmailChangeFragment.class);
        return new EmailChangeFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class EmailChangeFragmentSubcomponentImpl
        implements PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent {

      private EmailChangeFragmentSubcomponentImpl(EmailChangeFragment fragment) {
      }

      @Override
      public void inject(EmailChangeFragment fragment) {
      }
    }

    private final class BizLoanFragmentSubcomponentBuilder
        extends PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder {
      private BizLoanFragment seedInstance;

      @Override
      public void seedInstance(BizLoanFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, BizLoanFragment.class);
        return new BizLoanFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Seed-only subcomponent with an empty inject.
     */
    private final class BizLoanFragmentSubcomponentImpl
        implements PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent {

      private BizLoanFragmentSubcomponentImpl(BizLoanFragment fragment) {
      }

      @Override
      public void inject(BizLoanFragment fragment) {
      }
    }

    /**
     * Built through PagesModule_ProvidePriceEvaluationFragment even though the target is
     * FreeEvaluationFragment. Search by the module name when tracing this binding.
     */
    private final class FreeEvaluationFragmentSubcomponentBuilder
        extends PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder {
      private FreeEvaluationFragment seedInstance;

      @Override
      public void seedInstance(FreeEvaluationFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FreeEvaluationFragment.class);
        return new FreeEvaluationFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FreeEvaluationFragmentSubcomponentImpl
        implements PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent {

      private FreeEvaluationFragmentSubcomponentImpl(FreeEvaluationFragment fragment) {
      }

      @Override
      public void inject(FreeEvaluationFragment fragment) {
        injectFreeEvaluationFragment(fragment);
      }

      /**
       * Same rule as the BulkPricesFragment injection: gsonProvider must be set first.
       */
      private FreeEvaluationFragment injectFreeEvaluationFragment(FreeEvaluationFragment instance) {
        FreeEvaluationFragment_MembersInjector.injectGsonProvider(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class SignInDialogSubcomponentBuilder
        extends PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder {
      private SignInDialog seedInstance;

      @Override
      public void seedInstance(SignInDialog instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSignInDialog.SignInDialogSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SignInDialog.class);
        return new SignInDialogSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Dialog counterpart of SignUpFragment. It receives the same TruecallerClient binding.
     */
    private final class SignInDialogSubcomponentImpl
        implements PagesModule_ProvideSignInDialog.SignInDialogSubcomponent {

      private SignInDialogSubcomponentImpl(SignInDialog dialog) {
      }

      @Override
      public void inject(SignInDialog dialog) {
        injectSignInDialog(dialog);
      }

      /**
       * Only the TruecallerClient is set. It is fetched from the outer provider on every
       * injection.
       */
      private SignInDialog injectSignInDialog(SignInDialog instance) {
        SignInDialog_MembersInjector.injectTruecallerClient(instance, truecallerClientProvider.get());
        return instance;
      }
    }
  }
}
