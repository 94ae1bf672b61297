/*
 * Lets dagger-android inject HomeFragment. A factory keyed by HomeFragment.class creates a
 * HomeFragmentSubcomponent, with ViewModelModule installed, per injection.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.home.HomeFragment;

@dagger.Module(subcomponents = PagesModule_ProvideHomeFragment.HomeFragmentSubcomponent.class)
public abstract class PagesModule_ProvideHomeFragment {
  private PagesModule_ProvideHomeFragment() {}

  /**
   * Binding the builder works because AndroidInjector.Builder is an AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @ClassKey(HomeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      HomeFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface HomeFragmentSubcomponent extends AndroidInjector<HomeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<HomeFragment> {}
  }
}
