/*
 * Contributes an injector factory for FaqFragment, keyed by its class, to dagger-android's map.
 * Each injection builds a FaqFragmentSubcomponent backed by ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.faq.FaqFragment;

@dagger.Module(subcomponents = PagesModule_ProvideFaqFragment.FaqFragmentSubcomponent.class)
public abstract class PagesModule_ProvideFaqFragment {
  private PagesModule_ProvideFaqFragment() {}

  /**
   * The builder is bound as the factory, since AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @ClassKey(FaqFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FaqFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface FaqFragmentSubcomponent extends AndroidInjector<FaqFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FaqFragment> {}
  }
}
