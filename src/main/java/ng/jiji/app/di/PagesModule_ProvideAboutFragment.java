/*
 * Binds AboutFragment.class to a factory for a Dagger subcomponent that installs ViewModelModule.
 * dagger.android looks up the factory by the fragment's class and builds a fresh subcomponent for
 * each injection.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.settings.about.AboutFragment;

@dagger.Module(
  subcomponents = PagesModule_ProvideAboutFragment.AboutFragmentSubcomponent.class
)
public abstract class PagesModule_ProvideAboutFragment {
  private PagesModule_ProvideAboutFragment() {}

  /**
   * A second binding under the same class key fails at compile time as a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(AboutFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AboutFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface AboutFragmentSubcomponent extends AndroidInjector<AboutFragment> {
    @Subcomponent.Builder
    public abstract static class Builder extends AndroidInjector.Builder<AboutFragment> {}
  }
}
