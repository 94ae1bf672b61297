/*
 * Wires DiscountStepsFragment into dagger-android. Its subcomponent's builder is bound as the
 * AndroidInjector factory stored under DiscountStepsFragment.class, so each injected instance gets
 * its own DiscountStepsFragmentSubcomponent.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.my_ads.discount.steps.DiscountStepsFragment;

@dagger.Module(subcomponents = PagesModule_ProvideDiscountStepsFragment.DiscountStepsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideDiscountStepsFragment {
  private PagesModule_ProvideDiscountStepsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(DiscountStepsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      DiscountStepsFragmentSubcomponent.Builder builder);

  /**
   * The subcomponent's only module is ViewModelModule, so the fragment's injected fields can draw
   * on it plus whatever the parent component exposes.
   */
  @Subcomponent(modules = ViewModelModule.class)
  public interface DiscountStepsFragmentSubcomponent extends AndroidInjector<DiscountStepsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<DiscountStepsFragment> {}
  }
}
