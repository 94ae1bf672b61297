package ng.jiji.app.di;
import com.google.gson.Gson;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.api.Api;
import ng.jiji.app.helper.AudioRecorder;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter;
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocsModel;
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsApiModel;
import ng.jiji.app.pages.auction_docs.model.prefs.AuctionDocumentsPrefs;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPresenter;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPresenter;
import ng.jiji.app.pages.auth.otp.AuthOtpModel;
import ng.jiji.app.pages.auth.otp.AuthOtpPage;
import ng.jiji.app.pages.auth.otp.AuthOtpPage_MembersInjector;
import ng.jiji.app.pages.auth.otp.AuthOtpPresenter;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage_MembersInjector;
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPresenter;
import ng.jiji.app.pages.opinions.feedback_appeal.model.FeedbackAppealModel;
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealApiModel;
import ng.jiji.app.pages.premium.mysubscription.balance_history.BalanceHistoryPage;
import ng.jiji.app.pages.premium.mysubscription.balance_history.BalanceHistoryPage_MembersInjector;
import ng.jiji.app.pages.premium.mysubscription.balance_history.BalanceHistoryPresenter;
import ng.jiji.app.pages.premium.mysubscription.balance_history.repository.BalanceHistoryRepository;
import ng.jiji.app.pages.premium.paycash.PayCashModel;
import ng.jiji.app.pages.premium.paycash.PayCashPage;
import ng.jiji.app.pages.premium.paycash.PayCashPage_MembersInjector;
import ng.jiji.app.pages.premium.paycash.PayCashPresenter;
import ng.jiji.app.pages.premium.webpayment.WebPaymentModel;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPage_MembersInjector;
import ng.jiji.app.pages.premium.webpayment.WebPaymentPresenter;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.balance.BalanceFragment;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment;
import ng.jiji.app.ui.balance_recharge.RechargeBalanceFragment_MembersInjector;
import ng.jiji.app.ui.chat.ChatFragment;
import ng.jiji.app.ui.chat.ChatFragment_MembersInjector;
import ng.jiji.app.ui.payment.PaymentFragment;

