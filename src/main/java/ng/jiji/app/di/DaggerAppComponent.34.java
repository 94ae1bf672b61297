package ng.jiji.app.di;

import android.app.Application;
import dagger.internal.Preconditions;

import javax.inject.Provider;
import ng.jiji.app.JijiActivity;
import ng.jiji.app.net.ApiService;
import ng.jiji.app.pages.profile.leads.LeadsCache;
import ng.jiji.app.pages.profile.leads.LeadsGateway;
import ng.jiji.app.pages.profile.leads.LeadsModel;
import ng.jiji.app.pages.profile.leads.LeadsPage;
import ng.jiji.app.pages.profile.leads.LeadsPage_MembersInjector;
import ng.jiji.app.pages.profile.leads.LeadsPresenter;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage_MembersInjector;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPresenter;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage_MembersInjector;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPresenter;
import ng.jiji.app.ui.seller.SellerFragment;
import ng.jiji.networking.builder.IApiHttpService;

/**
 * Root component that holds the application and the API service provider shared by all
 * subcomponents below.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<ApiService> apiServiceProvider;

  private final Application application;

  /**
   * Builder for the activity-scoped subcomponent; it must be seeded with exactly one non-null
   * activity before build.
   */
  private final class JijiActivitySubcomponentBuilder
      extends ActivityModule_MainActivity.JijiActivitySubcomponent.Builder {
    private JijiActivity seedInstance;

    @Override
    public void seedInstance(JijiActivity instance) {
      // Null is rejected at seeding time, so a later build never sees a null page from this path.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public ActivityModule_MainActivity.JijiActivitySubcomponent build() {
      // build fails unless seedInstance was called first; each built subcomponent keeps its seed
      // for its whole life.
      Preconditions.checkBuilderRequirement(seedInstance, JijiActivity.class);
      return new JijiActivitySubcomponentImpl(seedInstance);
    }
  }

  /**
   * Activity-scoped subcomponent that owns the per-page builders and implementations below.
   */
  private final class JijiActivitySubcomponentImpl
      implements ActivityModule_MainActivity.JijiActivitySubcomponent {
    private final JijiActivity seedInstance;

    private JijiActivitySubcomponentImpl(JijiActivity seedInstance) {
      this.seedInstance = seedInstance;
    }

    /**
     * Builder for the advert leads page; seeding and build rules match the activity builder.
     */
    private final class AdvertLeadsPageSubcomponentBuilder
        extends PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.Builder {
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

    private final class AdvertLeadsPageSubcomponentImpl
        implements PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent {
      private final AdvertLeadsPage seedInstance;

      private AdvertLeadsPageSubcomponentImpl(AdvertLeadsPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(AdvertLeadsPage page) {
        injectAdvertLeadsPage(page);
      }

      // Uses the component-level leads model
      private AdvertLeadsPresenter getAdvertLeadsPresenter() {
        return new AdvertLeadsPresenter(seedInstance, getLeadsModel());
      }

      private AdvertLeadsPage injectAdvertLeadsPage(AdvertLeadsPage instance) {
        AdvertLeadsPage_MembersInjector.injectPresenter(instance, getAdvertLeadsPresenter());
        return instance;
      }
    }

    /**
     * Builder for the leads page; a page must be seeded before build.
     */
    private final class LeadsPageSubcomponentBuilder
        extends PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.Builder {
      private LeadsPage seedInstance;

      @Override
      public void seedInstance(LeadsPage instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideLeadsPage.LeadsPageSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, LeadsPage.class);
        return new LeadsPageSubcomponentImpl(seedInstance);
      }
    }

    private final class LeadsPageSubcomponentImpl
        implements PagesModule_ProvideLeadsPage.LeadsPageSubcomponent {
      private final LeadsPage seedInstance;

      private LeadsPageSubcomponentImpl(LeadsPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(LeadsPage page) {
        injectLeadsPage(page);
      }

      private LeadsGateway getLeadsGateway() {
        // The API service is fetched from the provider on every call, and a fresh gateway wraps it
        // each time; the cast fixes the type the gateway constructor takes.
        return new LeadsGateway((IApiHttpService) apiServiceProvider.get());
      }

      private LeadsCache getLeadsCache() {
        // The cache is given the application rather than the page, so it does not hold the page
        // itself.
        return new LeadsCache(application);
      }

      /**
       * Each call builds a new LeadsModel with its own gateway and cache, so no model or cache is
       * shared between presenters or between the leads pages.
       */
      private LeadsModel getLeadsModel() {
        return new LeadsModel(getLeadsGateway(), getLeadsCache());
      }

      private LeadsPresenter getLeadsPresenter() {
        // The presenter is bound to the seed page given to the builder, not to the page passed to
        // inject; the two are expected to be the same object.
        return new LeadsPresenter(seedInstance, getLeadsModel());
      }

      /**
       * The presenter is built first and then stored in the page, and the same page is returned.
       */
      private LeadsPage injectLeadsPage(LeadsPage instance) {
        LeadsPage_MembersInjector.injectPresenter(instance, getLeadsPresenter());
        return instance;
      }
    }

    /**
     * Builder for the leads handling page; a page must be seeded before build.
     */
    private final class LeadsHandlingPageSubcomponentBuilder
        extends PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.Builder {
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

    private final class LeadsHandlingPageSubcomponentImpl
        implements PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent {
      private final LeadsHandlingPage seedInstance;

      private LeadsHandlingPageSubcomponentImpl(LeadsHandlingPage seedInstance) {
        this.seedInstance = seedInstance;
      }

      @Override
      public void inject(LeadsHandlingPage page) {
        injectLeadsHandlingPage(page);
      }

      /**
       * This repeats the LeadsPage wiring, so each handling presenter also gets its own gateway,
       * cache and model.
       */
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
        // As with the leads page, the presenter is tied to the seed instance captured at build
        // time.
        return new LeadsHandlingPresenter(seedInstance, getLeadsModel());
      }

      private LeadsHandlingPage injectLeadsHandlingPage(LeadsHandlingPage instance) {
        LeadsHandlingPage_MembersInjector.injectPresenter(instance, getLeadsHandlingPresenter());
        return instance;
      }
    }

    /**
     * Builder for the seller fragment; a non-null fragment is still required even though nothing
     * is injected.
     */
    private final class SellerFragmentSubcomponentBuilder
        extends PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent.Builder {
      private SellerFragment seedInstance;

      @Override
      public void seedInstance(SellerFragment instance) {
        this.seedInstance = Preconditions.checkNotNull(instance);
      }

      @Override
      public PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent build() {
        Preconditions.checkBuilderRequirement(seedInstance, SellerFragment.class);
        return new SellerFragmentSubcomponentImpl(seedInstance);
      }
    }

    /**
     * The seed fragment is accepted but not stored, since inject does nothing with it.
     */
    private final class SellerFragmentSubcomponentImpl
        implements PagesModule_ProvideSellerFragment.SellerFragmentSubcomponent {
      private SellerFragmentSubcomponentImpl(SellerFragment seedInstance) {
      }

      // Nothing to inject into the seller fragment
      @Override
      public void inject(SellerFragment fragment) {
      }
    }
  }
}
