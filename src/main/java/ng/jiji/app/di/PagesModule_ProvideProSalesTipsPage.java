/*
 * Wires ProSalesGuidesFragment into class-keyed injection: its class leads to a subcomponent
 * builder, and that subcomponent brings in ViewModelModule for the fragment's dependencies.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.pro_sales.guides.ProSalesGuidesFragment;

@dagger.Module(subcomponents = PagesModule_ProvideProSalesTipsPage.ProSalesGuidesFragmentSubcomponent.class)
public abstract class PagesModule_ProvideProSalesTipsPage {
  private PagesModule_ProvideProSalesTipsPage() {}

  /**
   * Lookup uses the instance's runtime class, so only ProSalesGuidesFragment itself resolves here,
   * not a subclass.
   */
  @Binds
  @IntoMap
  @ClassKey(ProSalesGuidesFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ProSalesGuidesFragmentSubcomponent.Builder builder);

  /**
   * Inside it, bindings come from ViewModelModule plus the parent.
   */
  @Subcomponent(modules = ViewModelModule.class)
  public interface ProSalesGuidesFragmentSubcomponent extends AndroidInjector<ProSalesGuidesFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<ProSalesGuidesFragment> {}
  }
}
