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
import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter;
import ng.jiji.app.pages.auction_docs.model.AuctionVerifyDocsModel;
import ng.jiji.app.pages.auction_docs.model.api.AuctionVerifyDocsApiModel;
import ng.jiji.app.pages.auction_docs.model.prefs.AuctionDocumentsPrefs;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPage_MembersInjector;
import ng.jiji.app.pages.auction_docs.views.documents.AuctionVerifyDocsPresenter;
import ng.jiji.app.pages.profile.leads.LeadsCache;
import ng.jiji.app.pages.profile.leads.LeadsGateway;
import ng.jiji.app.pages.profile.leads.LeadsModel;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage_MembersInjector;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPresenter;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPresenter;
import ng.jiji.app.provider.GsonProvider;
import ng.jiji.app.ui.adverts.AdvertsFragment;
import ng.jiji.app.ui.adverts.AdvertsFragment_MembersInjector;
import ng.jiji.app.ui.auctions.AuctionsFragment;
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment;
import ng.jiji.app.ui.chat.ChatSuggestFieldsBottomDialogFragment_MembersInjector;
import ng.jiji.app.ui.filters.FiltersFragment;
import ng.jiji.networking.builder.IApiHttpService;

/**
 * Each page or fragment gets its own object graph through a nested builder and implementation
 * pair. Only the Gson, GsonProvider, ApiService and ProfileManager providers and the application
 * object are shared across those graphs.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Gson> provideGsonProvider;

  private Provider<GsonProvider> gsonProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<ProfileManager> profileManagerProvider;

  /**
   * Handed to the leads cache and the inspection booking prefs. Every graph that builds those uses
   * this one application object.
   */
  private final Application application;

  /**
   * Groups the per-screen graphs. Each inner class reaches the outer component's providers and
   * application directly rather than taking them as arguments.
   */
  private final class RegionTreePickerActivitySubcomponentImpl
      implements ActivityModule_RegionTreePickerActivity.RegionTreePickerActivitySubcomponent {

    private final class AuctionVerifyDocsPageSubcomponentBuilder
        extends PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent.Builder {
      private AuctionVerifyDocsPage seedInstance;

      @Override
      public void seedInstance(AuctionVerifyDocsPage page) {
        // A null page fails here, when it is passed in, so the later failure in build() only
        // catches a seed that was never set.
        this.seedInstance = Preconditions.checkNotNull(page);
      }

      @Override
      public PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent build() {
        // Throws if seedInstance() was never called, so a graph can never be built without the
        // page it serves.
        Preconditions.checkBuilderRequirement(seedInstance, AuctionVerifyDocsPage.class);
        return new AuctionVerifyDocsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionVerifyDocsPageSubcomponentImpl
        implements PagesModule_ProvideAuctionVerifyDocsPage.AuctionVerifyDocsPageSubcomponent {
      private final AuctionVerifyDocsPage seedInstance;

      private AuctionVerifyDocsPageSubcomponentImpl(AuctionVerifyDocsPage seedInstanceParam) {
        this.seedInstance = seedInstanceParam;
      }

      /**
       * The shared ApiService is cast to IApiHttpService. If the provider ever returns a type that
       * does not implement that interface, this fails at runtime with a ClassCastException, not at
       * compile time.
       */
      private AuctionVerifyDocsApiModel getAuctionVerifyDocsApiModel() {
        return new AuctionVerifyDocsApiModel((IApiHttpService) apiServiceProvider.get(), provideGsonProvider.get());
      }

      /**
       * Each call makes a new converter. In one model the prefs and the model get two separate
       * AuctionDocsConverter objects, which share only the Gson instance.
       */
      private AuctionDocsConverter getAuctionDocsConverter() {
        return new AuctionDocsConverter(provideGsonProvider.get());
      }

      private AuctionDocumentsPrefs getAuctionDocumentsPrefs() {
        return new AuctionDocumentsPrefs(getAuctionDocsConverter());
      }

      /**
       * Builds the whole chain on every call: API model, prefs and converter. No part of it is
       * cached inside this graph.
       */
      private AuctionVerifyDocsModel getAuctionVerifyDocsModel() {
        return new AuctionVerifyDocsModel(getAuctionVerifyDocsApiModel(), getAuctionDocumentsPrefs(), getAuctionDocsConverter());
      }

      /**
       * The presenter holds the page it serves (seedInstance), so it lives as long as that page
       * keeps it.
       */
      private AuctionVerifyDocsPresenter getAuctionVerifyDocsPresenter() {
        return new AuctionVerifyDocsPresenter(seedInstance, getAuctionVerifyDocsModel());
      }

      @Override
      public void inject(AuctionVerifyDocsPage page) {
        injectAuctionVerifyDocsPage(page);
      }

      /**
       * Only the presenter field is set. A new presenter, with a new model under it, is made on
       * every call.
       */
      private AuctionVerifyDocsPage injectAuctionVerifyDocsPage(AuctionVerifyDocsPage instance) {
        AuctionVerifyDocsPage_MembersInjector.injectPresenter(instance, getAuctionVerifyDocsPresenter());
        return instance;
      }
    }

    private final class AdvertLeadsPageSubcomponentBuilder
        extends PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder {
      private AdvertLeadsPage seedInstance;

      @Override
      public void seedInstance(AdvertLeadsPage page) {
        this.seedInstance = Preconditions.checkNotNull(page);
      }

      @Override
      public PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AdvertLeadsPage.class);
        return new AdvertLeadsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class AdvertLeadsPageSubcomponentImpl
        implements PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent {
      private final AdvertLeadsPage seedInstance;

      private AdvertLeadsPageSubcomponentImpl(AdvertLeadsPage seedInstanceParam) {
        this.seedInstance = seedInstanceParam;
      }

      private LeadsGateway getLeadsGateway() {
        return new LeadsGateway((IApiHttpService) apiServiceProvider.get());
      }

      /**
       * The cache is built on the shared application object, never on the page, so it does not
       * hold the page itself.
       */
      private LeadsCache getLeadsCache() {
        return new LeadsCache(application);
      }

      /**
       * Makes a fresh gateway and cache on every call. Two pages get separate LeadsModel objects
       * even though both read through the same ApiService.
       */
      private LeadsModel getLeadsModel() {
        return new LeadsModel(getLeadsGateway(), getLeadsCache());
      }

      private AdvertLeadsPresenter getAdvertLeadsPresenter() {
        return new AdvertLeadsPresenter(seedInstance, getLeadsModel());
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

    /**
     * Builds the same leads chain as the advert leads graph, but the presenter is only made by
     * getLeadsHandlingPresenter().
     */
    private final class LeadsHandlingPageSubcomponentImpl
        implements PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent {
      private final LeadsHandlingPage seedInstance;

      private LeadsHandlingPageSubcomponentImpl(LeadsHandlingPage seedInstanceParam) {
        this.seedInstance = seedInstanceParam;
      }

      private LeadsGateway getLeadsGateway() {
        return new LeadsGateway((IApiHttpService) apiServiceProvider.get());
      }

      private LeadsCache getLeadsCache() {
        return new LeadsCache(application);
      }

      private LeadsModel getLeadsModel() {
        return new LeadsModel(getLeadsGateway(), getLeadsCache());
      }

      private LeadsHandlingPresenter getLeadsHandlingPresenter() {
        return new LeadsHandlingPresenter(seedInstance, getLeadsModel());
      }
    }

    private final class AdvertsFragmentSubcomponentBuilder
        extends PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.Builder {
      private AdvertsFragment seedInstance;

      @Override
      public void seedInstance(AdvertsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AdvertsFragment.class);
        return new AdvertsFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The fragment passed to the constructor is not stored. This graph needs nothing from the
     * fragment itself, only the shared GsonProvider.
     */
    private final class AdvertsFragmentSubcomponentImpl
        implements PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent {
      private AdvertsFragmentSubcomponentImpl(AdvertsFragment seedInstanceParam) {
      }

      @Override
      public void inject(AdvertsFragment fragment) {
        injectAdvertsFragment(fragment);
      }

      private AdvertsFragment injectAdvertsFragment(AdvertsFragment instance) {
        // The fragment gets the shared GsonProvider instance. It does not get the raw Gson used by
        // the converters.
        AdvertsFragment_MembersInjector.injectGson(instance, gsonProvider.get());
        return instance;
      }
    }

    private final class FiltersFragmentSubcomponentBuilder
        extends PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent.Builder {
      private FiltersFragment seedInstance;

      @Override
      public void seedInstance(FiltersFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, FiltersFragment.class);
        return new FiltersFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class FiltersFragmentSubcomponentImpl
        implements PagesModule_ProvideFiltersFragment.FiltersFragmentSubcomponent {
      private FiltersFragmentSubcomponentImpl(FiltersFragment seedInstanceParam) {
      }

      /**
       * Calling this leaves the fragment unchanged, because no members are set.
       */
      @Override
      public void inject(FiltersFragment fragment) {
      }
    }

    private final class AuctionsFragmentSubcomponentBuilder
        extends PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent.Builder {
      private AuctionsFragment seedInstance;

      @Override
      public void seedInstance(AuctionsFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, AuctionsFragment.class);
        return new AuctionsFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class AuctionsFragmentSubcomponentImpl
        implements PagesModule_ProvideAuctionsFragment.AuctionsFragmentSubcomponent {
      private AuctionsFragmentSubcomponentImpl(AuctionsFragment seedInstanceParam) {
      }

      /**
       * Calling this leaves the fragment unchanged, because no members are set.
       */
      @Override
      public void inject(AuctionsFragment fragment) {
      }
    }

    private final class InspectionsPageSubcomponentBuilder
        extends PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.Builder {
      private InspectionsPage seedInstance;

      @Override
      public void seedInstance(InspectionsPage page) {
        this.seedInstance = Preconditions.checkNotNull(page);
      }

      @Override
      public PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, InspectionsPage.class);
        return new InspectionsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class InspectionsPageSubcomponentImpl
        implements PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent {
      private final InspectionsPage seedInstance;

      private InspectionsPageSubcomponentImpl(InspectionsPage seedInstanceParam) {
        this.seedInstance = seedInstanceParam;
      }

      /**
       * Makes a new converter on each call. getInspectionBookingModel() alone calls it twice: once
       * for the gateway and once for the model itself.
       */
      private InspectionBookingConverter getInspectionBookingConverter() {
        return new InspectionBookingConverter(provideGsonProvider.get());
      }

      private InspectionBookingGateway getInspectionBookingGateway() {
        // The gateway gets its own converter and also the shared Gson directly, so both are needed
        // here.
        return new InspectionBookingGateway((IApiHttpService) apiServiceProvider.get(), getInspectionBookingConverter(), provideGsonProvider.get());
      }

      private InspectionBookingPrefs getInspectionBookingPrefs() {
        return new InspectionBookingPrefs(application);
      }

      /**
       * Argument order follows the InspectionBookingModel constructor: file utils, gateway, prefs,
       * converter, profile manager. Reordering breaks the call.
       */
      private InspectionBookingModel getInspectionBookingModel() {
        return new InspectionBookingModel(getFileUtils(), getInspectionBookingGateway(), getInspectionBookingPrefs(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      /**
       * The presenter's converter is a separate instance from the ones inside the model. So the
       * converters in one presenter graph number three in all.
       */
      private InspectionsPresenter getInspectionsPresenter() {
        return new InspectionsPresenter(seedInstance, getInspectionBookingModel(), getInspectionBookingConverter());
      }

      @Override
      public void inject(InspectionsPage page) {
        injectInspectionsPage(page);
      }

      /**
       * The page never receives a model directly. Everything reaches it through the injected
       * presenter.
       */
      private InspectionsPage injectInspectionsPage(InspectionsPage instance) {
        InspectionsPage_MembersInjector.injectPresenter(instance, getInspectionsPresenter());
        return instance;
      }
    }

    private final class InspectionChecklistFragmentSubcomponentBuilder
        extends PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.Builder {
      private InspectionChecklistFragment seedInstance;

      @Override
      public void seedInstance(InspectionChecklistFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, InspectionChecklistFragment.class);
        return new InspectionChecklistFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class InspectionChecklistFragmentSubcomponentImpl
        implements PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent {
      private InspectionChecklistFragmentSubcomponentImpl(InspectionChecklistFragment seedInstanceParam) {
      }

      /**
       * Calling this leaves the fragment unchanged, because no members are set.
       */
      @Override
      public void inject(InspectionChecklistFragment fragment) {
      }
    }

    private final class InspectionBookingSummaryPageSubcomponentBuilder
        extends PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.Builder {
      private InspectionBookingSummaryPage seedInstance;

      @Override
      public void seedInstance(InspectionBookingSummaryPage page) {
        this.seedInstance = Preconditions.checkNotNull(page);
      }

      @Override
      public PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, InspectionBookingSummaryPage.class);
        return new InspectionBookingSummaryPageSubcomponentImpl(seedInstance);
      }
    }

    private final class InspectionBookingSummaryPageSubcomponentImpl
        implements PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent {
      private final InspectionBookingSummaryPage seedInstance;

      private InspectionBookingSummaryPageSubcomponentImpl(InspectionBookingSummaryPage seedInstanceParam) {
        this.seedInstance = seedInstanceParam;
      }

      /**
       * Same inspection booking chain as the inspections graph, rebuilt here. A change to how the
       * model is put together must be made in each of the three copies.
       */
      private InspectionBookingConverter getInspectionBookingConverter() {
        return new InspectionBookingConverter(provideGsonProvider.get());
      }

      private InspectionBookingGateway getInspectionBookingGateway() {
        return new InspectionBookingGateway((IApiHttpService) apiServiceProvider.get(), getInspectionBookingConverter(), provideGsonProvider.get());
      }

      private InspectionBookingPrefs getInspectionBookingPrefs() {
        return new InspectionBookingPrefs(application);
      }

      private InspectionBookingModel getInspectionBookingModel() {
        return new InspectionBookingModel(getFileUtils(), getInspectionBookingGateway(), getInspectionBookingPrefs(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      private InspectionBookingSummaryPresenter getInspectionBookingSummaryPresenter() {
        // The argument order differs from InspectionsPresenter here: the converter comes before
        // the model.
        return new InspectionBookingSummaryPresenter(seedInstance, getInspectionBookingConverter(), getInspectionBookingModel());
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

    private final class InspectionBookingPageSubcomponentBuilder
        extends PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.Builder {
      private InspectionBookingPage seedInstance;

      @Override
      public void seedInstance(InspectionBookingPage page) {
        this.seedInstance = Preconditions.checkNotNull(page);
      }

      @Override
      public PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, InspectionBookingPage.class);
        return new InspectionBookingPageSubcomponentImpl(seedInstance);
      }
    }

    private final class InspectionBookingPageSubcomponentImpl
        implements PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent {
      private final InspectionBookingPage seedInstance;

      private InspectionBookingPageSubcomponentImpl(InspectionBookingPage seedInstanceParam) {
        this.seedInstance = seedInstanceParam;
      }

      private InspectionBookingConverter getInspectionBookingConverter() {
        return new InspectionBookingConverter(provideGsonProvider.get());
      }

      private InspectionBookingGateway getInspectionBookingGateway() {
        return new InspectionBookingGateway((IApiHttpService) apiServiceProvider.get(), getInspectionBookingConverter(), provideGsonProvider.get());
      }

      private InspectionBookingPrefs getInspectionBookingPrefs() {
        return new InspectionBookingPrefs(application);
      }

      /**
       * Every call makes new prefs on the application object, a new gateway and new converters.
       * Only the profile manager comes from the shared provider.
       */
      private InspectionBookingModel getInspectionBookingModel() {
        return new InspectionBookingModel(getFileUtils(), getInspectionBookingGateway(), getInspectionBookingPrefs(), getInspectionBookingConverter(), profileManagerProvider.get());
      }

      private InspectionBookingPresenter getInspectionBookingPresenter() {
        // The presenter also takes the profile manager directly, as does the model. Both get
        // whatever profileManagerProvider returns on each get() call.
        return new InspectionBookingPresenter(seedInstance, getInspectionBookingModel(), getInspectionBookingConverter(), profileManagerProvider.get());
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

    private final class ChatSuggestFieldsBottomDialogFragmentSubcomponentBuilder
        extends PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent.Builder {
      private ChatSuggestFieldsBottomDialogFragment seedInstance;

      @Override
      public void seedInstance(ChatSuggestFieldsBottomDialogFragment fragment) {
        this.seedInstance = Preconditions.checkNotNull(fragment);
      }

      @Override
      public PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, ChatSuggestFieldsBottomDialogFragment.class);
        return new ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(seedInstance);
      }
    }

    private final class ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl
        implements PagesModule_ProvideSuggestFormDialogFragment.ChatSuggestFieldsBottomDialogFragmentSubcomponent {
      /**
       * The fragment is not stored. The only member set on it comes from getFieldsManager().
       */
      private ChatSuggestFieldsBottomDialogFragmentSubcomponentImpl(ChatSuggestFieldsBottomDialogFragment seedInstanceParam) {
      }

      @Override
      public void inject(ChatSuggestFieldsBottomDialogFragment fragment) {
        injectChatSuggestFieldsBottomDialogFragment(fragment);
      }

      private ChatSuggestFieldsBottomDialogFragment injectChatSuggestFieldsBottomDialogFragment(ChatSuggestFieldsBottomDialogFragment instance) {
        // Sets only the fields manager. No presenter is set on this dialog fragment.
        ChatSuggestFieldsBottomDialogFragment_MembersInjector.injectFieldsManager(instance, getFieldsManager());
        return instance;
      }
    }
  }
}
