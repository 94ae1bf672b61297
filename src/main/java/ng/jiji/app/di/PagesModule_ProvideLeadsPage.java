/*
 * Contributes an injector for LeadsPage: the builder of a subcomponent built on LeadsPageModule is
 * bound into the multibound map of AndroidInjector factories under LeadsPage.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.profile.leads.LeadsPage;
import ng.jiji.app.pages.profile.leads.LeadsPageModule;

@Module(subcomponents = PagesModule_ProvideLeadsPage.LeadsPageSubcomponent.class)
public abstract class PagesModule_ProvideLeadsPage {

  private PagesModule_ProvideLeadsPage() {
  }

  @Binds
  @IntoMap
  @ClassKey(LeadsPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LeadsPageSubcomponent.Builder builder);

  @Subcomponent(modules = LeadsPageModule.class)
  public interface LeadsPageSubcomponent extends AndroidInjector<LeadsPage> {

    /**
     * The empty body is enough, because the inherited seedInstance and build methods let Dagger
     * create the subcomponent around a given page.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LeadsPage> {

    }
  }
}
