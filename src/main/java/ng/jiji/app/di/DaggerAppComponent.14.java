package ng.jiji.app.di;

import android.app.Application;
import com.google.gson.Gson;
import dagger.internal.Preconditions;

import javax.inject.Provider;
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
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage_MembersInjector;
import ng.jiji.app.pages.profile.leads.LeadsCache;
import ng.jiji.app.pages.profile.leads.LeadsGateway;
import ng.jiji.app.pages.profile.leads.LeadsModel;
import ng.jiji.app.pages.profile.leads.LeadsPage;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage_MembersInjector;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPresenter;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage_MembersInjector;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPresenter;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.adverts.AdvertsFragment;
import ng.jiji.app.ui.adverts.AdvertsFragment_MembersInjector;
import ng.jiji.app.ui.auctions.AuctionsFragment;
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment;
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment_MembersInjector;
import ng.jiji.app.ui.filters.FiltersFragment;

/**
 * Dagger-style component: each page subcomponent builds its presenter graph afresh on every inject
 * call, reading the shared providers held here. Nothing page-scoped outlives the page it was built
 * for.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ApiService> apiServiceProvider;
  private Provider<GsonProvider> gsonProvider;
  private Provider<ProfileManager> profileManagerProvider;
  private Provider<Gson> provideGsonProvider;
  private final Application application;

  private final class FbVideoActivitySubcomponentImpl implements ActivityModule_FbVideoActivity.FbVideoActivitySubcomponent {

    private final class AuctionVerifyDocsPageSubcomponentImpl implements PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent {
      /**
       * The seed instance is accepted but not stored, because the presenter graph here does not
       * need the page itself.
       */
      private AuctionVerifyDocsPageSubcomponentImpl(AuctionVerifyDocsPage seedInstance) {
      }

      @Override
      public void inject(AuctionVerifyDocsPage auctionVerifyDocsPage) {
        injectAuctionVerifyDocsPage(auctionVerifyDocsPage);
      }

      private AuctionVerifyDocsPage injectAuctionVerifyDocsPage(AuctionVerifyDocsPage instance) {
        // getAuctionVerifyDocsPresenter is resolved on the enclosing subcomponent, so it is not
        // tied to this page instance.
        AuctionVerifyDocsPage_MembersInjector.injectPresenter(instance, getAuctionVerifyDocsPresenter());
        return instance;
      }
    }

    private final class AuctionVerifyDocsPageSubcomponentBuilder extends PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder {
      private AuctionVerifyDocsPage seedInstance;

      @Override
      public void seedInstance(AuctionVerifyDocsPage instance) {
        // checkNotNull fails fast when a null page is passed, so a missing page is caught when
        // seeding rather than later in build.
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent build() {
        // build throws if seedInstance was never called. Every Builder in this file therefore
        // requires exactly one seedInstance call before build.
        Preconditions.checkBuilderRequirement(seedInstance, AuctionVerifyDocsPage.class);
        return new AuctionVerifyDocsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class InspectionsPageSubcomponentImpl implements PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent {
      private final InspectionsPage page;

      /**
       * The page is stored so that the presenter built below receives the very instance being
       * injected. The presenter holds a reference back to its page, so the presenter should not be
       * kept longer than the page.
       */
      private InspectionsPageSubcomponentImpl(InspectionsPage page) {
        this.page = page;
      }

      /**
       * This method is not cached. Each call makes a new converter, so one inject call builds
       * several separate converters: one for the gateway, one for the model and one for the
       * presenter. Code that expects those holders to share converter state would see different
       * objects.
       */
      private InspectionBookingConverter getInspectionBookingConverter() {
        return new InspectionBookingConverter(provideGsonProvider.get());
      }

      private InspectionBookingGateway getInspectionBookingGateway() {
        // The gateway gets its own converter plus the shared Gson from provideGsonProvider.
        // Changing how Gson is provided changes both the converter and the gateway.
        return new InspectionBookingGateway(apiServiceProvider.get(), getInspectionBookingConverter(), provideGsonProvider.get());
      }

      private InspectionBookingPrefs getInspectionBookingPrefs() {
        // Prefs are built on the Application rather than on the page, so they do not hold a
        // reference to the page's lifecycle.
        return new InspectionBookingPrefs(application);
      }

      private InspectionBookingModel getInspectionBookingModel() {
        // getFileUtils is resolved on the enclosing subcomponent, not in this class. The argument
        // order must match the model constructor exactly; the converter here is yet another new
        // instance.
        return new InspectionBookingModel(getFileUtils(), getInspectionBookingGateway(), getInspectionBookingPrefs(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      private InspectionsPresenter getInspectionsPresenter() {
        // The model and the converter are built anew on each call. Calling inject twice on the
        // same page creates a second, independent presenter graph and overwrites the first one.
        return new InspectionsPresenter(page, getInspectionBookingModel(), getInspectionBookingConverter());
      }

      @Override
      public void inject(InspectionsPage page) {
        injectInspectionsPage(page);
      }

      private InspectionsPage injectInspectionsPage(InspectionsPage instance) {
        InspectionsPage_MembersInjector.injectPresenter(instance, getInspectionsPresenter());
        return instance;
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

    private final class InspectionChecklistFragmentSubcomponentImpl implements PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent {
      private InspectionChecklistFragmentSubcomponentImpl(InspectionChecklistFragment seedInstance) {
      }

      /**
       * Empty on purpose: this fragment gets no injected members. The subcomponent exists only so
       * the binding can still be resolved.
       */
      @Override
      public void inject(InspectionChecklistFragment inspectionChecklistFragment) {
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

    private final class InspectionBookingSummaryPageSubcomponentImpl implements PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent {
      private final InspectionBookingSummaryPage page;

      private InspectionBookingSummaryPageSubcomponentImpl(InspectionBookingSummaryPage page) {
        this.page = page;
      }

      /**
       * This wiring is repeated from InspectionsPageSubcomponentImpl. A change to the constructor
       * of the converter, gateway, prefs or model has to be made in all three inspection
       * subcomponents.
       */
      private InspectionBookingConverter getInspectionBookingConverter() {
        return new InspectionBookingConverter(provideGsonProvider.get());
      }

      private InspectionBookingGateway getInspectionBookingGateway() {
        return new InspectionBookingGateway(apiServiceProvider.get(), getInspectionBookingConverter(), provideGsonProvider.get());
      }

      private InspectionBookingPrefs getInspectionBookingPrefs() {
        return new InspectionBookingPrefs(application);
      }

      private InspectionBookingModel getInspectionBookingModel() {
        return new InspectionBookingModel(getFileUtils(), getInspectionBookingGateway(), getInspectionBookingPrefs(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      private InspectionBookingSummaryPresenter getInspectionBookingSummaryPresenter() {
        // The summary presenter takes the converter before the model, which is the reverse of
        // InspectionsPresenter. Keep each argument order matched to its own constructor.
        return new InspectionBookingSummaryPresenter(page, getInspectionBookingConverter(), getInspectionBookingModel());
      }

      @Override
      public void inject(InspectionBookingSummaryPage page) {
        injectInspectionBookingSummaryPage(page);
      }

      private InspectionBookingSummaryPage injectInspectionBookingSummaryPage(InspectionBookingSummaryPage instance) {
        InspectionBookingSummaryPage_MembersInjector.injectPresenter(instance, getInspectionBookingSummaryPresenter());
        return instance;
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

    private final class InspectionBookingPageSubcomponentImpl implements PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent {
      private final InspectionBookingPage page;

      private InspectionBookingPageSubcomponentImpl(InspectionBookingPage page) {
        this.page = page;
      }

      private InspectionBookingConverter getInspectionBookingConverter() {
        return new InspectionBookingConverter(provideGsonProvider.get());
      }

      private InspectionBookingGateway getInspectionBookingGateway() {
        return new InspectionBookingGateway(apiServiceProvider.get(), getInspectionBookingConverter(), provideGsonProvider.get());
      }

      private InspectionBookingPrefs getInspectionBookingPrefs() {
        return new InspectionBookingPrefs(application);
      }

      private InspectionBookingModel getInspectionBookingModel() {
        return new InspectionBookingModel(getFileUtils(), getInspectionBookingGateway(), getInspectionBookingPrefs(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      private InspectionBookingPresenter getInspectionBookingPresenter() {
        // The booking presenter also gets the ProfileManager directly, in addition to the one
        // already passed into the model. Both come from the same profileManagerProvider.
        return new InspectionBookingPresenter(page, getInspectionBookingModel(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      @Override
      public void inject(InspectionBookingPage page) {
        injectInspectionBookingPage(page);
      }

      private InspectionBookingPage injectInspectionBookingPage(InspectionBookingPage instance) {
        InspectionBookingPage_MembersInjector.injectPresenter(instance, getInspectionBookingPresenter());
        return instance;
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

    private final class ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl implements PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent {
      private ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(ChatSuggestFieldsBottomDialogFragment seedInstance) {
      }

      @Override
      public void inject(ChatSuggestFieldsBottomDialogFragment chatSuggestFieldsBottomDialogFragment) {
        injectChatSuggestFieldsBottomDialogFragment(chatSuggestFieldsBottomDialogFragment);
      }

      private ChatSuggestFieldsBottomDialogFragment injectChatSuggestFieldsBottomDialogFragment(ChatSuggestFieldsBottomDialogFragment instance) {
        // getFieldsManager is resolved on the enclosing subcomponent.
        ChatSuggestFieldsBottomDialogFragment_MembersInjector.injectFieldsManager(instance, getFieldsManager());
        return instance;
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

    private final class AuctionsFragmentSubcomponentImpl implements PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent {
      private AuctionsFragmentSubcomponentImpl(AuctionsFragment seedInstance) {
      }

      /**
       * No members are injected, the same as the checklist fragment.
       */
      @Override
      public void inject(AuctionsFragment auctionsFragment) {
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

    private final class FiltersFragmentSubcomponentImpl implements PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent {
      private FiltersFragmentSubcomponentImpl(FiltersFragment seedInstance) {
      }

      @Override
      public void inject(FiltersFragment filtersFragment) {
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

    private final class AdvertsFragmentSubcomponentImpl implements PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent {
      private AdvertsFragmentSubcomponentImpl(AdvertsFragment seedInstance) {
      }

      @Override
      public void inject(AdvertsFragment advertsFragment) {
        injectAdvertsFragment(advertsFragment);
      }

      private AdvertsFragment injectAdvertsFragment(AdvertsFragment instance) {
        // This injects the GsonProvider wrapper from gsonProvider, not the Gson instance from
        // provideGsonProvider that the inspection classes receive.
        AdvertsFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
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

    private final class AdvertLeadsPageSubcomponentImpl implements PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent {
      private final AdvertLeadsPage page;

      private AdvertLeadsPageSubcomponentImpl(AdvertLeadsPage page) {
        this.page = page;
      }

      /**
       * Each call makes a new gateway around the shared ApiService. It is not cached.
       */
      private LeadsGateway getLeadsGateway() {
        return new LeadsGateway(apiServiceProvider.get());
      }

      private LeadsCache getLeadsCache() {
        // LeadsCache is built on the Application context and is recreated on each call. Any state
        // it shares with other instances must live behind the Application, not in this object.
        return new LeadsCache(application);
      }

      private LeadsModel getLeadsModel() {
        // The gateway and cache passed here are fresh instances, separate from any that other
        // leads pages use.
        return new LeadsModel(getLeadsGateway(), getLeadsCache());
      }

      private AdvertLeadsPresenter getAdvertLeadsPresenter() {
        // The same leads graph is duplicated in LeadsHandlingPageSubcomponentImpl, so constructor
        // changes must be made in both places.
        return new AdvertLeadsPresenter(page, getLeadsModel());
      }

      @Override
      public void inject(AdvertLeadsPage page) {
        injectAdvertLeadsPage(page);
      }

      private AdvertLeadsPage injectAdvertLeadsPage(AdvertLeadsPage instance) {
        AdvertLeadsPage_MembersInjector.injectPresenter(instance, getAdvertLeadsPresenter());
        return instance;
      }
    }

    private final class AdvertLeadsPageSubcomponentBuilder extends PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder {
      private AdvertLeadsPage seedInstance;

      @Override
      public void seedInstance(AdvertLeadsPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AdvertLeadsPage.class);
        return new AdvertLeadsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class LeadsHandlingPageSubcomponentImpl implements PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent {
      private final LeadsHandlingPage page;

      private LeadsHandlingPageSubcomponentImpl(LeadsHandlingPage page) {
        this.page = page;
      }

      private LeadsGateway getLeadsGateway() {
        return new LeadsGateway(apiServiceProvider.get());
      }

      private LeadsCache getLeadsCache() {
        return new LeadsCache(application);
      }

      private LeadsModel getLeadsModel() {
        return new LeadsModel(getLeadsGateway(), getLeadsCache());
      }

      private LeadsHandlingPresenter getLeadsHandlingPresenter() {
        // The presenter holds a reference to this page. Each inject call builds a new model,
        // gateway and cache.
        return new LeadsHandlingPresenter(page, getLeadsModel());
      }

      @Override
      public void inject(LeadsHandlingPage page) {
        injectLeadsHandlingPage(page);
      }

      private LeadsHandlingPage injectLeadsHandlingPage(LeadsHandlingPage instance) {
        LeadsHandlingPage_MembersInjector.injectPresenter(instance, getLeadsHandlingPresenter());
        return instance;
      }
    }

    private final class LeadsHandlingPageSubcomponentBuilder extends PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder {
      private LeadsHandlingPage seedInstance;

      @Override
      public void seedInstance(LeadsHandlingPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LeadsHandlingPage.class);
        return new LeadsHandlingPageSubcomponentImpl(seedInstance);
      }
    }

    private final class LeadsPageSubcomponentImpl implements PagesModule_ProvideLeadsPage.LeadsPageSubcomponent {
      /**
       * The page is stored for use by the graph built from it. This subcomponent defines only the
       * gateway and cache helpers, the same ones as the other leads subcomponents.
       */
      private final LeadsPage page;

      private LeadsPageSubcomponentImpl(LeadsPage page) {
        this.page = page;
      }

      private LeadsGateway getLeadsGateway() {
        return new LeadsGateway(apiServiceProvider.get());
      }

      private LeadsCache getLeadsCache() {
        return new LeadsCache(application);
      }
    }
  }
}
