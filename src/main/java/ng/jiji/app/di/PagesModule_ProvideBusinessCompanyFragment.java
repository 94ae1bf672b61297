/*
 * Registers an injector for BusinessCompanyFragment via a child component with no modules of its
 * own, bound into the class-keyed injector-factory map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.business_details.company.BusinessCompanyFragment;

@Module(subcomponents = PagesModule_ProvideBusinessCompanyFragment.BusinessCompanyFragmentSubcomponent.class)
public abstract class PagesModule_ProvideBusinessCompanyFragment {
  private PagesModule_ProvideBusinessCompanyFragment() {}

  @Binds
  @IntoMap
  @ClassKey(BusinessCompanyFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BusinessCompanyFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface BusinessCompanyFragmentSubcomponent extends AndroidInjector<BusinessCompanyFragment> {
    /**
     * Extending AndroidInjector.Builder supplies the seed-instance step and the build method that
     * the injection lookup calls.
     */
    @Subcomponent.Builder
    public abstract class Builder extends AndroidInjector.Builder<BusinessCompanyFragment> {}
  }
}
