/*
 * Wires LeadsHandlingPage into dagger.android injection by binding a per-page subcomponent builder
 * into the class-keyed factory map; that subcomponent installs LeadsPageModule, the same module
 * the LeadsPage subcomponent uses.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.profile.leads.LeadsPageModule;
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage;

@Module(subcomponents = PagesModule_ProvideLeadsHandlingPage.LeadsHandlingPageSubcomponent.class)
public abstract class PagesModule_ProvideLeadsHandlingPage {

  private PagesModule_ProvideLeadsHandlingPage() {
  }

  @Binds
  @IntoMap
  @ClassKey(LeadsHandlingPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LeadsHandlingPageSubcomponent.Builder builder);

  /**
   * Each instance of this subcomponent injects one page, and bindings from LeadsPageModule are
   * visible only inside it and its children, not to the parent.
   */
  @Subcomponent(modules = LeadsPageModule.class)
  public interface LeadsHandlingPageSubcomponent extends AndroidInjector<LeadsHandlingPage> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LeadsHandlingPage> {

    }
  }
}
