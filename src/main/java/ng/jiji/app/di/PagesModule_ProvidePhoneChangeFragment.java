/*
 * Ties PhoneChangeFragment to a subcomponent that performs its members injection; the subcomponent
 * builder is the map value under PhoneChangeFragment.class, and lookups by that class reach it.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.change.PhoneChangeFragment;

@Module(subcomponents =
    PagesModule_ProvidePhoneChangeFragment.PhoneChangeFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePhoneChangeFragment {

  private PagesModule_ProvidePhoneChangeFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(PhoneChangeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneChangeFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface PhoneChangeFragmentSubcomponent
      extends AndroidInjector<PhoneChangeFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PhoneChangeFragment> {

    }
  }
}
