/*
 * Registers ProSalesTipsFragment for injection by mapping its class to a subcomponent builder that
 * the injector runs against each fragment instance.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.pro_sales.guides.tips.ProSalesTipsFragment;

@dagger.Module(subcomponents = PagesModule_ProvideProSalesTipPage.ProSalesTipsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesTipPage {
  private PagesModule_ProvideProSalesTipPage() {}

  @Binds
  @IntoMap
  @ClassKey(ProSalesTipsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProSalesTipsFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface ProSalesTipsFragmentSubcomponent extends AndroidInjector<ProSalesTipsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProSalesTipsFragment> {}
  }
}
