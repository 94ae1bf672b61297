/*
 * Registers an injector factory for AdvertFragment, keyed by AdvertFragment.class. Its
 * subcomponent lists no modules of its own, so the fragment's fields can only use bindings
 * inherited from the parent component or classes with @Inject constructors.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.advert.AdvertFragment;

@dagger.Module(
  subcomponents = PagesModule_ProvideAdvertFragment.AdvertFragmentSubcomponent.class
)
public abstract class PagesModule_ProvideAdvertFragment {
  private PagesModule_ProvideAdvertFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AdvertFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdvertFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface AdvertFragmentSubcomponent extends AndroidInjector<AdvertFragment> {
    @Subcomponent.Builder
    public abstract static class Builder extends AndroidInjector.Builder<AdvertFragment> {}
  }
}
