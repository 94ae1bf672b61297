/*
 * Maps ProSalesAdFragment.class to the builder of a subcomponent that installs ViewModelModule, so
 * dagger.android injects that fragment through a dedicated subcomponent.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.pro_sales.ad.ProSalesAdFragment;

@Module(subcomponents =
    PagesModule_ProvideProSalesAdPage.ProSalesAdFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesAdPage {

  private PagesModule_ProvideProSalesAdPage() {
  }

  @Binds
  @IntoMap
  @ClassKey(ProSalesAdFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProSalesAdFragmentSubcomponent.Builder builder);

  /**
   * Installing ViewModelModule here makes its bindings available to this fragment even if the
   * parent component does not install it.
   */
  @Subcomponent(modules = ViewModelModule.class)
  public interface ProSalesAdFragmentSubcomponent
      extends AndroidInjector<ProSalesAdFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProSalesAdFragment> {

    }
  }
}
