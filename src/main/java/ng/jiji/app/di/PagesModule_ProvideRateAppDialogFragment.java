/*
 * Registers RateAppDialogFragment for injection via a class-keyed subcomponent builder, and the
 * subcomponent lists no modules of its own.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.rate_app.RateAppDialogFragment;

@dagger.Module(subcomponents = PagesModule_ProvideRateAppDialogFragment.RateAppDialogFragmentSubcomponent.class)
public abstract class PagesModule_ProvideRateAppDialogFragment {
  private PagesModule_ProvideRateAppDialogFragment() {}

  @Binds
  @IntoMap
  @ClassKey(RateAppDialogFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RateAppDialogFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface RateAppDialogFragmentSubcomponent extends AndroidInjector<RateAppDialogFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<RateAppDialogFragment> {}
  }
}
