package ng.jiji.app.di;
import androidx.lifecycle.ViewModelStoreManager;
import androidx.lifecycle.ViewModelStoreManager_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.JijiActivity_MembersInjector;
import ng.jiji.app.client.TruecallerClient;
import ng.jiji.app.helper.KeyboardHeightHelper;
import ng.jiji.app.navigation.RouterGateway_Factory;
import ng.jiji.app.navigation.RouterImpl;
import ng.jiji.app.navigation.RouterImpl_MembersInjector;
import ng.jiji.app.pages.auth_dialog.SignInDialog;
import ng.jiji.app.pages.auth_dialog.SignInDialog_MembersInjector;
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

public final class DaggerAppComponent implements AppComponent {
  /**
   * App-level providers shared by all subcomponents. They are read through
   * DaggerAppComponent.this, so inner subcomponents never hold copies of them.
   */
  private Provider<GsonProvider> gsonProvider;

  private Provider<KeyboardHeightHelper> keyboardHeightHelperProvider;

  private Provider<TruecallerClient> truecallerClientProvider;

  /**
   * Subcomponent bound to one JijiActivity (seedInstance). It injects the activity and owns the
   * builders for every fragment and dialog subcomponent listed below, so each of those can read
   * both the activity and the app-level providers.
   */
  private final class JijiActivitySubcomponentImpl implements ActivityModule_MainActivity.JijiActivitySubcomponent {
    private final JijiActivity seedInstance;

    /**
     * No dependencies are injected into DarkModeFragment; inject is a no-op, and the constructor
     * argument is not kept.
     */
    private final class DarkModeFragmentSubcomponentImpl implements PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent {
      private DarkModeFragmentSubcomponentImpl(DarkModeFragment instance) {
      }

      @Override
      public void inject(DarkModeFragment instance) {
      }
    }

    /**
     * Builder contract for every subcomponent below: seedInstance must be called with a non-null
     * instance before build, otherwise checkNotNull or checkBuilderRequirement throws. Calling
     * seedInstance again replaces the earlier instance.
     */
    private final class DarkModeFragmentSubcomponentBuilder extends PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.Builder {
      private DarkModeFragment seedInstance;

