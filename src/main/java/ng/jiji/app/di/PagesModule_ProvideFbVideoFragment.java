/*
 * Registers FbVideoFragment for dagger-android member injection. A factory under
 * FbVideoFragment.class creates an FbVideoFragmentSubcomponent, which installs ViewModelModule,
 * each time an instance is injected.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.pages.fb.FbVideoFragment;

@dagger.Module(subcomponents = PagesModule_ProvideFbVideoFragment.FbVideoFragmentSubcomponent.class)
public abstract class PagesModule_ProvideFbVideoFragment {
  private PagesModule_ProvideFbVideoFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FbVideoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FbVideoFragmentSubcomponent.Builder builder);

  /**
   * Only ViewModelModule is installed; other dependencies must come from the parent component.
   */
  @Subcomponent(modules = ViewModelModule.class)
  public interface FbVideoFragmentSubcomponent extends AndroidInjector<FbVideoFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FbVideoFragment> {}
  }
}
