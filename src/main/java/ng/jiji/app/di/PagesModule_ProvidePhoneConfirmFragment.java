/*
 * Contributes PhoneConfirmFragment to the injector map by binding its subcomponent's builder under
 * the fragment class; the subcomponent adds no modules.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.confirm.PhoneConfirmFragment;

@Module(subcomponents =
    PagesModule_ProvidePhoneConfirmFragment.PhoneConfirmFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePhoneConfirmFragment {

  private PagesModule_ProvidePhoneConfirmFragment() {
  }

  /**
   * If this module is not included in a component, no factory is found for the fragment, and
   * injecting it fails at runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(PhoneConfirmFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneConfirmFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface PhoneConfirmFragmentSubcomponent
      extends AndroidInjector<PhoneConfirmFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PhoneConfirmFragment> {

    }
  }
}
