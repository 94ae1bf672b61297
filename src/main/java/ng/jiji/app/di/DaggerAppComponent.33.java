package ng.jiji.app.di;

import android.app.Application;
import com.google.gson.Gson;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.pages.auction.booking.domain.InspectionBookingPresenter;
import ng.jiji.app.pages.auction.booking.gateway.InspectionBookingGateway;
import ng.jiji.app.pages.auction.booking.model.InspectionBookingConverter;
import ng.jiji.app.pages.auction.booking.model.InspectionBookingModel;
import ng.jiji.app.pages.auction.booking.prefs.InspectionBookingPrefs;
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage;
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage_MembersInjector;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistFragment;
import ng.jiji.app.pages.auction.inspections.domain.InspectionsPresenter;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage_MembersInjector;
import ng.jiji.app.pages.auction.summary.domain.InspectionBookingSummaryPresenter;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter;
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocsModel;
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsApiModel;
import ng.jiji.app.pages.auction_docs.model.prefs.AuctionDocumentsPrefs;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.agreement.AuctionSignAgreementPresenter;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPresenter;
import ng.jiji.app.pages.profile.leads.LeadsCache;
import ng.jiji.app.pages.profile.leads.LeadsGateway;
import ng.jiji.app.pages.profile.leads.LeadsModel;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.adverts.AdvertsFragment;
import ng.jiji.app.ui.adverts.AdvertsFragment_MembersInjector;
import ng.jiji.app.ui.auctions.AuctionsFragment;
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment;
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment_MembersInjector;
import ng.jiji.app.ui.filters.FiltersFragment;

/**
 * Root of the object graph: holds the app-wide providers and the Application, and builds
 * per-screen objects through the nested activity subcomponent. Screens never construct their
 * dependencies themselves.
 */
public final class DaggerAppComponent implements AppComponent {

    private Provider<ApiService> apiServiceProvider;

    private Provider<GsonProvider> gsonProvider;
    /**
     * Source of the Gson passed to every converter, API model and gateway built below. Swapping
     * its binding changes JSON handling for all of them at once.
     */
    private Provider<Gson> provideGsonProvider;
    private Provider<ProfileManager> profileManagerProvider;

    /**
     * Passed straight to the prefs and cache classes that need a Context. It is the Application
     * rather than an activity, so those objects cannot keep a screen alive.
     */
    private final Application application;

    /**
     * Scope for everything built on behalf of one JijiActivity. Each nested pair is one screen: a
     * Builder that takes the screen instance, and an Impl that fills that screen's injected
     * fields.
     */
    private final class JijiActivitySubcomponentImpl
            implements ActivityModule_MainActivity.JijiActivitySubcomponent {
        private final JijiActivity seedInstance;

        /**
         * Builds the presenter for the sign-agreement page from the page itself plus the documents
         * model.
         */
        private final class AuctionSignAgreementPageSubcomponentImpl implements PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent {
            private final AuctionSignAgreementPage seedInstance;

            private AuctionSignAgreementPageSubcomponentImpl(AuctionSignAgreementPage seedInstance) {
                this.seedInstance = seedInstance;
            }

            private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
                return new AuctionDocumentsPrefs(
                        getAuctionDocsConverter()
                );
            }

            /**
             * Every call returns a fresh model. The prefs built inside it get their own converter,
             * separate from the one passed as the third argument, so the two converter instances
             * are never the same object.
             */
            private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
                return new AuctionVerifyDocsModel(
                        getAuctionVerifyDocsApiModel(),
                        getAuctionDocumentsPrefs(),
                        getAuctionDocsConverter());
            }

            /**
             * The page is passed to its own presenter as the view. The presenter therefore cannot
             * outlive the page without holding on to it.
             */
            private AuctionSignAgreementPresenter getAuctionSignAgreementPresenter() {
                return new AuctionSignAgreementPresenter(
                        seedInstance,
                        getAuctionVerifyDocsModel()
                );
            }

            @Override
            public void inject(AuctionSignAgreementPage auctionSignAgreementPage) {
                injectAuctionSignAgreementPage(auctionSignAgreementPage);
            }

