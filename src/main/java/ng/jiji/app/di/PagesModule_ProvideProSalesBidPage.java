/*
 * Lets ProSalesBidFragment be injected through dagger.android: the @Binds method exposes this
 * subcomponent's builder as the factory keyed by the fragment class, and the subcomponent includes
 * ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.pro_sales.bid.ProSalesBidFragment;

@Module(subcomponents =
    PagesModule_ProvideProSalesBidPage.ProSalesBidFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesBidPage {

  /**
   * Never instantiated; Dagger reads only the abstract binding and the nested subcomponent.
   */
  private PagesModule_ProvideProSalesBidPage() {
  }

  @Binds
  @IntoMap
  @ClassKey(ProSalesBidFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProSalesBidFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface ProSalesBidFragmentSubcomponent
      extends AndroidInjector<ProSalesBidFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProSalesBidFragment> {

    }
  }
}
