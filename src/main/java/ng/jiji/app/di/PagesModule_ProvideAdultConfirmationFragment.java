/*
 * Wires injection for AdultConfirmationFragment. The Builder below becomes the map entry for
 * AdultConfirmationFragment.class, and the subcomponent it builds takes its bindings from
 * ViewModelModule plus what its parent component exposes.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.adultconfirmation.AdultConfirmationFragment;

@dagger.Module(
  subcomponents = PagesModule_ProvideAdultConfirmationFragment.AdultConfirmationFragmentSubcomponent.class
)
public abstract class PagesModule_ProvideAdultConfirmationFragment {
  /**
   * The constructor is private, and with every method abstract nothing here needs an instance.
   */
  private PagesModule_ProvideAdultConfirmationFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AdultConfirmationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdultConfirmationFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface AdultConfirmationFragmentSubcomponent
      extends AndroidInjector<AdultConfirmationFragment> {
    @Subcomponent.Builder
    public abstract static class Builder
        extends AndroidInjector.Builder<AdultConfirmationFragment> {}
  }
}
