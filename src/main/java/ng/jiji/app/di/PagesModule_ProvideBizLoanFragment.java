/*
 * Registers an injector for BizLoanFragment via a child component with no modules of its own,
 * bound into the class-keyed factory map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.profile.biz_loan.BizLoanFragment;

@Module(subcomponents = PagesModule_ProvideBizLoanFragment.BizLoanFragmentSubcomponent.class)
public abstract class PagesModule_ProvideBizLoanFragment {
  private PagesModule_ProvideBizLoanFragment() {}

  @Binds
  @IntoMap
  @ClassKey(BizLoanFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BizLoanFragmentSubcomponent.Builder builder);

  /**
   * Every field the fragment injects must be satisfied by bindings the parent component exposes,
   * or the graph fails to build.
   */
  @Subcomponent
  public interface BizLoanFragmentSubcomponent extends AndroidInjector<BizLoanFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<BizLoanFragment> {}
  }
}
