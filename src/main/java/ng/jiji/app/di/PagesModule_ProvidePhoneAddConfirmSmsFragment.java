/*
 * Hooks PhoneAddConfirmSmsFragment into dagger.android: the abstract method contributes the
 * subcomponent builder as the AndroidInjector factory keyed by that fragment class, and the
 * subcomponent adds no modules of its own.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.add.confirm.sms.PhoneAddConfirmSmsFragment;

@Module(subcomponents =
    PagesModule_ProvidePhoneAddConfirmSmsFragment.PhoneAddConfirmSmsFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePhoneAddConfirmSmsFragment {

  /**
   * The constructor is hidden because the class only carries annotations for Dagger and has no
   * instance members to use.
   */
  private PagesModule_ProvidePhoneAddConfirmSmsFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(PhoneAddConfirmSmsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneAddConfirmSmsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface PhoneAddConfirmSmsFragmentSubcomponent
      extends AndroidInjector<PhoneAddConfirmSmsFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PhoneAddConfirmSmsFragment> {

    }
  }
}
