package ng.jiji.app.di;

import com.google.gson.Gson;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.analytics.events.EventTracker;
import ng.jiji.app.api.Api;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter;
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocsModel;
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsApiModel;
import ng.jiji.app.pages.auction_docs.model.prefs.AuctionDocumentsPrefs;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPresenter;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPresenter;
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
import ng.jiji.app.ui.payment.PaymentFragment;

/**
 * Component implementation whose provider fields are read by every nested subcomponent. The
 * providers must be set before any page is injected, or the getters below fail on a null provider.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Api> apiProvider;

  private Provider<GsonProvider> gsonProvider;

  private Provider<ApiService> apiServiceProvider;
  private Provider<Gson> provideGsonProvider;
  private Provider<EventTracker> eventTrackerProvider;

  // Page and fragment subcomponents are nested in the activity subcomponent.
  private final class FbVideoActivitySubcomponentImpl
      implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent {

    private final class PayCashPageSubcomponentBuilder
        extends PagesModule_ProvidePayCashPage.PayCashPageSubcomponent.Builder {
      /**
       * Stays null until seedInstance is called. build() refuses to proceed without it.
       */
      private PayCashPage seedInstance;

      @Override
      public void seedInstance(PayCashPage instance) {
        // A null page is rejected at once with Dagger's Preconditions, rather than failing later
        // inside the presenter.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePayCashPage.PayCashPageSubcomponent build() {
        // Throws if seedInstance was never called, so a subcomponent never exists without its
        // page.
        Preconditions.checkBuilderRequirement(seedInstance, PayCashPage.class);
        return new PayCashPageSubcomponentImpl(seedInstance);
      }
    }

    private final class PayCashPageSubcomponentImpl
        implements PagesModule_ProvidePayCashPage.PayCashPageSubcomponent {
      /**
       * The page is both the injection target's seed and the view handed to the presenter.
       */
      private final PayCashPage seedInstance;

      private PayCashPageSubcomponentImpl(PayCashPage seedInstance) {
        this.seedInstance = seedInstance;

      }

      private PayCashModel getPayCashModel() {
        // A new model is made on every call, fetching the Api from its provider each time. No
        // caching happens at this level.
        return new PayCashModel(apiProvider.get());
      }

      private PayCashPresenter getPayCashPresenter() {
        // The seed page, not the instance passed to inject, becomes the presenter's view. Callers
        // are expected to inject the same page they seeded.
        return new PayCashPresenter(seedInstance, getPayCashModel());
      }

      @Override
      public void inject(PayCashPage payCashPage) {
        injectPayCashPage(payCashPage);
      }

      /**
       * Returns the same instance it was given after setting its presenter.
       */
      private PayCashPage injectPayCashPage(PayCashPage instance) {
        PayCashPage_MembersInjector.injectPresenter(instance, getPayCashPresenter());
        return instance;
      }
    }

    private final class WebPaymentPageSubcomponentBuilder
        extends PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent.Builder {
      private WebPaymentPage seedInstance;

      @Override
      public void seedInstance(WebPaymentPage instance) {
        // Null pages are rejected here, before build() is reached.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideWebPaymentPage.WebPaymentPageSubcomponent build() {
        // build() fails unless a page was seeded first.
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

      private WebPaymentModel getWebPaymentModel() {
        // The model takes three dependencies. The Api and the EventTracker come from outer
        // providers, freshly fetched on each call.
        return new WebPaymentModel(apiProvider.get(), eventTrackerProvider.get(), getAuctionPrefs());
      }

      private WebPaymentPresenter getWebPaymentPresenter() {
        // Each call builds a new model and presenter, so repeated injection replaces the presenter
        // with a new object graph.
        return new WebPaymentPresenter(seedInstance, getWebPaymentModel());
      }

      @Override
      public void inject(WebPaymentPage webPaymentPage) {
        injectWebPaymentPage(webPaymentPage);
      }

      private WebPaymentPage injectWebPaymentPage(WebPaymentPage instance) {
        WebPaymentPage_MembersInjector.injectPresenter(instance, getWebPaymentPresenter());
        return instance;
      }
    }

    private final class PaymentFragmentSubcomponentBuilder
        extends PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent.Builder {
      private PaymentFragment seedInstance;

      @Override
      public void seedInstance(PaymentFragment instance) {
        // The fragment is null-checked even though the subcomponent built from it ignores it.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent build() {
        // A seed is still required here, although the resulting subcomponent never uses it.
        Preconditions.checkBuilderRequirement(seedInstance, PaymentFragment.class);
        return new PaymentFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class PaymentFragmentSubcomponentImpl
        implements PagesModule_ProvidePaymentFragment.PaymentFragmentSubcomponent {

      /**
       * The seed instance is accepted and dropped. This subcomponent holds no state and has
       * nothing to build.
       */
      private PaymentFragmentSubcomponentImpl(PaymentFragment seedInstance) {
      }

      /**
       * Injection is a no-op, so the fragment receives no fields from this subcomponent.
       */
      @Override
      public void inject(PaymentFragment paymentFragment) {
      }
    }

    private final class FeedbackAppealPageSubcomponentBuilder
        extends PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.Builder {
      private FeedbackAppealPage seedInstance;

      @Override
      public void seedInstance(FeedbackAppealPage instance) {
        // A null page fails here rather than in the presenter constructor.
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

      private FeedbackAppealApiModel getFeedbackAppealApiModel() {
        // The api model shares the outer ApiService and Gson, fetched from their providers on each
        // call.
        return new FeedbackAppealApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private FeedbackAppealModel getFeedbackAppealModel() {
        // Wraps a freshly built api model, so two models built here do not share an api model.
        return new FeedbackAppealModel(getFeedbackAppealApiModel());
      }

      private FeedbackAppealPresenter getFeedbackAppealPresenter() {
        // The seeded page acts as the presenter's view.
        return new FeedbackAppealPresenter(seedInstance, getFeedbackAppealModel());
      }

      @Override
      public void inject(FeedbackAppealPage feedbackAppealPage) {
        injectFeedbackAppealPage(feedbackAppealPage);
      }

      /**
       * The presenter is set first, then the model. Each comes from its own fresh chain of
       * getters.
       */
      private FeedbackAppealPage injectFeedbackAppealPage(FeedbackAppealPage instance) {
        FeedbackAppealPage_MembersInjector.injectPresenter(instance, getFeedbackAppealPresenter());
        // The model passed here is a second instance, built by a fresh call to the getter. It is
        // not the model the presenter received on the line above, so any state the page sets on
        // its model is not seen by the presenter.
        FeedbackAppealPage_MembersInjector.injectModel(instance, getFeedbackAppealModel());
        return instance;
      }
    }

    private final class AuthOtpPageSubcomponentBuilder
        extends PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.Builder {
      private AuthOtpPage seedInstance;

      @Override
      public void seedInstance(AuthOtpPage instance) {
        // Null is rejected with Dagger's Preconditions before the builder stores it.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent build() {
        // build() requires a seeded page.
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

      private AuthOtpModel getAuthOtpModel() {
        // The model gets the outer ApiService and Gson directly, without an intermediate api
        // model.
        return new AuthOtpModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuthOtpPresenter getAuthOtpPresenter() {
        // A new model is built per presenter.
        return new AuthOtpPresenter(seedInstance, getAuthOtpModel());
      }

      @Override
      public void inject(AuthOtpPage authOtpPage) {
        injectAuthOtpPage(authOtpPage);
      }

      private AuthOtpPage injectAuthOtpPage(AuthOtpPage instance) {
        AuthOtpPage_MembersInjector.injectPresenter(instance, getAuthOtpPresenter());
        return instance;
      }
    }

    private final class BalanceHistoryPageSubcomponentBuilder
        extends PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent.Builder {
      private BalanceHistoryPage seedInstance;

      @Override
      public void seedInstance(BalanceHistoryPage instance) {
        // A null page is refused here.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBalanceHistoryPage.BalanceHistoryPageSubcomponent build() {
        // A page must be seeded before the subcomponent can be built.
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

      private BalanceHistoryRepository getBalanceHistoryRepository() {
        // The repository is rebuilt on each call from the shared ApiService and Gson.
        return new BalanceHistoryRepository(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private BalanceHistoryPresenter getBalanceHistoryPresenter() {
        // The presenter receives the seeded page, a file-utility object and a fresh repository, in
        // that order.
        return new BalanceHistoryPresenter(seedInstance, getFileUtils(), getBalanceHistoryRepository());
      }

      @Override
      public void inject(BalanceHistoryPage balanceHistoryPage) {
        injectBalanceHistoryPage(balanceHistoryPage);
      }

      private BalanceHistoryPage injectBalanceHistoryPage(BalanceHistoryPage instance) {
        BalanceHistoryPage_MembersInjector.injectPresenter(instance, getBalanceHistoryPresenter());
        return instance;
      }
    }

    private final class BalanceFragmentSubcomponentBuilder
        extends PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.Builder {
      private BalanceFragment seedInstance;

      @Override
      public void seedInstance(BalanceFragment instance) {
        // The fragment must be non-null even though it is later discarded.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent build() {
        // build() still insists on a seed.
        Preconditions.checkBuilderRequirement(seedInstance, BalanceFragment.class);
        return new BalanceFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class BalanceFragmentSubcomponentImpl
        implements PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent {

      /**
       * The seed instance is discarded, and the subcomponent keeps no reference to the fragment.
       */
      private BalanceFragmentSubcomponentImpl(BalanceFragment seedInstance) {
      }

      /**
       * Nothing is injected into the fragment, so calling this has no effect.
       */
      @Override
      public void inject(BalanceFragment balanceFragment) {
      }
    }

    private final class RechargeBalanceFragmentSubcomponentBuilder
        extends PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent.Builder {
      private RechargeBalanceFragment seedInstance;

      @Override
      public void seedInstance(RechargeBalanceFragment instance) {
        // Null fragments are rejected at once.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent build() {
        // build() fails without a seeded fragment.
        Preconditions.checkBuilderRequirement(seedInstance, RechargeBalanceFragment.class);
        return new RechargeBalanceFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class RechargeBalanceFragmentSubcomponentImpl
        implements PagesModule_ProvideRechargeBalancePage.RechargeBalanceFragmentSubcomponent {

      /**
       * The fragment itself is not kept. Injection below uses only the outer gsonProvider.
       */
      private RechargeBalanceFragmentSubcomponentImpl(RechargeBalanceFragment seedInstance) {
      }

      @Override
      public void inject(RechargeBalanceFragment rechargeBalanceFragment) {
        injectRechargeBalanceFragment(rechargeBalanceFragment);
      }

      private RechargeBalanceFragment injectRechargeBalanceFragment(RechargeBalanceFragment instance) {
        // This injects the value from gsonProvider, typed GsonProvider, not the Gson that
        // provideGsonProvider yields to the other pages. Switching the provider changes the
        // injected type.
        RechargeBalanceFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class AuctionSubmitDocPageSubcomponentBuilder
        extends PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent.Builder {
      private AuctionSubmitDocPage seedInstance;

      @Override
      public void seedInstance(AuctionSubmitDocPage instance) {
        // A null page is rejected before it is stored.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionSubmitDocPage.AuctionSubmitDocPageSubcomponent build() {
        // The subcomponent cannot be built until a page is seeded.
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

      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        // The same construction is repeated in each auction subcomponent, so each page gets its
        // own api model. They share only the outer ApiService and Gson.
        return new AuctionVerifyDocsApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }

      private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
        // The prefs wrap a converter of their own.
        return new AuctionDocumentsPrefs(getAuctionDocsConverter());
      }

      private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
        // The converter is built twice for one model: once inside the prefs and once passed
        // directly. The two are separate objects that share only the Gson instance from
        // provideGsonProvider.
        return new AuctionVerifyDocsModel(getAuctionVerifyDocsApiModel(), getAuctionDocumentsPrefs(), getAuctionDocsConverter());
      }

      private AuctionSubmitDocPresenter getAuctionSubmitDocPresenter() {
        // The presenter receives the seeded page and a newly assembled model.
        return new AuctionSubmitDocPresenter(seedInstance, getAuctionVerifyDocsModel());
      }

      @Override
      public void inject(AuctionSubmitDocPage auctionSubmitDocPage) {
        injectAuctionSubmitDocPage(auctionSubmitDocPage);
      }

      private AuctionSubmitDocPage injectAuctionSubmitDocPage(AuctionSubmitDocPage instance) {
        // Only the presenter is injected. The page reaches the model through it.
        AuctionSubmitDocPage_MembersInjector.injectPresenter(instance, getAuctionSubmitDocPresenter());
        return instance;
      }
    }

    private final class AuctionVerifyDocsPageSubcomponentImpl
        implements PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent {
      /**
       * The seeded page is kept for the presenter this subcomponent builds.
       */
      private final AuctionVerifyDocsPage seedInstance;

      private AuctionVerifyDocsPageSubcomponentImpl(AuctionVerifyDocsPage seedInstance) {
        this.seedInstance = seedInstance;

      }

      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        // A new api model is built per call from the outer ApiService and Gson.
        return new AuctionVerifyDocsApiModel(apiServiceProvider.get(), provideGsonProvider.get());
      }

      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }

      private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
        return new AuctionDocumentsPrefs(getAuctionDocsConverter());
      }

      private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
        // As in the submit-doc page, the prefs and the model each hold their own converter
        // instance. Only the Gson from provideGsonProvider is common to both.
        return new AuctionVerifyDocsModel(getAuctionVerifyDocsApiModel(), getAuctionDocumentsPrefs(), getAuctionDocsConverter());
      }

      private AuctionVerifyDocsPresenter getAuctionVerifyDocsPresenter() {
        // A fresh model chain is built for each presenter.
        return new AuctionVerifyDocsPresenter(seedInstance, getAuctionVerifyDocsModel());
      }

      @Override
      public void inject(AuctionVerifyDocsPage auctionVerifyDocsPage) {
        injectAuctionVerifyDocsPage(auctionVerifyDocsPage);
      }
    }

    private final class AuctionSignAgreementPageSubcomponentBuilder
        extends PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder {
      private AuctionSignAgreementPage seedInstance;

      @Override
      public void seedInstance(AuctionSignAgreementPage instance) {
        // A null page is rejected here.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent build() {
        // A page must be seeded first.
        Preconditions.checkBuilderRequirement(seedInstance, AuctionSignAgreementPage.class);
        return new AuctionSignAgreementPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionSignAgreementPageSubcomponentImpl
        implements PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent {
      private final AuctionSignAgreementPage seedInstance;

      private AuctionSignAgreementPageSubcomponentImpl(AuctionSignAgreementPage seedInstance) {
        this.seedInstance = seedInstance;

      }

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
        // Here too the prefs and the model each get a distinct converter. Replacing one getter
        // call with a shared local would change that.
        return new AuctionVerifyDocsModel(getAuctionVerifyDocsApiModel(), getAuctionDocumentsPrefs(), getAuctionDocsConverter());
      }

      private AuctionSignAgreementPresenter getAuctionSignAgreementPresenter() {
        return new AuctionSignAgreementPresenter(seedInstance, getAuctionVerifyDocsModel());
      }

      @Override
      public void inject(AuctionSignAgreementPage auctionSignAgreementPage) {
        injectAuctionSignAgreementPage(auctionSignAgreementPage);
      }

      private AuctionSignAgreementPage injectAuctionSignAgreementPage(AuctionSignAgreementPage instance) {
        // The presenter is the only field set on the page.
        AuctionSignAgreementPage_MembersInjector.injectPresenter(instance, getAuctionSignAgreementPresenter());
        return instance;
      }
    }
  }
}
