package ng.jiji.app.di;
import android.app.Application;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.helper.AudioRecorder;
import ng.jiji.app.helper.KeyboardHeightHelper;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.pages.blocked_user.kyc_form.KycFormFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycSelfieReviewFragment;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycFormSubmitFragment;
import ng.jiji.app.pages.chat.model.StickerLoader;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.chat.ChatDialogFragment;
import ng.jiji.app.ui.chat.ChatDialogFragment_MembersInjector;
import ng.jiji.app.ui.chat.ChatFragment;
import ng.jiji.app.ui.chat.ChatFragment_MembersInjector;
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

/**
 * Root component that holds the app-wide providers the fragment subcomponents below read from when
 * they fill a fragment's members.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Held so that per-fragment objects such as StickerLoader can be built from the application
   * rather than from a fragment.
   */
  private final Application application;

  /**
   * Read by the PostAdFragment injection, which calls get() once per injected fragment.
   */
  private Provider<GsonProvider> gsonProvider;

  /**
   * Read by the RateAppDialogFragment and ChatDialogFragment injections, with one get() per
   * injected fragment.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Read only by the ChatDialogFragment injection.
   */
  private Provider<KeyboardHeightHelper> keyboardHeightHelperProvider;

  // Fragment subcomponents and their builders created within the FbVideoActivity subcomponent.
  private final class FbVideoActivitySubcomponentImpl implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent {

    /**
     * The fragment passed to the constructor is not kept, and inject sets no members, so building
     * this subcomponent has no effect on the fragment.
     */
    private final class KycSelfieReviewFragmentSubcomponentImpl implements PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent {
      private KycSelfieReviewFragmentSubcomponentImpl(KycSelfieReviewFragment fragment) {

      }

      @Override
      public void inject(KycSelfieReviewFragment fragment) {
      }
    }

    private final class KycSelfieReviewFragmentSubcomponentBuilder extends PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder {
      private KycSelfieReviewFragment seedInstance;

      @Override
      public void seedInstance(KycSelfieReviewFragment instance) {
        // Passing null fails here with a NullPointerException, not later in build().
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent build() {
        // Calling build() before seedInstance throws an IllegalStateException naming
        // KycSelfieReviewFragment. A builder can therefore never produce a subcomponent without
        // its fragment.
        Preconditions.checkBuilderRequirement(seedInstance, KycSelfieReviewFragment.class);
        return new KycSelfieReviewFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Like the selfie review subcomponent, this keeps no state and injects nothing into
     * KycFormSubmitFragment.
     */
    private final class KycFormSubmitFragmentSubcomponentImpl implements PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent {
      private KycFormSubmitFragmentSubcomponentImpl(KycFormSubmitFragment fragment) {

      }

      @Override
      public void inject(KycFormSubmitFragment fragment) {
      }
    }

    private final class KycFormSubmitFragmentSubcomponentBuilder extends PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder {
      private KycFormSubmitFragment seedInstance;

      @Override
      public void seedInstance(KycFormSubmitFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent build() {
        // build() throws if seedInstance was never called. Each builder below follows the same
        // seed-then-build rule.
        Preconditions.checkBuilderRequirement(seedInstance, KycFormSubmitFragment.class);
        return new KycFormSubmitFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Keeps no state and injects nothing into KycFormFragment.
     */
    private final class KycFormFragmentSubcomponentImpl implements PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent {
      private KycFormFragmentSubcomponentImpl(KycFormFragment fragment) {

      }

      @Override
      public void inject(KycFormFragment fragment) {
      }
    }

    private final class KycFormFragmentSubcomponentBuilder extends PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder {
      private KycFormFragment seedInstance;

      @Override
      public void seedInstance(KycFormFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, KycFormFragment.class);
        return new KycFormFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Keeps no state and injects nothing into SelectDeliveryOptionsFragment.
     */
    private final class SelectDeliveryOptionsFragmentSubcomponentImpl implements PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent {
      private SelectDeliveryOptionsFragmentSubcomponentImpl(
          SelectDeliveryOptionsFragment fragment) {

      }

      @Override
      public void inject(SelectDeliveryOptionsFragment fragment) {
      }
    }

    private final class SelectDeliveryOptionsFragmentSubcomponentBuilder extends PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder {
      private SelectDeliveryOptionsFragment seedInstance;

      @Override
      public void seedInstance(SelectDeliveryOptionsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SelectDeliveryOptionsFragment.class);
        return new SelectDeliveryOptionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PostAdFragmentSubcomponentImpl implements PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent {
      private PostAdFragmentSubcomponentImpl(PostAdFragment fragment) {

      }

      /**
       * Only the Gson member is filled. No other members of PostAdFragment are touched here.
       */
      @Override
      public void inject(PostAdFragment fragment) {
        injectPostAdFragment(fragment);
      }

      /**
       * Returns the same instance it was given, so calls can be chained. Every injection asks the
       * provider again rather than caching the value in this subcomponent.
       */
      private PostAdFragment injectPostAdFragment(PostAdFragment instance) {
        PostAdFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class PostAdFragmentSubcomponentBuilder extends PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder {
      private PostAdFragment seedInstance;

      @Override
      public void seedInstance(PostAdFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PostAdFragment.class);
        return new PostAdFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The ProSales subcomponents that follow keep no state and inject nothing into their
     * fragments. Only the seed requirement in each builder is enforced.
     */
    private final class ProSalesAdFragmentSubcomponentImpl implements PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent {
      private ProSalesAdFragmentSubcomponentImpl(ProSalesAdFragment fragment) {

      }

      @Override
      public void inject(ProSalesAdFragment fragment) {
      }
    }

    private final class ProSalesAdFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder {
      private ProSalesAdFragment seedInstance;

      @Override
      public void seedInstance(ProSalesAdFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesAdFragment.class);
        return new ProSalesAdFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesAdsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent {
      private ProSalesAdsFragmentSubcomponentImpl(ProSalesAdsFragment fragment) {

      }

      @Override
      public void inject(ProSalesAdsFragment fragment) {
      }
    }

    private final class ProSalesAdsFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder {
      private ProSalesAdsFragment seedInstance;

      @Override
      public void seedInstance(ProSalesAdsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesAdsFragment.class);
        return new ProSalesAdsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesTipsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent {
      private ProSalesTipsFragmentSubcomponentImpl(ProSalesTipsFragment fragment) {

      }

      @Override
      public void inject(ProSalesTipsFragment fragment) {
      }
    }

    private final class ProSalesTipsFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder {
      private ProSalesTipsFragment seedInstance;

      @Override
      public void seedInstance(ProSalesTipsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesTipsFragment.class);
        return new ProSalesTipsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesGuidesFragmentSubcomponentImpl implements PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent {
      private ProSalesGuidesFragmentSubcomponentImpl(ProSalesGuidesFragment fragment) {

      }

      @Override
      public void inject(ProSalesGuidesFragment fragment) {
      }
    }

    private final class ProSalesGuidesFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder {
      private ProSalesGuidesFragment seedInstance;

      @Override
      public void seedInstance(ProSalesGuidesFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesGuidesFragment.class);
        return new ProSalesGuidesFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesStepsFragmentSubcomponentImpl implements PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent {
      private ProSalesStepsFragmentSubcomponentImpl(ProSalesStepsFragment fragment) {

      }

      @Override
      public void inject(ProSalesStepsFragment fragment) {
      }
    }

    private final class ProSalesStepsFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder {
      private ProSalesStepsFragment seedInstance;

      @Override
      public void seedInstance(ProSalesStepsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesStepsFragment.class);
        return new ProSalesStepsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesDailyBudgetFragmentSubcomponentImpl implements PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent {
      private ProSalesDailyBudgetFragmentSubcomponentImpl(ProSalesDailyBudgetFragment fragment) {

      }

      @Override
      public void inject(ProSalesDailyBudgetFragment fragment) {
      }
    }

    private final class ProSalesDailyBudgetFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder {
      private ProSalesDailyBudgetFragment seedInstance;

      @Override
      public void seedInstance(ProSalesDailyBudgetFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesDailyBudgetFragment.class);
        return new ProSalesDailyBudgetFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesBidFragmentSubcomponentImpl implements PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent {
      private ProSalesBidFragmentSubcomponentImpl(ProSalesBidFragment fragment) {

      }

      @Override
      public void inject(ProSalesBidFragment fragment) {
      }
    }

    private final class ProSalesBidFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder {
      private ProSalesBidFragment seedInstance;

      @Override
      public void seedInstance(ProSalesBidFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesBidFragment.class);
        return new ProSalesBidFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ProSalesFragmentSubcomponentImpl implements PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent {
      private ProSalesFragmentSubcomponentImpl(ProSalesFragment fragment) {

      }

      @Override
      public void inject(ProSalesFragment fragment) {
      }
    }

    private final class ProSalesFragmentSubcomponentBuilder extends PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder {
      private ProSalesFragment seedInstance;

      @Override
      public void seedInstance(ProSalesFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ProSalesFragment.class);
        return new ProSalesFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Keeps no state and injects nothing into SettingsFragment.
     */
    private final class SettingsFragmentSubcomponentImpl implements PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent {
      private SettingsFragmentSubcomponentImpl(SettingsFragment fragment) {

      }

      @Override
      public void inject(SettingsFragment fragment) {
      }
    }

    private final class SettingsFragmentSubcomponentBuilder extends PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder {
      private SettingsFragment seedInstance;

      @Override
      public void seedInstance(SettingsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SettingsFragment.class);
        return new SettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Keeps no state and injects nothing into ChatsFragment.
     */
    private final class ChatsFragmentSubcomponentImpl implements PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent {
      private ChatsFragmentSubcomponentImpl(ChatsFragment fragment) {

      }

      @Override
      public void inject(ChatsFragment fragment) {
      }
    }

    private final class ChatsFragmentSubcomponentBuilder extends PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder {
      private ChatsFragment seedInstance;

      @Override
      public void seedInstance(ChatsFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChatsFragment.class);
        return new ChatsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class RateAppDialogFragmentSubcomponentImpl implements PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent {
      private RateAppDialogFragmentSubcomponentImpl(RateAppDialogFragment fragment) {

      }

      /**
       * The parameter is named dialog, but it is the same RateAppDialogFragment seeded through the
       * builder.
       */
      @Override
      public void inject(RateAppDialogFragment dialog) {
        injectRateAppDialogFragment(dialog);
      }

      /**
       * Sets only the view model factory, fetched from the component-wide provider on each
       * injection.
       */
      private RateAppDialogFragment injectRateAppDialogFragment(RateAppDialogFragment instance) {
        RateAppDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class RateAppDialogFragmentSubcomponentBuilder extends PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder {
      private RateAppDialogFragment seedInstance;

      @Override
      public void seedInstance(RateAppDialogFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, RateAppDialogFragment.class);
        return new RateAppDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatDialogFragmentSubcomponentImpl implements PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent {
      private ChatDialogFragmentSubcomponentImpl(ChatDialogFragment fragment) {

      }

      /**
       * Each call builds a new StickerLoader from the application, so no two fragments share one
       * loader. This uses the application rather than the fragment, which keeps the loader from
       * holding on to a fragment or activity.
       */
      private StickerLoader getStickerLoader() {
        return new StickerLoader(DaggerAppComponent.this.application);
      }

      @Override
      public void inject(ChatDialogFragment fragment) {
        injectChatDialogFragment(fragment);
      }

      /**
       * Fills four members in order: factory, recorder, sticker loader, keyboard helper. Only the
       * factory and the keyboard helper come from shared providers.
       */
      private ChatDialogFragment injectChatDialogFragment(ChatDialogFragment instance) {
        ChatDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // A new AudioRecorder is created on every injection, so each dialog owns its own recorder
        // and never shares recording state with another chat screen.
        ChatDialogFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
        ChatDialogFragment_MembersInjector.injectStickerLoader(instance, getStickerLoader());
        // The keyboard helper comes from the component-wide provider, unlike the recorder and
        // sticker loader, which are built per injection.
        ChatDialogFragment_MembersInjector.injectKeyboardService(instance, keyboardHeightHelperProvider.get());
        return instance;
      }
    }

    private final class ChatDialogFragmentSubcomponentBuilder extends PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder {
      private ChatDialogFragment seedInstance;

      @Override
      public void seedInstance(ChatDialogFragment instance) {
        // Null is rejected immediately, so build() only has to check that the seed was set at all.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChatDialogFragment.class);
        return new ChatDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatFragmentSubcomponentImpl implements PagesModule_ProvideChatFragment.ChatFragmentSubcomponent {
      private ChatFragmentSubcomponentImpl(ChatFragment fragment) {

      }

      /**
       * Same as the dialog's loader: a fresh instance per injection, built from the application.
       */
      private StickerLoader getStickerLoader() {
        return new StickerLoader(DaggerAppComponent.this.application);
      }

      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);
      }

      /**
       * This chat screen receives only a recorder and a sticker loader. It gets no view model
       * factory or keyboard helper, unlike ChatDialogFragment, so those members stay unset here.
       */
      private ChatFragment injectChatFragment(ChatFragment instance) {
        ChatFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
        ChatFragment_MembersInjector.injectStickerLoader(instance, getStickerLoader());
        return instance;
      }
    }

    private final class ChatFragmentSubcomponentBuilder extends PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder {
      private ChatFragment seedInstance;

      @Override
      public void seedInstance(ChatFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent build() {
        // build() throws if no ChatFragment was seeded.
        Preconditions.checkBuilderRequirement(seedInstance, ChatFragment.class);
        return new ChatFragmentSubcomponentImpl(seedInstance);
      }
    }
  }
}