            /**
             * The presenter is created at injection time, so injecting the same page twice
             * replaces it with a new, unrelated presenter.
             */
            private AuctionSignAgreementPage injectAuctionSignAgreementPage(AuctionSignAgreementPage instance) {
                AuctionSignAgreementPage_MembersInjector.injectPresenter(instance, getAuctionSignAgreementPresenter());
                return instance;
            }
        }

        /**
         * Collects the one required input, the page, before build() is allowed.
         */
        private final class AuctionSignAgreementPageSubcomponentBuilder extends PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent.Builder {
            private AuctionSignAgreementPage seedInstance;

            @Override
            public void seedInstance(AuctionSignAgreementPage instance) {
                // Rejects null at once, so a missing page fails here rather than when the
                // presenter first uses it.
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideAuctionAgreementPage.AuctionSignAgreementPageSubcomponent build() {
                // Throws if seedInstance() was never called, so build() can never hand a null page
                // to the Impl.
                Preconditions.checkBuilderRequirement(seedInstance, AuctionSignAgreementPage.class);
                return new AuctionSignAgreementPageSubcomponentImpl(seedInstance);
            }
        }

        /**
         * Same wiring as the sign-agreement page, but it ends in AuctionVerifyDocsPresenter. Every
         * getter constructs a new object on each call; only ApiService, Gson and ProfileManager
         * come from shared providers.
         */
        private final class AuctionVerifyDocsPageSubcomponentImpl implements PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent {
            private final AuctionVerifyDocsPage seedInstance;

            private AuctionVerifyDocsPageSubcomponentImpl(AuctionVerifyDocsPage seedInstance) {
                this.seedInstance = seedInstance;
            }

            /**
             * The network model needs both the API service and Gson, most likely for the request
             * calls and for parsing their JSON.
             */
            private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
                return new AuctionVerifyDocsApiModel(
                        apiServiceProvider.get(),
                        provideGsonProvider.get()
                );
            }

            private AuctionDocsConverter getAuctionDocsConverter() {
                return new AuctionDocsConverter(
                        provideGsonProvider.get()
                );
            }

            private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
                return new AuctionDocumentsPrefs(
                        getAuctionDocsConverter()
                );
            }

            /**
             * One call builds three converters in total: one inside the API-model path, one for
             * the prefs, and one passed directly. Code that relies on shared converter state would
             * see three separate copies.
             */
            private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
                return new AuctionVerifyDocsModel(
                        getAuctionVerifyDocsApiModel(),
                        getAuctionDocumentsPrefs(),
                        getAuctionDocsConverter());
            }

            private AuctionVerifyDocsPresenter getAuctionVerifyDocsPresenter() {
                return new AuctionVerifyDocsPresenter(
                        seedInstance,
                        getAuctionVerifyDocsModel()
                );
            }

            @Override
            public void inject(AuctionVerifyDocsPage auctionVerifyDocsPage) {
                injectAuctionVerifyDocsPage(auctionVerifyDocsPage);
            }

            private AuctionVerifyDocsPage injectAuctionVerifyDocsPage(AuctionVerifyDocsPage instance) {
                AuctionVerifyDocsPage_MembersInjector.injectPresenter(instance, getAuctionVerifyDocsPresenter());
                return instance;
            }
        }

        /**
         * The booking model here is built exactly as in the booking and summary subcomponents. A
         * change to its constructor must be repeated in all three places.
         */
        private final class InspectionsPageSubcomponentImpl implements PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent {
            private final InspectionsPage seedInstance;

            private InspectionsPageSubcomponentImpl(InspectionsPage seedInstance) {
                this.seedInstance = seedInstance;
            }

            /**
             * A new converter per call. getInspectionsPresenter ends up with several distinct
             * converter instances: one for the gateway, one for the model and one for the
             * presenter.
             */
            private InspectionBookingConverter getInspectionBookingConverter() {
                return new InspectionBookingConverter(
                        provideGsonProvider.get()
                );
            }

            /**
             * Gson is passed to the gateway both directly and inside the converter. Both come from
             * the same provider, so they stay consistent only while that provider keeps returning
             * equivalent instances.
             */
            private InspectionBookingGateway getInspectionBookingGateway() {
                return new InspectionBookingGateway(
                        apiServiceProvider.get(),
                        getInspectionBookingConverter(),
                        provideGsonProvider.get()
                );
            }

            /**
             * The prefs get the Application context, so stored booking state does not depend on
             * which page created it.
             */
            private InspectionBookingPrefs getInspectionBookingPrefs() {
                return new InspectionBookingPrefs(
                        application
                );
            }

            /**
             * ProfileManager comes from the shared provider, unlike the per-call objects around
             * it, so every booking model sees the same profile state whenever that provider
             * returns one instance.
             */
            private InspectionBookingModel getInspectionBookingModel() {
                return new InspectionBookingModel(
                        getFileUtils(),
                        getInspectionBookingGateway(),
                        getInspectionBookingPrefs(),
                        getInspectionBookingConverter(),
                        profileManagerProvider.get()
                );
            }

            private InspectionsPresenter getInspectionsPresenter() {
                return new InspectionsPresenter(
                        seedInstance,
                        getInspectionBookingModel(),
                        getInspectionBookingConverter()
                );
            }

            @Override
            public void inject(InspectionsPage inspectionsPage) {
                injectInspectionsPage(inspectionsPage);
            }

            private InspectionsPage injectInspectionsPage(InspectionsPage instance) {
                InspectionsPage_MembersInjector.injectPresenter(instance, getInspectionsPresenter());
                return instance;
            }
        }

        /**
         * The checklist fragment has nothing to inject. Its inject() is intentionally empty, and
         * the instance passed to the constructor is not kept.
         */
        private final class InspectionChecklistFragmentSubcomponentImpl implements PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent {
            private InspectionChecklistFragmentSubcomponentImpl(InspectionChecklistFragment instance) {
            }

            @Override
            public void inject(InspectionChecklistFragment inspectionChecklistFragment) {
            }
        }

        /**
         * A summary page gets a new booking model, not the one the booking page used. Any state
         * shared between the two screens must travel through the prefs or the shared providers,
         * not through this model.
         */
        private final class InspectionBookingSummaryPageSubcomponentImpl implements PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent {
            private final InspectionBookingSummaryPage seedInstance;

            private InspectionBookingSummaryPageSubcomponentImpl(InspectionBookingSummaryPage seedInstance) {
                this.seedInstance = seedInstance;
            }

            private InspectionBookingConverter getInspectionBookingConverter() {
                return new InspectionBookingConverter(
                        provideGsonProvider.get()
                );
            }

            private InspectionBookingGateway getInspectionBookingGateway() {
                return new InspectionBookingGateway(
                        apiServiceProvider.get(),
                        getInspectionBookingConverter(),
                        provideGsonProvider.get()
                );
            }

            private InspectionBookingPrefs getInspectionBookingPrefs() {
                return new InspectionBookingPrefs(
                        application
                );
            }

            private InspectionBookingModel getInspectionBookingModel() {
                return new InspectionBookingModel(
                        getFileUtils(),
                        getInspectionBookingGateway(),
                        getInspectionBookingPrefs(),
                        getInspectionBookingConverter(),
                        profileManagerProvider.get()
                );
            }

            /**
             * The argument order here (view, converter, model) differs from InspectionsPresenter
             * (view, model, converter). Keep it matched to the constructor when editing.
             */
            private InspectionBookingSummaryPresenter getInspectionBookingSummaryPresenter() {
                return new InspectionBookingSummaryPresenter(
                        seedInstance,
                        getInspectionBookingConverter(),
                        getInspectionBookingModel()
                );
            }

            @Override
            public void inject(InspectionBookingSummaryPage inspectionBookingSummaryPage) {
                injectInspectionBookingSummaryPage(inspectionBookingSummaryPage);
            }

            private InspectionBookingSummaryPage injectInspectionBookingSummaryPage(InspectionBookingSummaryPage instance) {
                InspectionBookingSummaryPage_MembersInjector.injectPresenter(instance, getInspectionBookingSummaryPresenter());
                return instance;
            }
        }

        /**
         * The booking presenter receives ProfileManager twice: once directly and once inside the
         * model, both from the same provider.
         */
        private final class InspectionBookingPageSubcomponentImpl implements PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent {
            private final InspectionBookingPage seedInstance;

            private InspectionBookingPageSubcomponentImpl(InspectionBookingPage seedInstance) {
                this.seedInstance = seedInstance;
            }

            private InspectionBookingConverter getInspectionBookingConverter() {
                return new InspectionBookingConverter(
                        provideGsonProvider.get()
                );
            }

            private InspectionBookingGateway getInspectionBookingGateway() {
                return new InspectionBookingGateway(
                        apiServiceProvider.get(),
                        getInspectionBookingConverter(),
                        provideGsonProvider.get()
                );
            }

            private InspectionBookingPrefs getInspectionBookingPrefs() {
                return new InspectionBookingPrefs(
                        application
                );
            }

            private InspectionBookingModel getInspectionBookingModel() {
                return new InspectionBookingModel(
                        getFileUtils(),
                        getInspectionBookingGateway(),
                        getInspectionBookingPrefs(),
                        getInspectionBookingConverter(),
                        profileManagerProvider.get()
                );
            }

            private InspectionBookingPresenter getInspectionBookingPresenter() {
                return new InspectionBookingPresenter(
                        seedInstance,
                        getInspectionBookingModel(),
                        getInspectionBookingConverter(),
                        profileManagerProvider.get()
                );
            }

            @Override
            public void inject(InspectionBookingPage inspectionBookingPage) {
                injectInspectionBookingPage(inspectionBookingPage);
            }

            private InspectionBookingPage injectInspectionBookingPage(InspectionBookingPage instance) {
                InspectionBookingPage_MembersInjector.injectPresenter(instance, getInspectionBookingPresenter());
                return instance;
            }
        }

        /**
         * The dialog keeps no reference to itself. Only its fields manager is injected, and that
         * happens when inject() is called.
         */
        private final class ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl implements PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent {
            private ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(ChatSuggestFieldsBottomDialogFragment instance) {
            }

            @Override
            public void inject(ChatSuggestFieldsBottomDialogFragment chatSuggestFieldsBottomDialogFragment) {
                injectChatSuggestFieldsBottomDialogFragment(chatSuggestFieldsBottomDialogFragment);
            }

            private ChatSuggestFieldsBottomDialogFragment injectChatSuggestFieldsBottomDialogFragment(ChatSuggestFieldsBottomDialogFragment instance) {
                ChatSuggestFieldsBottomDialogFragment_MembersInjector.injectFieldsManager(instance, getFieldsManager());
                return instance;
            }
        }

        /**
         * Nothing is injected into this fragment, so inject() is a no-op.
         */
        private final class AuctionsFragmentSubcomponentImpl implements PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent {
            private AuctionsFragmentSubcomponentImpl(AuctionsFragment instance) {
            }

            @Override
            public void inject(AuctionsFragment auctionsFragment) {
            }
        }

        /**
         * Nothing is injected into this fragment either, so inject() is also a no-op.
         */
        private final class FiltersFragmentSubcomponentImpl implements PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent {
            private FiltersFragmentSubcomponentImpl(FiltersFragment instance) {
            }

            @Override
            public void inject(FiltersFragment filtersFragment) {
            }
        }

        private final class AdvertsFragmentSubcomponentImpl implements PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent {
            private AdvertsFragmentSubcomponentImpl(AdvertsFragment instance) {
            }

            @Override
            public void inject(AdvertsFragment advertsFragment) {
                injectAdvertsFragment(advertsFragment);
            }

            /**
             * Receives gsonProvider's value directly, not the provideGsonProvider Gson used by the
             * auction and inspection classes. The two can differ if their bindings differ.
             */
            private AdvertsFragment injectAdvertsFragment(AdvertsFragment instance) {
                AdvertsFragment_MembersInjector.injectGson(instance, gsonProvider.get());
                return instance;
            }
        }

        /**
         * Builds the leads gateway, cache and model for the advert leads page. The cache is tied
         * to the Application context.
         */
        private final class AdvertLeadsPageSubcomponentImpl implements PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent {
            private final AdvertLeadsPage seedInstance;

            private AdvertLeadsPageSubcomponentImpl(AdvertLeadsPage seedInstance) {
                this.seedInstance = seedInstance;
            }

            private LeadsGateway getLeadsGateway() {
                return new LeadsGateway(apiServiceProvider.get());
            }

            private LeadsCache getLeadsCache() {
                return new LeadsCache(application);
            }

            /**
             * Each call returns a fresh gateway and a fresh cache. Any data the cache holds in
             * memory is not shared between calls.
             */
            private LeadsModel getLeadsModel() {
                return new LeadsModel(getLeadsGateway(), getLeadsCache());
            }
        }

        /**
         * Each builder below follows the same contract: seedInstance() must be called with a
         * non-null screen before build(), or build() throws.
         */
        private final class AuctionVerifyDocsPageSubcomponentBuilder extends PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder {
            private AuctionVerifyDocsPage seedInstance;

            @Override
            public void seedInstance(AuctionVerifyDocsPage instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, AuctionVerifyDocsPage.class);
                return new AuctionVerifyDocsPageSubcomponentImpl(seedInstance);
            }
        }

        private final class InspectionsPageSubcomponentBuilder extends PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder {
            private InspectionsPage seedInstance;

            @Override
            public void seedInstance(InspectionsPage instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, InspectionsPage.class);
                return new InspectionsPageSubcomponentImpl(seedInstance);
            }
        }

        private final class InspectionChecklistFragmentSubcomponentBuilder extends PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder {
            private InspectionChecklistFragment seedInstance;

            @Override
            public void seedInstance(InspectionChecklistFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, InspectionChecklistFragment.class);
                return new InspectionChecklistFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class InspectionBookingSummaryPageSubcomponentBuilder extends PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder {
            private InspectionBookingSummaryPage seedInstance;

            @Override
            public void seedInstance(InspectionBookingSummaryPage instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, InspectionBookingSummaryPage.class);
                return new InspectionBookingSummaryPageSubcomponentImpl(seedInstance);
            }
        }

        private final class InspectionBookingPageSubcomponentBuilder extends PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder {
            private InspectionBookingPage seedInstance;

            @Override
            public void seedInstance(InspectionBookingPage instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, InspectionBookingPage.class);
                return new InspectionBookingPageSubcomponentImpl(seedInstance);
            }
        }

        private final class ChatSuggestFieldsBottomDialogFragmentSubcomponentBuilder extends PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder {
            private ChatSuggestFieldsBottomDialogFragment seedInstance;

            @Override
            public void seedInstance(ChatSuggestFieldsBottomDialogFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, ChatSuggestFieldsBottomDialogFragment.class);
                return new ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class AuctionsFragmentSubcomponentBuilder extends PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder {
            private AuctionsFragment seedInstance;

            @Override
            public void seedInstance(AuctionsFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, AuctionsFragment.class);
                return new AuctionsFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class FiltersFragmentSubcomponentBuilder extends PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder {
            private FiltersFragment seedInstance;

            @Override
            public void seedInstance(FiltersFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, FiltersFragment.class);
                return new FiltersFragmentSubcomponentImpl(seedInstance);
            }
        }

        private final class AdvertsFragmentSubcomponentBuilder extends PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder {
            private AdvertsFragment seedInstance;

            @Override
            public void seedInstance(AdvertsFragment instance) {
                this.seedInstance = Preconditions.checkNotNull(instance);
            }

            @Override
            public PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent build() {
                Preconditions.checkBuilderRequirement(seedInstance, AdvertsFragment.class);
                return new AdvertsFragmentSubcomponentImpl(seedInstance);
            }
        }
    }
}