/**
 * Implements AppComponent by passing values straight to constructors and member injectors. The
 * Provider fields below are shared by every nested subcomponent, so whatever scoping they carry
 * applies app-wide, while the get* helpers in the nested classes build fresh objects on every
 * call.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Read lazily through get() at injection time, never at subcomponent construction, so each page
   * receives whatever the provider yields when inject runs.
   */
  private Provider<ApiService> apiServiceProvider;

  private Provider<Api> apiProvider;

  private Provider<GsonProvider> gsonProvider;

  /**
   * Distinct from gsonProvider: this one yields Gson itself and is what the API and model classes
   * take, while gsonProvider yields the GsonProvider wrapper.
   */
  private Provider<Gson> provideGsonProvider;

  private Provider<EventTracker> eventTrackerProvider;

  /**
   * Holds the per-screen subcomponents. Each screen has a Builder that captures the screen
   * instance and an Impl that wires that screen's members.
   */
  private final class RegionTreePickerActivitySubcomponentImpl implements ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent {

    private final class ChatFragmentSubcomponentImpl implements PagesModule_ProvideChatFragment.ChatFragmentSubcomponent {

      /**
       * A new AudioRecorder is created for every injection, so no recorder state carries over
       * between ChatFragment instances.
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
        // Rejects null right away, so a missing screen fails at seeding rather than later inside
        // build().
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent build() {
        // Throws if seedInstance was never called. build() must therefore follow seedInstance, or
        // no subcomponent is created.
        Preconditions.checkBuilderRequirement(seedInstance, ChatFragment.class);
        return new ChatFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The constructor ignores its argument and inject does nothing, so PaymentFragment receives no
     * members from this component.
     */
    private final class PaymentFragmentSubcomponentImpl implements PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent {
      private PaymentFragmentSubcomponentImpl(PaymentFragment fragment) {
      }

      @Override
      public void inject(PaymentFragment fragment) {
      }
    }

    private final class PaymentFragmentSubcomponentBuilder extends PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder {
      private PaymentFragment seedInstance;

      @Override
      public void seedInstance(PaymentFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PaymentFragment.class);
        return new PaymentFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PayCashPageSubcomponentImpl implements PagesModule_ProvidePayCashPage.PayCashPageSubcomponent {
      private final PayCashPage seedInstance;

      /**
       * The presenter built below is bound to this captured seed, not to the instance later passed
       * to inject. If those two ever differ, the presenter talks to the seeded page.
       */
      private PayCashPageSubcomponentImpl(PayCashPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * Returns a new model on every call and caches nothing. Calling it twice gives two unrelated
       * models.
       */
      private PayCashModel getPayCashModel() {
        return new PayCashModel(apiProvider.get());
      }

      /**
       * Constructor order is view first, then model. The same order holds for every presenter in
       * this class.
       */
      private PayCashPresenter getPayCashPresenter() {
        return new PayCashPresenter(seedInstance, getPayCashModel());
      }

      @Override
      public void inject(PayCashPage instance) {
        injectPayCashPage(instance);
      }

      /**
       * Returns the same instance it was given, so calls can be chained. The only member set is
       * the presenter.
       */
      private PayCashPage injectPayCashPage(PayCashPage instance) {
        PayCashPage_MembersInjector.injectPresenter(instance, getPayCashPresenter());
        return instance;
      }
    }

    private final class PayCashPageSubcomponentBuilder extends PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder {
      private PayCashPage seedInstance;

      @Override
      public void seedInstance(PayCashPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, PayCashPage.class);
        return new PayCashPageSubcomponentImpl(seedInstance);
      }
    }

    private final class WebPaymentPageSubcomponentImpl implements PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent {
      private final WebPaymentPage seedInstance;

      private WebPaymentPageSubcomponentImpl(WebPaymentPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * Besides the Api, needs the EventTracker and the auction prefs from the enclosing
       * component, so all three must be resolvable whenever a WebPaymentPage is injected.
       */
      private WebPaymentModel getWebPaymentModel() {
        return new WebPaymentModel(apiProvider.get(), eventTrackerProvider.get(), getAuctionPrefs());
      }

      private WebPaymentPresenter getWebPaymentPresenter() {
        return new WebPaymentPresenter(seedInstance, getWebPaymentModel());
      }

      @Override
      public void inject(WebPaymentPage instance) {
        injectWebPaymentPage(instance);
      }

      private WebPaymentPage injectWebPaymentPage(WebPaymentPage instance) {
        WebPaymentPage_MembersInjector.injectPresenter(instance, getWebPaymentPresenter());
        return instance;
      }
    }

    private final class WebPaymentPageSubcomponentBuilder extends PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder {
      private WebPaymentPage seedInstance;

      @Override
      public void seedInstance(WebPaymentPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, WebPaymentPage.class);
        return new WebPaymentPageSubcomponentImpl(seedInstance);
      }
    }

    private final class FeedbackAppealPageSubcomponentImpl implements PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent {
      private final FeedbackAppealPage seedInstance;

      private FeedbackAppealPageSubcomponentImpl(FeedbackAppealPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * Takes the raw ApiService and the Gson from provideGsonProvider, not the higher-level Api
       * that PayCash and WebPayment use.
       */
      private FeedbackAppealApiModel getFeedbackAppealApiModel() {
        return new FeedbackAppealApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private FeedbackAppealModel getFeedbackAppealModel() {
        return new FeedbackAppealModel(getFeedbackAppealApiModel());
      }

      /**
       * Every call builds a whole new chain: presenter, model and API model.
       */
      private FeedbackAppealPresenter getFeedbackAppealPresenter() {
        return new FeedbackAppealPresenter(seedInstance, getFeedbackAppealModel());
      }

      @Override
      public void inject(FeedbackAppealPage instance) {
        injectFeedbackAppealPage(instance);
      }

      /**
       * The presenter is set before the model. Each getter builds its own FeedbackAppealModel, so
       * the page's model field and the model inside its presenter are two separate objects. State
       * held in one is not seen through the other.
       */
      private FeedbackAppealPage injectFeedbackAppealPage(FeedbackAppealPage instance) {
        FeedbackAppealPage_MembersInjector.injectPresenter(instance, getFeedbackAppealPresenter());
        FeedbackAppealPage_MembersInjector.injectModel(instance, getFeedbackAppealModel());
        return instance;
      }
    }

    private final class FeedbackAppealPageSubcomponentBuilder extends PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder {
      private FeedbackAppealPage seedInstance;

      @Override
      public void seedInstance(FeedbackAppealPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FeedbackAppealPage.class);
        return new FeedbackAppealPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AuthOtpPageSubcomponentImpl implements PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent {
      private final AuthOtpPage seedInstance;

      private AuthOtpPageSubcomponentImpl(AuthOtpPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * Built fresh per injection. Two AuthOtpPage instances never share a model.
       */
      private AuthOtpModel getAuthOtpModel() {
        return new AuthOtpModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuthOtpPresenter getAuthOtpPresenter() {
        return new AuthOtpPresenter(seedInstance, getAuthOtpModel());
      }

      @Override
      public void inject(AuthOtpPage instance) {
        injectAuthOtpPage(instance);
      }

      private AuthOtpPage injectAuthOtpPage(AuthOtpPage instance) {
        AuthOtpPage_MembersInjector.injectPresenter(instance, getAuthOtpPresenter());
        return instance;
      }
    }

    private final class AuthOtpPageSubcomponentBuilder extends PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder {
      private AuthOtpPage seedInstance;

      @Override
      public void seedInstance(AuthOtpPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuthOtpPage.class);
        return new AuthOtpPageSubcomponentImpl(seedInstance);
      }
    }

    private final class BalanceHistoryPageSubcomponentImpl implements PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent {
      private final BalanceHistoryPage seedInstance;

      private BalanceHistoryPageSubcomponentImpl(BalanceHistoryPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      private BalanceHistoryRepository getBalanceHistoryRepository() {
        return new BalanceHistoryRepository(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private BalanceHistoryPresenter getBalanceHistoryPresenter() {
        // getFileUtils comes from the enclosing component. The repository is created new for each
        // presenter.
        return new BalanceHistoryPresenter(seedInstance, getFileUtils(), getBalanceHistoryRepository());
      }

      @Override
      public void inject(BalanceHistoryPage instance) {
        injectBalanceHistoryPage(instance);
      }

      private BalanceHistoryPage injectBalanceHistoryPage(BalanceHistoryPage instance) {
        BalanceHistoryPage_MembersInjector.injectPresenter(instance, getBalanceHistoryPresenter());
        return instance;
      }
    }

    private final class BalanceHistoryPageSubcomponentBuilder extends PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder {
      private BalanceHistoryPage seedInstance;

      @Override
      public void seedInstance(BalanceHistoryPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, BalanceHistoryPage.class);
        return new BalanceHistoryPageSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Like PaymentFragment, this takes no members. The builder still insists on a non-null seed
     * before build succeeds.
     */
    private final class BalanceFragmentSubcomponentImpl implements PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent {
      private BalanceFragmentSubcomponentImpl(BalanceFragment fragment) {
      }

      @Override
      public void inject(BalanceFragment fragment) {
      }
    }

    private final class BalanceFragmentSubcomponentBuilder extends PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder {
      private BalanceFragment seedInstance;

      @Override
      public void seedInstance(BalanceFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, BalanceFragment.class);
        return new BalanceFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The constructor drops the fragment, so inject acts only on the instance passed to it.
     */
    private final class RechargeBalanceFragmentSubcomponentImpl implements PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent {
      private RechargeBalanceFragmentSubcomponentImpl(RechargeBalanceFragment fragment) {
      }

      @Override
      public void inject(RechargeBalanceFragment fragment) {
        injectRechargeBalanceFragment(fragment);
      }

      private RechargeBalanceFragment injectRechargeBalanceFragment(RechargeBalanceFragment instance) {
        // Injects the GsonProvider wrapper from gsonProvider, not a Gson instance, unlike the
        // model classes that receive provideGsonProvider.
        RechargeBalanceFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class RechargeBalanceFragmentSubcomponentBuilder extends PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder {
      private RechargeBalanceFragment seedInstance;

      @Override
      public void seedInstance(RechargeBalanceFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, RechargeBalanceFragment.class);
        return new RechargeBalanceFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionSubmitDocPageSubcomponentImpl implements PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent {
      private final AuctionSubmitDocPage seedInstance;

      private AuctionSubmitDocPageSubcomponentImpl(AuctionSubmitDocPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * Each call creates a new API model over the shared ApiService and Gson.
       */
      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        return new AuctionVerifyDocsApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }

      /**
       * Wraps its own freshly made converter, not the one handed to the model directly.
       */
      private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
        return new AuctionDocumentsPrefs(getAuctionDocsConverter());
      }

      /**
       * One call builds two separate AuctionDocsConverter objects: one inside the prefs and one
       * passed directly. Both wrap the same Gson from provideGsonProvider.
       */
      private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
        return new AuctionVerifyDocsModel(getAuctionVerifyDocsApiModel(), getAuctionDocumentsPrefs(), getAuctionDocsConverter());
      }

      private AuctionSubmitDocPresenter getAuctionSubmitDocPresenter() {
        return new AuctionSubmitDocPresenter(seedInstance, getAuctionVerifyDocsModel());
      }

      @Override
      public void inject(AuctionSubmitDocPage instance) {
        injectAuctionSubmitDocPage(instance);
      }

      private AuctionSubmitDocPage injectAuctionSubmitDocPage(AuctionSubmitDocPage instance) {
        AuctionSubmitDocPage_MembersInjector.injectPresenter(instance, getAuctionSubmitDocPresenter());
        return instance;
      }
    }

    private final class AuctionSubmitDocPageSubcomponentBuilder extends PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder {
      private AuctionSubmitDocPage seedInstance;

      @Override
      public void seedInstance(AuctionSubmitDocPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuctionSubmitDocPage.class);
        return new AuctionSubmitDocPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionSignAgreementPageSubcomponentImpl implements PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent {
      private final AuctionSignAgreementPage seedInstance;

      private AuctionSignAgreementPageSubcomponentImpl(AuctionSignAgreementPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      /**
       * Repeats the AuctionSubmitDocPage chain line for line. Nothing is shared between the two
       * pages, so prefs and model objects are created per page, not per app. A change to one chain
       * needs the matching change in the other to keep both pages wired alike.
       */
      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        return new AuctionVerifyDocsApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }

      private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
        return new AuctionDocumentsPrefs(getAuctionDocsConverter());
      }

      private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
        return new AuctionVerifyDocsModel(getAuctionVerifyDocsApiModel(), getAuctionDocumentsPrefs(), getAuctionDocsConverter());
      }

      private AuctionSignAgreementPresenter getAuctionSignAgreementPresenter() {
        return new AuctionSignAgreementPresenter(seedInstance, getAuctionVerifyDocsModel());
      }

      @Override
      public void inject(AuctionSignAgreementPage instance) {
        injectAuctionSignAgreementPage(instance);
      }

      private AuctionSignAgreementPage injectAuctionSignAgreementPage(AuctionSignAgreementPage instance) {
        AuctionSignAgreementPage_MembersInjector.injectPresenter(instance, getAuctionSignAgreementPresenter());
        return instance;
      }
    }

    private final class AuctionSignAgreementPageSubcomponentBuilder extends PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder {
      private AuctionSignAgreementPage seedInstance;

      @Override
      public void seedInstance(AuctionSignAgreementPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuctionSignAgreementPage.class);
        return new AuctionSignAgreementPageSubcomponentImpl(seedInstance);
      }
    }

    /**
     * Keeps the seeded page but declares no inject or helper methods, so this class adds no
     * members of its own to AuctionVerifyDocsPage.
     */
    private final class AuctionVerifyDocsPageSubcomponentImpl implements PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent {
      private final AuctionVerifyDocsPage seedInstance;

      private AuctionVerifyDocsPageSubcomponentImpl(AuctionVerifyDocsPage seedInstance) {
        this.seedInstance = seedInstance;
      }
    }
  }
}
