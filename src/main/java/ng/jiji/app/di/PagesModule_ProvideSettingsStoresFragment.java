/*
 * Lets StoresFragment be injected: its class keys a subcomponent builder in the injector factory
 * map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.business_details.stores.StoresFragment;

@dagger.Module(subcomponents = PagesModule_ProvideSettingsStoresFragment.StoresFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSettingsStoresFragment {
  private PagesModule_ProvideSettingsStoresFragment() {}

  /**
   * Binds the builder as the factory without a wrapper, and the wildcard type lets factories for
   * many fragment types share one map.
   */
  @Binds
  @IntoMap
  @ClassKey(StoresFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StoresFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface StoresFragmentSubcomponent extends AndroidInjector<StoresFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<StoresFragment> {}
  }
}
