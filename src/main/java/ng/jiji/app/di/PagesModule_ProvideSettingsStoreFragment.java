/*
 * Registers StoreFragment for injection via a class-keyed subcomponent builder whose subcomponent
 * adds no modules.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.business_details.store.StoreFragment;

@dagger.Module(subcomponents = PagesModule_ProvideSettingsStoreFragment.StoreFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSettingsStoreFragment {
  /**
   * Not instantiable, since it holds only abstract bindings.
   */
  private PagesModule_ProvideSettingsStoreFragment() {}

  /**
   * The injector finds this factory by the fragment's runtime class, then seeds, builds and
   * injects a fresh subcomponent each time.
   */
  @Binds
  @IntoMap
  @ClassKey(StoreFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StoreFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface StoreFragmentSubcomponent extends AndroidInjector<StoreFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<StoreFragment> {}
  }
}
