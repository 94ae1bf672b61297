/*
 * Binds the subcomponent builder for PhoneNumbersFragment into the class-keyed factory map, so
 * injection of that fragment goes through a fresh subcomponent without modules.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.PhoneNumbersFragment;

@Module(subcomponents =
    PagesModule_ProvidePhoneNumbersFragment.PhoneNumbersFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePhoneNumbersFragment {

  private PagesModule_ProvidePhoneNumbersFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(PhoneNumbersFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneNumbersFragmentSubcomponent.Builder builder);

  /**
   * Unscoped here, so injecting a second fragment instance builds a separate subcomponent rather
   * than sharing one.
   */
  @Subcomponent
  public interface PhoneNumbersFragmentSubcomponent
      extends AndroidInjector<PhoneNumbersFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PhoneNumbersFragment> {

    }
  }
}
