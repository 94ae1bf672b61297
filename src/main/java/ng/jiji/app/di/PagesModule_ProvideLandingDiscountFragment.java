/*
 * Registers a Dagger subcomponent that injects LandingDiscountFragment and exposes its builder as
 * an injector factory in the class-keyed multibinding map; the subcomponent installs
 * ViewModelModule for the fragment's dependencies.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.landing_discount.LandingDiscountFragment;

@Module(subcomponents =
    PagesModule_ProvideLandingDiscountFragment.LandingDiscountFragmentSubcomponent.class)
public abstract class PagesModule_ProvideLandingDiscountFragment {

  /**
   * Private so the module is never instantiated; Dagger reads only its annotations.
   */
  private PagesModule_ProvideLandingDiscountFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(LandingDiscountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LandingDiscountFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface LandingDiscountFragmentSubcomponent
      extends AndroidInjector<LandingDiscountFragment> {

    /**
     * Extending AndroidInjector.Builder supplies create(instance), which seeds the fragment and
     * then builds the subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LandingDiscountFragment> {

    }
  }
}
