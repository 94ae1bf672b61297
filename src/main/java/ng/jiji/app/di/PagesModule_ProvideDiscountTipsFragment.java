/*
 * Lets dagger-android inject DiscountTipsFragment by contributing an injector factory under
 * DiscountTipsFragment.class to the factory map. Each injection creates a
 * DiscountTipsFragmentSubcomponent using ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.my_ads.discount.tips.DiscountTipsFragment;

@dagger.Module(subcomponents = PagesModule_ProvideDiscountTipsFragment.DiscountTipsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDiscountTipsFragment {
  private PagesModule_ProvideDiscountTipsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DiscountTipsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DiscountTipsFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface DiscountTipsFragmentSubcomponent extends AndroidInjector<DiscountTipsFragment> {
    /**
     * Needs no methods of its own: AndroidInjector.Builder supplies seedInstance and build, and
     * the fragment being injected is the seeded instance.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DiscountTipsFragment> {}
  }
}
