/*
 * Registers an injector for BulkPricesFragment: a child component installing ViewModelModule is
 * declared, and its builder is added to the factory map under BulkPricesFragment.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.post_ad.bulk_price.BulkPricesFragment;

@Module(subcomponents = PagesModule_ProvideBulkPriceFragment.BulkPricesFragmentSubcomponent.class)
public abstract class PagesModule_ProvideBulkPriceFragment {
  private PagesModule_ProvideBulkPriceFragment() {}

  @Binds
  @IntoMap
  @ClassKey(BulkPricesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BulkPricesFragmentSubcomponent.Builder builder);

  /**
   * Each injection of a BulkPricesFragment builds a new instance of this child component seeded
   * with that fragment, with ViewModelModule's bindings available alongside the parent's.
   */
  @Subcomponent(modules = ViewModelModule.class)
  public interface BulkPricesFragmentSubcomponent extends AndroidInjector<BulkPricesFragment> {
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<BulkPricesFragment> {}
  }
}