      @Override
      public void seedInstance(DarkModeFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent build() {
        // Throws if seedInstance was never called, which keeps a subcomponent from being built
        // without its target.
        Preconditions.checkBuilderRequirement(seedInstance, DarkModeFragment.class);
        return new DarkModeFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * AboutFragment has no injected members, so inject does nothing.
     */
    private final class AboutFragmentSubcomponentImpl implements PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent {
      private AboutFragmentSubcomponentImpl(AboutFragment instance) {
      }

      @Override
      public void inject(AboutFragment instance) {
      }
    }

    private final class AboutFragmentSubcomponentBuilder extends PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.Builder {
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
     * SignUpFragment receives only the Truecaller client.
     */
    private final class SignUpFragmentSubcomponentImpl implements PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent {
      private SignUpFragmentSubcomponentImpl(SignUpFragment instance) {
      }

      @Override
      public void inject(SignUpFragment instance) {
        injectSignUpFragment(instance);
      }

      private SignUpFragment injectSignUpFragment(SignUpFragment instance) {
        // The client is read from the app-level provider on each inject, so SignInDialog,
        // UserSettingsPageV2 and JijiActivity receive whatever that provider yields, shared or
        // not.
        SignUpFragment_MembersInjector.injectTruecallerClient(instance, DaggerAppComponent.this.truecallerClientProvider.get());
        return instance;
      }
    }

    private final class SignUpFragmentSubcomponentBuilder extends PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.Builder {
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
     * RecentlyViewedFragment has no injected members; inject does nothing.
     */
    private final class RecentlyViewedFragmentSubcomponentImpl implements PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent {
      private RecentlyViewedFragmentSubcomponentImpl(RecentlyViewedFragment instance) {
      }

      @Override
      public void inject(RecentlyViewedFragment instance) {
      }
    }

    private final class RecentlyViewedFragmentSubcomponentBuilder extends PagesModule_ProvideRecentlyViewedFragment.RecentlyViewedFragmentSubcomponent.Builder {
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
     * CheckConnectionFragment has no injected members; inject does nothing.
     */
    private final class CheckConnectionFragmentSubcomponentImpl implements PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent {
      private CheckConnectionFragmentSubcomponentImpl(CheckConnectionFragment instance) {
      }

      @Override
      public void inject(CheckConnectionFragment instance) {
      }
    }

    private final class CheckConnectionFragmentSubcomponentBuilder extends PagesModule_ProvideCheckConnectionFragment.CheckConnectionFragmentSubcomponent.Builder {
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
     * Bound through the price-evaluation module entry, but it injects FreeEvaluationFragment,
     * which receives only the Gson provider.
     */
    private final class FreeEvaluationFragmentSubcomponentImpl implements PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent {
      private FreeEvaluationFragmentSubcomponentImpl(FreeEvaluationFragment instance) {
      }

      @Override
      public void inject(FreeEvaluationFragment instance) {
        injectFreeEvaluationFragment(instance);
      }

      private FreeEvaluationFragment injectFreeEvaluationFragment(FreeEvaluationFragment instance) {
        // FreeEvaluationFragment and BulkPricesFragment both take their Gson provider from the
        // same app-level provider field.
        FreeEvaluationFragment_MembersInjector.injectGsonProvider(instance, DaggerAppComponent.this.gsonProvider.get());
        return instance;
      }
    }

    private final class FreeEvaluationFragmentSubcomponentBuilder extends PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.Builder {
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

    /**
     * FbVideoFragment has no injected members; inject does nothing.
     */
    private final class FbVideoFragmentSubcomponentImpl implements PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent {
      private FbVideoFragmentSubcomponentImpl(FbVideoFragment instance) {
      }

      @Override
      public void inject(FbVideoFragment instance) {
      }
    }

    private final class FbVideoFragmentSubcomponentBuilder extends PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.Builder {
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
     * AuctionInfoFragment has no injected members; inject does nothing.
     */
    private final class AuctionInfoFragmentSubcomponentImpl implements PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent {
      private AuctionInfoFragmentSubcomponentImpl(AuctionInfoFragment instance) {
      }

      @Override
      public void inject(AuctionInfoFragment instance) {
      }
    }

    private final class AuctionInfoFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent.Builder {
      private AuctionInfoFragment seedInstance;

      @Override
      public void seedInstance(AuctionInfoFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionInfoFragment.AuctionInfoFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuctionInfoFragment.class);
        return new AuctionInfoFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * EmailFragment has no injected members; inject does nothing.
     */
    private final class EmailFragmentSubcomponentImpl implements PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent {
      private EmailFragmentSubcomponentImpl(EmailFragment instance) {
      }

      @Override
      public void inject(EmailFragment instance) {
      }
    }

    private final class EmailFragmentSubcomponentBuilder extends PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.Builder {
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
     * EmailChangeFragment has no injected members; inject does nothing.
     */
    private final class EmailChangeFragmentSubcomponentImpl implements PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent {
      private EmailChangeFragmentSubcomponentImpl(EmailChangeFragment instance) {
      }

      @Override
      public void inject(EmailChangeFragment instance) {
      }
    }

    private final class EmailChangeFragmentSubcomponentBuilder extends PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.Builder {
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
     * Bound through the blocked-user module entry, but it injects UserBlockedFragment, which has
     * no members to fill.
     */
    private final class UserBlockedFragmentSubcomponentImpl implements PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent {
      private UserBlockedFragmentSubcomponentImpl(UserBlockedFragment instance) {
      }

      @Override
      public void inject(UserBlockedFragment instance) {
      }
    }

    private final class UserBlockedFragmentSubcomponentBuilder extends PagesModule_ProvideBlockedUserFragment.UserBlockedFragmentSubcomponent.Builder {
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
     * UserDuplicateFragment has no injected members; inject does nothing.
     */
    private final class UserDuplicateFragmentSubcomponentImpl implements PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent {
      private UserDuplicateFragmentSubcomponentImpl(UserDuplicateFragment instance) {
      }

      @Override
      public void inject(UserDuplicateFragment instance) {
      }
    }

    private final class UserDuplicateFragmentSubcomponentBuilder extends PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.Builder {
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
     * AuctionsNotifyFragment has no injected members; inject does nothing.
     */
    private final class AuctionsNotifyFragmentSubcomponentImpl implements PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent {
      private AuctionsNotifyFragmentSubcomponentImpl(AuctionsNotifyFragment instance) {
      }

      @Override
      public void inject(AuctionsNotifyFragment instance) {
      }
    }

    private final class AuctionsNotifyFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionsNotifyFragment.AuctionsNotifyFragmentSubcomponent.Builder {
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
     * SignInDialog receives only the Truecaller client.
     */
    private final class SignInDialogSubcomponentImpl implements PagesModule_ProvideSignInDialog.SignInDialogSubcomponent {
      private SignInDialogSubcomponentImpl(SignInDialog instance) {
      }

      @Override
      public void inject(SignInDialog instance) {
        injectSignInDialog(instance);
      }

      private SignInDialog injectSignInDialog(SignInDialog instance) {
        SignInDialog_MembersInjector.injectTruecallerClient(instance, DaggerAppComponent.this.truecallerClientProvider.get());
        return instance;
      }
    }

    private final class SignInDialogSubcomponentBuilder extends PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.Builder {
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
     * UserSettingsPageV2 receives only the Truecaller client.
     */
    private final class UserSettingsPageV2SubcomponentImpl implements PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent {
      private UserSettingsPageV2SubcomponentImpl(UserSettingsPageV2 instance) {
      }

      @Override
      public void inject(UserSettingsPageV2 instance) {
        injectUserSettingsPageV2(instance);
      }

      private UserSettingsPageV2 injectUserSettingsPageV2(UserSettingsPageV2 instance) {
        UserSettingsPageV2_MembersInjector.injectTruecallerClient(instance, DaggerAppComponent.this.truecallerClientProvider.get());
        return instance;
      }
    }

    private final class UserSettingsPageV2SubcomponentBuilder extends PagesModule_ProvideUserSettingsPageV2.UserSettingsPageV2Subcomponent.Builder {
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
     * BizLoanFragment has no injected members; inject does nothing.
     */
    private final class BizLoanFragmentSubcomponentImpl implements PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent {
      private BizLoanFragmentSubcomponentImpl(BizLoanFragment instance) {
      }

      @Override
      public void inject(BizLoanFragment instance) {
      }
    }

    private final class BizLoanFragmentSubcomponentBuilder extends PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.Builder {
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
     * Bound through the bulk-price module entry, but it injects BulkPricesFragment, which receives
     * only the Gson provider.
     */
    private final class BulkPricesFragmentSubcomponentImpl implements PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent {
      private BulkPricesFragmentSubcomponentImpl(BulkPricesFragment instance) {
      }

      @Override
      public void inject(BulkPricesFragment instance) {
        injectBulkPricesFragment(instance);
      }

      private BulkPricesFragment injectBulkPricesFragment(BulkPricesFragment instance) {
        BulkPricesFragment_MembersInjector.injectGsonProvider(instance, DaggerAppComponent.this.gsonProvider.get());
        return instance;
      }
    }

    private final class BulkPricesFragmentSubcomponentBuilder extends PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.Builder {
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
     * Members are injected into the given activity. The RouterImpl and ViewModelStoreManager
     * helpers below are bound to seedInstance, not to this argument, so both must refer to the
     * same activity.
     */
    @Override
    public void inject(JijiActivity activity) {
      injectJijiActivity(activity);
    }

    /**
     * Hands the activity (seedInstance) to the manager as its ViewModelStoreOwner, so view models
     * obtained through it share the activity's lifecycle.
     */
    private ViewModelStoreManager injectViewModelStoreManager(ViewModelStoreManager instance) {
      ViewModelStoreManager_MembersInjector.injectViewModelStoreOwner(instance, seedInstance);
      return instance;
    }

    /**
     * Injection order here: view first, then gateway, then store manager. Each router call gets a
     * fresh gateway from the factory, while the view is always this subcomponent's activity.
     */
    private RouterImpl injectRouterImpl(RouterImpl instance) {
      RouterImpl_MembersInjector.injectView(instance, seedInstance);
      RouterImpl_MembersInjector.injectGateway(instance, RouterGateway_Factory.newRouterGateway());
      // getViewModelStoreManager is not shown; injectViewModelStoreManager above sets its owner to
      // the same activity as the router's view.
      RouterImpl_MembersInjector.injectViewModelStoreManager(instance, getViewModelStoreManager());
      return instance;
    }

    /**
     * Every activity injection pulls a fresh presenter and fragment injector from this
     * subcomponent, but the keyboard helper and Truecaller client come from the app-level
     * providers, so their lifetimes follow how those providers are bound, not this activity.
     */
    private JijiActivity injectJijiActivity(JijiActivity instance) {
      JijiActivity_MembersInjector.injectPresenter(instance, getMainPresenter());
      // The dispatching fragment injector lets fragments hosted by this activity reach the
      // per-fragment subcomponents defined above.
      JijiActivity_MembersInjector.injectFragmentInjector(instance, getDispatchingAndroidInjectorOfFragment());
      JijiActivity_MembersInjector.injectKeyboardHelper(instance, DaggerAppComponent.this.keyboardHeightHelperProvider.get());
      JijiActivity_MembersInjector.injectTruecallerClient(instance, DaggerAppComponent.this.truecallerClientProvider.get());
      return instance;
    }
  }
}
