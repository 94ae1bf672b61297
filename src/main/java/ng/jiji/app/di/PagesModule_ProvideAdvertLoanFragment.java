/*
 * Wires AdvertLoanFragment into dagger.android: its class maps to the subcomponent Builder, and
 * the resulting subcomponent installs ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.loan.AdvertLoanFragment;

@dagger.Module(
  subcomponents = PagesModule_ProvideAdvertLoanFragment.AdvertLoanFragmentSubcomponent.class
)
public abstract class PagesModule_ProvideAdvertLoanFragment {
  private PagesModule_ProvideAdvertLoanFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AdvertLoanFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdvertLoanFragmentSubcomponent.Builder builder);

  /**
   * A new subcomponent is built each time an AdvertLoanFragment is injected, so the subcomponent's
   * own bindings start fresh for every fragment instance.
   */
  @Subcomponent(modules = ViewModelModule.class)
  public interface AdvertLoanFragmentSubcomponent extends AndroidInjector<AdvertLoanFragment> {
    @Subcomponent.Builder
    public abstract static class Builder extends AndroidInjector.Builder<AdvertLoanFragment> {}
  }
}
