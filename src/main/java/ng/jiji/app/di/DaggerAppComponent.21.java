package ng.jiji.app.di;
import android.app.Application;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.helper.AudioRecorder;
import ng.jiji.app.helper.KeyboardHeightHelper;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.pages.blocked_user.kyc_form.KycFormFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDPhotoFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycSelfieReviewFragment;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycFormSubmitFragment;
import ng.jiji.app.pages.chat.model.StickerLoader;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.chat.ChatDialogFragment;
import ng.jiji.app.ui.chat.ChatDialogFragment_MembersInjector;
import ng.jiji.app.ui.chat.ChatFragment;
import ng.jiji.app.ui.chats.ChatsFragment;
import ng.jiji.app.ui.post_ad.PostAdFragment;
import ng.jiji.app.ui.post_ad.PostAdFragment_MembersInjector;
import ng.jiji.app.ui.post_ad_delivery.SelectDeliveryOptionsFragment;
import ng.jiji.app.ui.pro_sales.ProSalesFragment;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdFragment;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsFragment;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidFragment;
import ng.jiji.app.ui.pro_sales.daily_budget.ProSalesDailyBudgetFragment;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesFragment;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsFragment;
import ng.jiji.app.ui.pro_sales.steps.ProSalesStepsFragment;
import ng.jiji.app.ui.rate_app.RateAppDialogFragment;
import ng.jiji.app.ui.rate_app.RateAppDialogFragment_MembersInjector;
import ng.jiji.app.ui.settings.SettingsFragment;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Passed to every StickerLoader built below, so loaders are tied to the application's lifetime
   * rather than to a screen.
   */
  private final Application application;

  /**
   * Read by post-ad injection on every inject call.
   */
  private Provider<GsonProvider> gsonProvider;

  /**
   * Shared by the rate-app and chat dialog injections; both call get() each time they inject.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Used only by chat dialog injection.
   */
  private Provider<KeyboardHeightHelper> keyboardHeightHelperProvider;

  /**
   * Holds one subcomponent and one builder per screen; each builder takes a single fragment,
   * checks it, and produces a subcomponent that fills that fragment's members from the outer
   * component's providers.
   */
  private final class RegionTreePickerActivitySubcomponentImpl implements ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent {

    /**
     * ##########
     * # BLOCKED
     * ##########
     */
    private final class KycCaptureIDPhotoFragmentSubcomponentBuilder extends PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder {
      private KycCaptureIDPhotoFragment seedInstance;

      @Override
      public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent build(
          ) {
        // build() fails with an exception when no fragment was seeded, so a subcomponent never
        // exists without its instance.
        Preconditions.checkBuilderRequirement(seedInstance, KycCaptureIDPhotoFragment.class);
        return new KycCaptureIDPhotoFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycSelfieReviewFragmentSubcomponentImpl implements PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent {
      /**
       * The seeded fragment is accepted but not stored, and inject below sets no members, so
       * injecting this screen does nothing.
       */
      private KycSelfieReviewFragmentSubcomponentImpl(KycSelfieReviewFragment instance) {
      }

      @Override
      public void inject(KycSelfieReviewFragment fragment) {
      }
    }

    private final class KycSelfieReviewFragmentSubcomponentBuilder extends PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder {
      private KycSelfieReviewFragment seedInstance;

      @Override
      public void seedInstance(
          KycSelfieReviewFragment instance) {
        // A null fragment is rejected here, so a later build() call never sees a null seed passed
        // in through this setter.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent build(
          ) {
        // Throws if seedInstance was never called; the seeded fragment is the only required input
        // of this builder.
        Preconditions.checkBuilderRequirement(seedInstance, KycSelfieReviewFragment.class);
        return new KycSelfieReviewFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycFormSubmitFragmentSubcomponentImpl implements PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent {
      /**
       * The instance is not kept; this screen has no injectable members here.
       */
      private KycFormSubmitFragmentSubcomponentImpl(KycFormSubmitFragment instance) {
      }

      @Override
      public void inject(KycFormSubmitFragment fragment) {
      }
    }

    private final class KycFormSubmitFragmentSubcomponentBuilder extends PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder {
      private KycFormSubmitFragment seedInstance;

      @Override
      public void seedInstance(KycFormSubmitFragment instance) {
        // A null fragment is rejected at seeding time, before build() runs.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent build() {
        // build() throws unless a fragment was seeded first, so seedInstance must always be called
        // before build.
        Preconditions.checkBuilderRequirement(seedInstance, KycFormSubmitFragment.class);
        return new KycFormSubmitFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycFormFragmentSubcomponentImpl implements PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent {
      /**
       * The instance is not kept; inject sets no members on this screen.
       */
      private KycFormFragmentSubcomponentImpl(KycFormFragment instance) {
      }

      @Override
      public void inject(KycFormFragment fragment) {
      }
    }

    private final class KycFormFragmentSubcomponentBuilder extends PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder {
      private KycFormFragment seedInstance;

      @Override
      public void seedInstance(KycFormFragment instance) {
        // Rejects null so that the requirement check in build() only has to catch a missing call.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent build() {
        // Throws if no fragment was seeded; calling build() twice returns two separate
        // subcomponents for the same fragment.
        Preconditions.checkBuilderRequirement(seedInstance, KycFormFragment.class);
        return new KycFormFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SelectDeliveryOptionsFragmentSubcomponentImpl implements PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent {
      /**
       * The instance is not kept; inject sets no members on this screen.
       */
      private SelectDeliveryOptionsFragmentSubcomponentImpl(SelectDeliveryOptionsFragment instance) {
      }

      @Override
      public void inject(SelectDeliveryOptionsFragment fragment) {
      }
    }

    private final class SelectDeliveryOptionsFragmentSubcomponentBuilder extends PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder {
      private SelectDeliveryOptionsFragment seedInstance;

      @Override
      public void seedInstance(
          SelectDeliveryOptionsFragment instance) {
        // Null is rejected immediately rather than surfacing later inside build().
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent build(
          ) {
        // The seed must be present; otherwise building fails with an exception naming the fragment
        // class.
        Preconditions.checkBuilderRequirement(seedInstance, SelectDeliveryOptionsFragment.class);
        return new SelectDeliveryOptionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PostAdFragmentSubcomponentImpl implements PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent {
      private PostAdFragmentSubcomponentImpl(PostAdFragment instance) {
      }

      @Override
      public void inject(PostAdFragment fragment) {
        injectPostAdFragment(fragment);
      }

      /**
       * Fills the post-ad fragment's injectable members and returns the same instance it was
       * given.
       */
      private PostAdFragment injectPostAdFragment(PostAdFragment instance) {
        // The Gson helper is read from the provider on every injection rather than cached here, so
        // the outer component's provider decides whether post-ad screens share one instance.
        PostAdFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class PostAdFragmentSubcomponentBuilder extends PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder {
      private PostAdFragment seedInstance;

      @Override
      public void seedInstance(PostAdFragment instance) {
        // Null is rejected so that injection never runs against a missing fragment.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent build() {
        // Building without a seeded fragment throws; the seed is the only state this builder
        // keeps.
        Preconditions.checkBuilderRequirement(seedInstance, PostAdFragment.class);
        return new PostAdFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesAdFragmentSubcomponentImpl implements PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent {
      private ProSalesAdFragmentSubcomponentImpl(ProSalesAdFragment instance) {
      }

      @Override
      public void inject(ProSalesAdFragment fragment) {
      }
    }

    private final class ProSalesAdFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder {
      private ProSalesAdFragment seedInstance;

      @Override
      public void seedInstance(ProSalesAdFragment instance) {
        // A later call replaces the earlier seed; only the last non-null fragment is used by
        // build().
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent build() {
        // Throws if seedInstance was never called.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesAdFragment.class);
        return new ProSalesAdFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesAdsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent {
      private ProSalesAdsFragmentSubcomponentImpl(ProSalesAdsFragment instance) {
      }

      @Override
      public void inject(ProSalesAdsFragment fragment) {
      }
    }

    private final class ProSalesAdsFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder {
      private ProSalesAdsFragment seedInstance;

      @Override
      public void seedInstance(ProSalesAdsFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesAdsFragment.class);
        return new ProSalesAdsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesTipsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent {
      private ProSalesTipsFragmentSubcomponentImpl(ProSalesTipsFragment instance) {
      }

      @Override
      public void inject(ProSalesTipsFragment fragment) {
      }
    }

    private final class ProSalesTipsFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder {
      private ProSalesTipsFragment seedInstance;

      @Override
      public void seedInstance(ProSalesTipsFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesTipsFragment.class);
        return new ProSalesTipsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesGuidesFragmentSubcomponentImpl implements PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent {
      private ProSalesGuidesFragmentSubcomponentImpl(ProSalesGuidesFragment instance) {
      }

      @Override
      public void inject(ProSalesGuidesFragment fragment) {
      }
    }

    private final class ProSalesGuidesFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder {
      private ProSalesGuidesFragment seedInstance;

      @Override
      public void seedInstance(
          ProSalesGuidesFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesGuidesFragment.class);
        return new ProSalesGuidesFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesStepsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent {
      private ProSalesStepsFragmentSubcomponentImpl(ProSalesStepsFragment instance) {
      }

      @Override
      public void inject(ProSalesStepsFragment fragment) {
      }
    }

    private final class ProSalesStepsFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder {
      private ProSalesStepsFragment seedInstance;

      @Override
      public void seedInstance(
          ProSalesStepsFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesStepsFragment.class);
        return new ProSalesStepsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesDailyBudgetFragmentSubcomponentImpl implements PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent {
      private ProSalesDailyBudgetFragmentSubcomponentImpl(ProSalesDailyBudgetFragment instance) {
      }

      @Override
      public void inject(ProSalesDailyBudgetFragment fragment) {
      }
    }

    private final class ProSalesDailyBudgetFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder {
      private ProSalesDailyBudgetFragment seedInstance;

      @Override
      public void seedInstance(
          ProSalesDailyBudgetFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent build(
          ) {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesDailyBudgetFragment.class);
        return new ProSalesDailyBudgetFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesBidFragmentSubcomponentImpl implements PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent {
      private ProSalesBidFragmentSubcomponentImpl(ProSalesBidFragment instance) {
      }

      @Override
      public void inject(ProSalesBidFragment fragment) {
      }
    }

    private final class ProSalesBidFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder {
      private ProSalesBidFragment seedInstance;

      @Override
      public void seedInstance(ProSalesBidFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesBidFragment.class);
        return new ProSalesBidFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesFragmentSubcomponentImpl implements PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent {
      private ProSalesFragmentSubcomponentImpl(ProSalesFragment instance) {
      }

      @Override
      public void inject(ProSalesFragment fragment) {
      }
    }

    private final class ProSalesFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder {
      private ProSalesFragment seedInstance;

      @Override
      public void seedInstance(ProSalesFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesFragment.class);
        return new ProSalesFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class SettingsFragmentSubcomponentImpl implements PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent {
      private SettingsFragmentSubcomponentImpl(SettingsFragment instance) {
      }

      @Override
      public void inject(SettingsFragment fragment) {
      }
    }

    private final class SettingsFragmentSubcomponentBuilder extends PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder {
      private SettingsFragment seedInstance;

      @Override
      public void seedInstance(SettingsFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, SettingsFragment.class);
        return new SettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatsFragmentSubcomponentImpl implements PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent {
      private ChatsFragmentSubcomponentImpl(ChatsFragment instance) {
      }

      @Override
      public void inject(ChatsFragment fragment) {
      }
    }

    private final class ChatsFragmentSubcomponentBuilder extends PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder {
      private ChatsFragment seedInstance;

      @Override
      public void seedInstance(ChatsFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ChatsFragment.class);
        return new ChatsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * ##########
     * # DIALOGS
     * ##########
     */
    private final class RateAppDialogFragmentSubcomponentImpl implements PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent {
      private RateAppDialogFragmentSubcomponentImpl(RateAppDialogFragment instance) {
      }

      @Override
      public void inject(RateAppDialogFragment fragment) {
        injectRateAppDialogFragment(fragment);
      }

      /**
       * Fills the rate-app dialog's injectable members and returns the same instance it was given.
       */
      private RateAppDialogFragment injectRateAppDialogFragment(RateAppDialogFragment instance) {
        // Each injection pulls the factory from the outer component's provider; any scoping of
        // that factory is decided there.
        RateAppDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class RateAppDialogFragmentSubcomponentBuilder extends PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder {
      private RateAppDialogFragment seedInstance;

      @Override
      public void seedInstance(RateAppDialogFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, RateAppDialogFragment.class);
        return new RateAppDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatDialogFragmentSubcomponentImpl implements PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent {
      private ChatDialogFragmentSubcomponentImpl(ChatDialogFragment instance) {
      }

      /**
       * Called once per injection of a ChatDialogFragment, so every injected dialog receives its
       * own StickerLoader.
       */
      private StickerLoader getStickerLoader() {
        // A new StickerLoader is built on each call and bound to the application rather than the
        // fragment, so the loader never holds the fragment's context and can outlive it.
        return new StickerLoader(application);
      }

      @Override
      public void inject(ChatDialogFragment fragment) {
        injectChatDialogFragment(fragment);
      }

      /**
       * Fills the dialog's injectable members and returns the same instance it was given, so a
       * caller can chain on the result.
       */
      private ChatDialogFragment injectChatDialogFragment(ChatDialogFragment instance) {
        // The factory, the recorder, the loader and the keyboard helper are set in this order
        // before the method returns; the fragment must not use any of these fields until inject
        // has returned.
        ChatDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // A fresh AudioRecorder is built on every inject call, so each chat dialog gets its own
        // recorder and no recorder state is shared between two dialog instances.
        ChatDialogFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
        ChatDialogFragment_MembersInjector.injectStickerLoader(instance, getStickerLoader());
        // The keyboard helper comes from the outer component's provider, so whether dialogs share
        // one instance depends on how that provider is scoped, not on this subcomponent.
        ChatDialogFragment_MembersInjector.injectKeyboardService(instance, keyboardHeightHelperProvider.get());
        return instance;
      }
    }

    private final class ChatDialogFragmentSubcomponentBuilder extends PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder {
      private ChatDialogFragment seedInstance;

      @Override
      public void seedInstance(ChatDialogFragment instance) {
        // Null is rejected at seeding time.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent build() {
        // Throws unless a fragment was seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, ChatDialogFragment.class);
        return new ChatDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatFragmentSubcomponentImpl implements PagesModule_ProvideChatFragment.ChatFragmentSubcomponent {
      private ChatFragmentSubcomponentImpl(ChatFragment instance) {
      }

      /**
       * Builds a new loader bound to the application on each call, matching the chat dialog
       * subcomponent.
       */
      private StickerLoader getStickerLoader() {
        return new StickerLoader(application);
      }

      /**
       * Delegates to a member-filling helper, the same pattern as the other screens with
       * injectable fields.
       */
      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);
      }
    }
  }
}
