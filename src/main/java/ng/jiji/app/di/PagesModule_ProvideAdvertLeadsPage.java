/*
 * Registers the injector factory for AdvertLeadsPage under its class key. The page's subcomponent
 * installs LeadsPageModule, which comes from the leads package rather than the page's own
 * leads_advert package.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.profile.leads.LeadsPageModule;
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage;

@dagger.Module(
  subcomponents = PagesModule_ProvideAdvertLeadsPage.AdvertLeadsPageSubcomponent.class
)
public abstract class PagesModule_ProvideAdvertLeadsPage {
  private PagesModule_ProvideAdvertLeadsPage() {}

  /**
   * The dispatching lookup uses the exact runtime class, so a subclass of AdvertLeadsPage would
   * not match this key.
   */
  @Binds
  @IntoMap
  @ClassKey(AdvertLeadsPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdvertLeadsPageSubcomponent.Builder builder);

  @Subcomponent(modules = LeadsPageModule.class)
  public interface AdvertLeadsPageSubcomponent extends AndroidInjector<AdvertLeadsPage> {
    @Subcomponent.Builder
    public abstract static class Builder extends AndroidInjector.Builder<AdvertLeadsPage> {}
  }
}
