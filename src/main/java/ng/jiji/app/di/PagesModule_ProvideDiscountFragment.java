/*
 * Adds DiscountFragment to dagger-android's map of injector factories, keyed by its class.
 * Injecting a DiscountFragment then creates a DiscountFragmentSubcomponent that installs
 * ViewModelModule and fills the fragment's fields.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.my_ads.discount.ad.DiscountFragment;

@dagger.Module(subcomponents = PagesModule_ProvideDiscountFragment.DiscountFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDiscountFragment {
  private PagesModule_ProvideDiscountFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DiscountFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DiscountFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface DiscountFragmentSubcomponent extends AndroidInjector<DiscountFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DiscountFragment> {}
  }
}
