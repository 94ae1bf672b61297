/*
 * Maps AdvertsFragment.class to a builder for an AdvertsFragment subcomponent that declares no
 * modules. Injection into the fragment therefore draws only on the parent component and on classes
 * with @Inject constructors.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.adverts.AdvertsFragment;

@dagger.Module(
  subcomponents = PagesModule_ProvideAdvertsFragment.AdvertsFragmentSubcomponent.class
)
public abstract class PagesModule_ProvideAdvertsFragment {
  private PagesModule_ProvideAdvertsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AdvertsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdvertsFragmentSubcomponent.Builder builder);

  /**
   * Extending AndroidInjector<AdvertsFragment> gives the subcomponent its inject method for
   * AdvertsFragment.
   */
  @Subcomponent
  public interface AdvertsFragmentSubcomponent extends AndroidInjector<AdvertsFragment> {
    @Subcomponent.Builder
    public abstract static class Builder extends AndroidInjector.Builder<AdvertsFragment> {}
  }
}
