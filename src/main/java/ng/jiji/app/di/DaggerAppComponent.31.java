package ng.jiji.app.di;
import android.app.Application;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.pages.blocked_user.kyc_form.KycFormFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDPhotoFragment;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycSelfieReviewFragment;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycFormSubmitFragment;
import ng.jiji.app.pages.chat.model.StickerLoader;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsFragment;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.chat.ChatDialogFragment;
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
 * Root component. It holds the shared providers and the Application, and it owns one inner
 * subcomponent type per injectable activity or fragment. The inner classes are non-static so they
 * can read these fields directly.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Not final because it is assigned after the component is constructed. It must be set before any
   * fragment subcomponent calls inject, or the get() in the injectors throws a
   * NullPointerException.
   */
  private Provider<GsonProvider> gsonProvider;

  /**
   * Not final for the same reason as gsonProvider. RateAppDialogFragment injection reads it on
   * every inject call, so it has to be assigned before the first such call.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * Final and set once with the component. It is the only context that the nested subcomponents
   * hand to objects they create, as getStickerLoader shows.
   */
  private final Application application;

  /**
   * Per-activity subcomponent. Its inner builders and implementations are non-static, so each
   * fragment subcomponent reaches both this activity scope and the root component's providers.
   */
  private final class JijiActivitySubcomponentImpl
      implements ActivityModule_MainActivity.JijiActivitySubcomponent {
    /**
     * The activity this subcomponent was built for; it is fixed for the subcomponent's lifetime.
     */
    private final JijiActivity seedInstance;

    private JijiActivitySubcomponentImpl(JijiActivity seedInstanceParam) {
      this.seedInstance = seedInstanceParam;
    }

    /**
     * Builder for the rate-app dialog subcomponent. Use it in the order seedInstance, then build;
     * each build call returns a new implementation.
     */
    private final class RateAppDialogFragmentSubcomponentBuilder
        extends PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.Builder {
      private RateAppDialogFragment seedInstance;

      @Override
      public void seedInstance(RateAppDialogFragment instance) {
        // A null fragment is rejected here, at seed time, so the failure points at the caller
        // instead of surfacing later in build or inject.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent build() {
        // Throws IllegalStateException naming RateAppDialogFragment when seedInstance was never
        // called. Callers must seed before build; building twice reuses the last seeded fragment.
        Preconditions.checkBuilderRequirement(seedInstance, RateAppDialogFragment.class);
        return new RateAppDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Injects only the ViewModelFactory into RateAppDialogFragment. The constructor accepts the
     * seeded fragment but keeps no reference to it, so one implementation can inject any instance
     * passed to inject.
     */
    private final class RateAppDialogFragmentSubcomponentImpl
        implements PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent {
      private RateAppDialogFragmentSubcomponentImpl(
          RateAppDialogFragment seedInstanceParam) {}

      /**
       * Returns the same instance it received, after setting its ViewModelFactory; no copy is made
       * here.
       */
      private RateAppDialogFragment injectRateAppDialogFragment(
          RateAppDialogFragment instance) {
        // get() runs again on every inject call rather than being cached in this subcomponent. The
        // fragment therefore receives whatever the provider yields at that moment, and a recreated
        // fragment asks again.
        RateAppDialogFragment_MembersInjector.injectViewModelFactory(
            instance, viewModelFactoryProvider.get());
        return instance;
      }

      @Override
      public void inject(RateAppDialogFragment fragment) {
        // The returned instance is dropped because the caller already holds the fragment.
        injectRateAppDialogFragment(fragment);
      }
    }

    private final class FeedbackSettingsFragmentSubcomponentBuilder
        extends PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.Builder {
      private FeedbackSettingsFragment seedInstance;

      @Override
      public void seedInstance(FeedbackSettingsFragment instance) {
        // Null is rejected immediately, the same as for every other fragment builder in this
        // class.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent build() {
        // Fails with IllegalStateException if no fragment was seeded before build.
        Preconditions.checkBuilderRequirement(seedInstance, FeedbackSettingsFragment.class);
        return new FeedbackSettingsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatsFragmentSubcomponentBuilder
        extends PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent.Builder {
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

    private final class ChatsFragmentSubcomponentImpl
        implements PagesModule_ProvideChatsPage.ChatsFragmentSubcomponent {
      /**
       * The seeded fragment is not stored; this subcomponent keeps no state between inject calls.
       */
      private ChatsFragmentSubcomponentImpl(ChatsFragment seedInstanceParam) {}

      @Override
      public void inject(ChatsFragment fragment) {}

    }

    private final class SettingsFragmentSubcomponentBuilder
        extends PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent.Builder {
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

    private final class SettingsFragmentSubcomponentImpl
        implements PagesModule_ProvideUserSettingsListFragment.SettingsFragmentSubcomponent {
      /**
       * The seeded fragment is not stored.
       */
      private SettingsFragmentSubcomponentImpl(SettingsFragment seedInstanceParam) {}

      @Override
      public void inject(SettingsFragment fragment) {}

    }

    private final class ProSalesFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent.Builder {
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
     * The subcomponent for ProSalesFragment. Like the other pro-sales subcomponents below, it
     * injects no members.
     */
    private final class ProSalesFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesPage.ProSalesFragmentSubcomponent {
      private ProSalesFragmentSubcomponentImpl(ProSalesFragment seedInstanceParam) {}


      @Override
      public void inject(ProSalesFragment fragment) {}

    }

    private final class ProSalesBidFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.Builder {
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

    private final class ProSalesBidFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent {
      private ProSalesBidFragmentSubcomponentImpl(ProSalesBidFragment seedInstanceParam) {}


      @Override
      public void inject(ProSalesBidFragment fragment) {}

    }

    private final class ProSalesDailyBudgetFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent.Builder {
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

    private final class ProSalesDailyBudgetFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesDailyBudgetPage.ProSalesDailyBudgetFragmentSubcomponent {
      private ProSalesDailyBudgetFragmentSubcomponentImpl(
          ProSalesDailyBudgetFragment seedInstanceParam) {}


      @Override
      public void inject(ProSalesDailyBudgetFragment fragment) {}

    }

    private final class ProSalesStepsFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent.Builder {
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

    private final class ProSalesStepsFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesStepsPage.ProSalesStepsFragmentSubcomponent {
      private ProSalesStepsFragmentSubcomponentImpl(ProSalesStepsFragment seedInstanceParam) {}


      @Override
      public void inject(ProSalesStepsFragment fragment) {}

    }

    /**
     * The binding is named ProvideProSalesTipsPage but builds the subcomponent for
     * ProSalesGuidesFragment; match on the type, not the module name.
     */
    private final class ProSalesGuidesFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.Builder {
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

    private final class ProSalesGuidesFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent {
      private ProSalesGuidesFragmentSubcomponentImpl(ProSalesGuidesFragment seedInstanceParam) {}


      @Override
      public void inject(ProSalesGuidesFragment fragment) {}

    }

    /**
     * The binding is named ProvideProSalesTipPage, in the singular, and serves
     * ProSalesTipsFragment. The plural-named module above belongs to the guides page.
     */
    private final class ProSalesTipsFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.Builder {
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

    private final class ProSalesTipsFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent {
      private ProSalesTipsFragmentSubcomponentImpl(ProSalesTipsFragment seedInstanceParam) {}


      @Override
      public void inject(ProSalesTipsFragment fragment) {}

    }

    private final class ProSalesAdsFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.Builder {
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

    private final class ProSalesAdsFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent {
      private ProSalesAdsFragmentSubcomponentImpl(ProSalesAdsFragment seedInstanceParam) {}


      @Override
      public void inject(ProSalesAdsFragment fragment) {}

    }

    private final class ProSalesAdFragmentSubcomponentBuilder
        extends PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.Builder {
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

    private final class ProSalesAdFragmentSubcomponentImpl
        implements PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent {
      private ProSalesAdFragmentSubcomponentImpl(ProSalesAdFragment seedInstanceParam) {}


      @Override
      public void inject(ProSalesAdFragment fragment) {}

    }

    private final class PostAdFragmentSubcomponentBuilder
        extends PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.Builder {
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
     * The only fragment subcomponent here that draws on gsonProvider.
     */
    private final class PostAdFragmentSubcomponentImpl
        implements PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent {
      private PostAdFragmentSubcomponentImpl(PostAdFragment seedInstanceParam) {}


      /**
       * Sets the Gson field and returns the same instance it received.
       */
      private PostAdFragment injectPostAdFragment(PostAdFragment instance) {
        // Gson comes from the component-level provider, not from the fragment or activity. All
        // PostAdFragment instances draw from the same gsonProvider, and get() is called once per
        // inject.
        PostAdFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }

      @Override
      public void inject(PostAdFragment fragment) {
        // The return value is discarded; the caller keeps its own reference to the fragment.
        injectPostAdFragment(fragment);
      }

    }

    private final class SelectDeliveryOptionsFragmentSubcomponentBuilder
        extends PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent.Builder {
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

    private final class SelectDeliveryOptionsFragmentSubcomponentImpl
        implements PagesModule_ProvideSelectDeliveryFragment.SelectDeliveryOptionsFragmentSubcomponent {
      private SelectDeliveryOptionsFragmentSubcomponentImpl(
          SelectDeliveryOptionsFragment seedInstanceParam) {}


      @Override
      public void inject(SelectDeliveryOptionsFragment fragment) {}

    }

    private final class KycFormFragmentSubcomponentBuilder
        extends PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.Builder {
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

    private final class KycFormFragmentSubcomponentImpl
        implements PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent {
      private KycFormFragmentSubcomponentImpl(KycFormFragment seedInstanceParam) {}


      @Override
      public void inject(KycFormFragment fragment) {}

    }

    private final class KycFormSubmitFragmentSubcomponentBuilder
        extends PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.Builder {
      private KycFormSubmitFragment seedInstance;

      @Override
      public void seedInstance(KycFormSubmitFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, KycFormSubmitFragment.class);
        return new KycFormSubmitFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycFormSubmitFragmentSubcomponentImpl
        implements PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent {
      private KycFormSubmitFragmentSubcomponentImpl(
          KycFormSubmitFragment seedInstanceParam) {}


      @Override
      public void inject(KycFormSubmitFragment fragment) {}

    }

    private final class KycSelfieReviewFragmentSubcomponentBuilder
        extends PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.Builder {
      private KycSelfieReviewFragment seedInstance;

      @Override
      public void seedInstance(KycSelfieReviewFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, KycSelfieReviewFragment.class);
        return new KycSelfieReviewFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycSelfieReviewFragmentSubcomponentImpl
        implements PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent {
      private KycSelfieReviewFragmentSubcomponentImpl(
          KycSelfieReviewFragment seedInstanceParam) {}


      @Override
      public void inject(KycSelfieReviewFragment fragment) {}

    }

    private final class KycCaptureIDPhotoFragmentSubcomponentBuilder
        extends PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.Builder {
      private KycCaptureIDPhotoFragment seedInstance;

      @Override
      public void seedInstance(KycCaptureIDPhotoFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, KycCaptureIDPhotoFragment.class);
        return new KycCaptureIDPhotoFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class KycCaptureIDPhotoFragmentSubcomponentImpl
        implements PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent {
      private KycCaptureIDPhotoFragmentSubcomponentImpl(
          KycCaptureIDPhotoFragment seedInstanceParam) {}


      @Override
      public void inject(KycCaptureIDPhotoFragment fragment) {}

    }

    /**
     * Chat dialog subcomponent. Unlike the others in this class, it has no builder in this class,
     * and the seeded fragment is not kept.
     */
    private final class ChatDialogFragmentSubcomponentImpl
        implements PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent {
      private ChatDialogFragmentSubcomponentImpl(ChatDialogFragment seedInstanceParam) {}

      /**
       * Creates a new loader on each call, so loaders are never shared between dialogs.
       */
      private StickerLoader getStickerLoader() {
        // A new StickerLoader is built on every call and is handed the Application rather than the
        // fragment or activity. The loader therefore holds the application-wide context, not a
        // screen-scoped one.
        return new StickerLoader(application);
      }

      @Override
      public void inject(ChatDialogFragment fragment) {
        injectChatDialogFragment(fragment);
      }
    }
  }
}
