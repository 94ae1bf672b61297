package ng.jiji.app.di;
import android.app.Application;
import com.google.gson.Gson;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.api.Api;
import ng.jiji.app.helper.AudioRecorder;
import ng.jiji.app.helper.KeyboardHeightHelper;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter;
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocsModel;
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsApiModel;
import ng.jiji.app.pages.auction_docs.model.prefs.AuctionDocumentsPrefs;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.submit_doc.AuctionSubmitDocPresenter;
import ng.jiji.app.pages.auth.otp.AuthOtpModel;
import ng.jiji.app.pages.auth.otp.AuthOtpPage;
import ng.jiji.app.pages.auth.otp.AuthOtpPage_MembersInjector;
import ng.jiji.app.pages.auth.otp.AuthOtpPresenter;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.pages.chat.model.StickerLoader;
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
import ng.jiji.app.ui.chat.ChatDialogFragment;
import ng.jiji.app.ui.chat.ChatDialogFragment_MembersInjector;
import ng.jiji.app.ui.chat.ChatFragment;
import ng.jiji.app.ui.chat.ChatFragment_MembersInjector;
import ng.jiji.app.ui.payment.PaymentFragment;

/**
 * The root component holds application-wide providers and the Application. Nested subcomponents
 * read these fields directly.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Api> apiProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<EventTracker> eventTrackerProvider;
  private Provider<ViewModelFactory> viewModelFactoryProvider;
  private Provider<ApiService> apiServiceProvider;
  private Provider<KeyboardHeightHelper> keyboardHeightHelperProvider;
  private Provider<GsonProvider> gsonProvider;
  /**
   * The Application is used as the context for objects that outlive a single page, such as
   * StickerLoader.
   */
  private final Application application;

  /**
   * This holds the per-activity graph. Each nested builder/impl pair creates a subcomponent for
   * one page or fragment, and its objects are built per subcomponent from the outer component's
   * providers.
   */
  private final class JijiActivitySubcomponentImpl implements ActivityModule_MainActivity.JijiActivitySubcomponent {
    private final JijiActivity seedInstance;

    private final class PayCashPageSubcomponentBuilder
        extends PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder {
      private PayCashPage seedInstance;

      @Override
      public void seedInstance(PayCashPage instance) {
        // The seed must be set before build. Preconditions.checkNotNull throws
        // NullPointerException on a null page, so a null is rejected here rather than reaching the
        // presenter.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent build() {
        // If seedInstance was never set, checkBuilderRequirement throws IllegalStateException
        // naming PayCashPage. Every builder in this class uses the same two checks: non-null on
        // seed, present on build.
        Preconditions.checkBuilderRequirement(seedInstance, PayCashPage.class);
        return new PayCashPageSubcomponentImpl(seedInstance);
      }
    }

    /**
     * This scope is created once per PayCashPage. Its model is built from apiProvider each time a
     * presenter is requested.
     */
    private final class PayCashPageSubcomponentImpl
        implements PagesModule_ProvidePayCashPage.PayCashPageSubcomponent {
      private final PayCashPage seedInstance;

      private PayCashPageSubcomponentImpl(PayCashPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(PayCashPage page) {
        // The return value of injectPayCashPage is ignored. The page is changed in place through
        // the members injector.
        injectPayCashPage(page);
      }

      private PayCashPage injectPayCashPage(PayCashPage instance) {
        // A fresh presenter and model are built on every inject call, so injecting the same page
        // twice replaces its presenter with a new one that holds no earlier state.
        PayCashPage_MembersInjector.injectPresenter(instance, getPayCashPresenter());
        return instance;
      }

      private PayCashModel getPayCashModel() {
        return new PayCashModel(apiProvider.get());
      }

      private PayCashPresenter getPayCashPresenter() {
        // The presenter is bound to the page stored when the subcomponent was built, not to the
        // page passed to inject. The two are the same object only if inject is called with the
        // seeded page. The same applies to every presenter built from seedInstance in this file.
        return new PayCashPresenter(seedInstance, getPayCashModel());
      }
    }

    private final class WebPaymentPageSubcomponentBuilder
        extends PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder {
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

    private final class WebPaymentPageSubcomponentImpl
        implements PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent {
      private final WebPaymentPage seedInstance;

      private WebPaymentPageSubcomponentImpl(WebPaymentPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(WebPaymentPage page) {
        injectWebPaymentPage(page);
      }

      private WebPaymentPage injectWebPaymentPage(WebPaymentPage instance) {
        WebPaymentPage_MembersInjector.injectPresenter(instance, getWebPaymentPresenter());
        return instance;
      }

      private WebPaymentModel getWebPaymentModel() {
        // The Api and EventTracker come from the outer component's providers, so whether they are
        // shared or new on each get depends on how those providers were scoped when the component
        // was built.
        return new WebPaymentModel(apiProvider.get(), eventTrackerProvider.get(), getAuctionPrefs());
      }

      private WebPaymentPresenter getWebPaymentPresenter() {
        return new WebPaymentPresenter(seedInstance, getWebPaymentModel());
      }
    }

    private final class FeedbackAppealPageSubcomponentBuilder
        extends PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder {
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

    private final class FeedbackAppealPageSubcomponentImpl
        implements PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent {
      private final FeedbackAppealPage seedInstance;

      private FeedbackAppealPageSubcomponentImpl(FeedbackAppealPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(FeedbackAppealPage page) {
        injectFeedbackAppealPage(page);
      }

      private FeedbackAppealPage injectFeedbackAppealPage(FeedbackAppealPage instance) {
        // The presenter is injected before the model. Each injection builds its own model chain,
        // so the order matters only if the page's setters depend on one another.
        FeedbackAppealPage_MembersInjector.injectPresenter(instance, getFeedbackAppealPresenter());
        // The page's model and the presenter's model are two separate FeedbackAppealModel objects,
        // because each call to getFeedbackAppealModel builds a new one with its own
        // FeedbackAppealApiModel. State kept in one is not seen by the other, so code that expects
        // them to share state must pass a single instance to both injections.
        FeedbackAppealPage_MembersInjector.injectModel(instance, getFeedbackAppealModel());
        return instance;
      }

      private FeedbackAppealApiModel getFeedbackAppealApiModel() {
        // The API model gets the ApiService and Gson as they are at construction time. Each call
        // to this method asks both providers again.
        return new FeedbackAppealApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private FeedbackAppealModel getFeedbackAppealModel() {
        return new FeedbackAppealModel(getFeedbackAppealApiModel());
      }

      private FeedbackAppealPresenter getFeedbackAppealPresenter() {
        return new FeedbackAppealPresenter(seedInstance, getFeedbackAppealModel());
      }
    }

    private final class AuthOtpPageSubcomponentBuilder
        extends PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder {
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

    private final class AuthOtpPageSubcomponentImpl
        implements PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent {
      private final AuthOtpPage seedInstance;

      private AuthOtpPageSubcomponentImpl(AuthOtpPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(AuthOtpPage page) {
        injectAuthOtpPage(page);
      }

      private AuthOtpPage injectAuthOtpPage(AuthOtpPage instance) {
        AuthOtpPage_MembersInjector.injectPresenter(instance, getAuthOtpPresenter());
        return instance;
      }

      private AuthOtpModel getAuthOtpModel() {
        // A new AuthOtpModel is built for each presenter, so no OTP state survives a second
        // inject.
        return new AuthOtpModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuthOtpPresenter getAuthOtpPresenter() {
        return new AuthOtpPresenter(seedInstance, getAuthOtpModel());
      }
    }

    private final class BalanceHistoryPageSubcomponentBuilder
        extends PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder {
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

    private final class BalanceHistoryPageSubcomponentImpl
        implements PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent {
      private final BalanceHistoryPage seedInstance;

      private BalanceHistoryPageSubcomponentImpl(BalanceHistoryPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(BalanceHistoryPage page) {
        injectBalanceHistoryPage(page);
      }

      private BalanceHistoryPage injectBalanceHistoryPage(BalanceHistoryPage instance) {
        BalanceHistoryPage_MembersInjector.injectPresenter(instance, getBalanceHistoryPresenter());
        return instance;
      }

      private BalanceHistoryRepository getBalanceHistoryRepository() {
        return new BalanceHistoryRepository(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private BalanceHistoryPresenter getBalanceHistoryPresenter() {
        // The presenter receives a file helper from getFileUtils along with a repository that is
        // newly created for each presenter.
        return new BalanceHistoryPresenter(seedInstance, getFileUtils(), getBalanceHistoryRepository());
      }
    }

    private final class PaymentFragmentSubcomponentImpl
        implements PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent {
      /**
       * The seed is accepted only to satisfy the builder contract. Nothing is stored, and inject
       * leaves the fragment unchanged.
       */
      private PaymentFragmentSubcomponentImpl(PaymentFragment seedInstance) {}

      @Override
      public void inject(PaymentFragment fragment) {}
    }

    private final class PaymentFragmentSubcomponentBuilder
        extends PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder {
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

    private final class BalanceFragmentSubcomponentImpl
        implements PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent {
      /**
       * As with PaymentFragment, the seed is not kept and inject sets no fields.
       */
      private BalanceFragmentSubcomponentImpl(BalanceFragment seedInstance) {}

      @Override
      public void inject(BalanceFragment fragment) {}
    }

    private final class BalanceFragmentSubcomponentBuilder
        extends PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder {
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

    private final class RechargeBalanceFragmentSubcomponentImpl
        implements PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent {
      /**
       * The seed is not stored; only field injection of Gson happens on inject.
       */
      private RechargeBalanceFragmentSubcomponentImpl(RechargeBalanceFragment seedInstance) {}

      private RechargeBalanceFragment injectRechargeBalanceFragment(
          RechargeBalanceFragment instance) {
        // The Gson here comes from gsonProvider, which is a GsonProvider binding distinct from the
        // provideGsonProvider used by the page models.
        RechargeBalanceFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }

      @Override
      public void inject(RechargeBalanceFragment rechargeBalanceFragment) {
        injectRechargeBalanceFragment(rechargeBalanceFragment);
      }
    }

    private final class RechargeBalanceFragmentSubcomponentBuilder
        extends PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder {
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

    private final class AuctionSubmitDocPageSubcomponentBuilder
        extends PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder {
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

    private final class AuctionSubmitDocPageSubcomponentImpl
        implements PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent {
      private final AuctionSubmitDocPage seedInstance;

      private AuctionSubmitDocPageSubcomponentImpl(AuctionSubmitDocPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(AuctionSubmitDocPage page) {
        injectAuctionSubmitDocPage(page);
      }

      private AuctionSubmitDocPage injectAuctionSubmitDocPage(AuctionSubmitDocPage instance) {
        AuctionSubmitDocPage_MembersInjector.injectPresenter(instance, getAuctionSubmitDocPresenter());
        return instance;
      }

      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        return new AuctionVerifyDocsApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }

      private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
        // The prefs object serializes through a converter that is built only for it.
        return new AuctionDocumentsPrefs(getAuctionDocsConverter());
      }

      private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
        // Each getAuctionDocsConverter call builds a new converter, so the prefs object and the
        // model hold two different AuctionDocsConverter instances over the same Gson from
        // provideGsonProvider. The same happens for each Gson-backed object built here.
        return new AuctionVerifyDocsModel(
            getAuctionVerifyDocsApiModel(),
            getAuctionDocumentsPrefs(),
            getAuctionDocsConverter()
        );
      }

      private AuctionSubmitDocPresenter getAuctionSubmitDocPresenter() {
        return new AuctionSubmitDocPresenter(seedInstance, getAuctionVerifyDocsModel());
      }
    }

    private final class AuctionSignAgreementPageSubcomponentImpl
        implements PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent {
      private final AuctionSignAgreementPage seedInstance;

      private AuctionSignAgreementPageSubcomponentImpl(AuctionSignAgreementPage seedInstance) {
        this.seedInstance = seedInstance;
      }


      /**
       * This builds the same API model as the submit page, but as a separate instance from a
       * separate subcomponent, so the two pages do not share it.
       */
      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        return new AuctionVerifyDocsApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }
    }

    private final class ChatDialogFragmentSubcomponentBuilder
        extends PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent.Builder {
      private ChatDialogFragment seedInstance;

      @Override
      public void seedInstance(ChatDialogFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChatDialogFragment.class);
        return new ChatDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatDialogFragmentSubcomponentImpl
        implements PagesModule_ProvideChatDialogFragment.ChatDialogFragmentSubcomponent {

      private ChatDialogFragment injectChatDialogFragment(ChatDialogFragment instance) {
        ChatDialogFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        // A new AudioRecorder is created for each injection, so recorders are never shared between
        // fragments.
        ChatDialogFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
        ChatDialogFragment_MembersInjector.injectStickerLoader(instance, getStickerLoader());
        // The keyboard helper comes from the outer component's provider, and the view-model
        // factory on the line above does too.
        ChatDialogFragment_MembersInjector.injectKeyboardService(instance, keyboardHeightHelperProvider.get());
        return instance;
      }
    }

    private final class ChatFragmentSubcomponentBuilder
        extends PagesModule_ProvideChatFragment.ChatFragmentSubcomponent.Builder {
      private ChatFragment seedInstance;

      @Override
      public void seedInstance(ChatFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideChatFragment.ChatFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChatFragment.class);
        return new ChatFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatFragmentSubcomponentImpl
        implements PagesModule_ProvideChatFragment.ChatFragmentSubcomponent {
      /**
       * The chat fragment seed is not kept, because nothing built here needs it.
       */
      private ChatFragmentSubcomponentImpl(ChatFragment chatFragment) {

      }

      private StickerLoader getStickerLoader() {
        // The loader is tied to the Application rather than to the fragment, so it does not hold a
        // reference to the fragment's context.
        return new StickerLoader(application);
      }

      @Override
      public void inject(ChatFragment fragment) {
        injectChatFragment(fragment);
      }

      private ChatFragment injectChatFragment(ChatFragment instance) {
        // As in the dialog fragment, each injected ChatFragment gets its own AudioRecorder and
        // StickerLoader.
        ChatFragment_MembersInjector.injectAudioRecorder(instance, new AudioRecorder());
        ChatFragment_MembersInjector.injectStickerLoader(instance, getStickerLoader());
        return instance;
      }
    }
  }
}
