/*
 * Registers DiscountAdsFragment for member injection through dagger-android. A factory keyed by
 * DiscountAdsFragment.class goes into the multibound injector map, and each injection builds a
 * fresh DiscountAdsFragmentSubcomponent with ViewModelModule installed.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.my_ads.discount.ads.DiscountAdsFragment;

@dagger.Module(subcomponents = PagesModule_ProvideDiscountMyAdsFragment.DiscountAdsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDiscountMyAdsFragment {
  private PagesModule_ProvideDiscountMyAdsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DiscountAdsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DiscountAdsFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface DiscountAdsFragmentSubcomponent extends AndroidInjector<DiscountAdsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DiscountAdsFragment> {}
  }
}
