/*
 * Registers ProSalesAdsFragment for injection by binding its subcomponent builder into the
 * multibound map of injector factories keyed by class; the subcomponent brings in ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.pro_sales.ads.ProSalesAdsFragment;

@Module(subcomponents =
    PagesModule_ProvideProSalesAdsPage.ProSalesAdsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesAdsPage {

  private PagesModule_ProvideProSalesAdsPage() {
  }

  @Binds
  @IntoMap
  @ClassKey(ProSalesAdsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProSalesAdsFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface ProSalesAdsFragmentSubcomponent
      extends AndroidInjector<ProSalesAdsFragment> {

    /**
     * Dagger implements this builder; create(fragment) stores the fragment with seedInstance and
     * then calls build to get the injector.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProSalesAdsFragment> {

    }
  }
}
