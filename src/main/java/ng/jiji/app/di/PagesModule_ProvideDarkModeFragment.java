/*
 * Registers an injector for DarkModeFragment: a child component installing ViewModelModule is
 * declared, and its builder is added to the factory map under DarkModeFragment.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.settings.dark_mode.DarkModeFragment;

@Module(subcomponents = PagesModule_ProvideDarkModeFragment.DarkModeFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDarkModeFragment {
  private PagesModule_ProvideDarkModeFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DarkModeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DarkModeFragmentSubcomponent.Builder builder);

  /**
   * ViewModelModule and the parent component must together satisfy every field the fragment
   * injects, or the graph fails to build.
   */
  @Subcomponent(modules = ViewModelModule.class)
  public interface DarkModeFragmentSubcomponent extends AndroidInjector<DarkModeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DarkModeFragment> {}
  }
}
