/*
 * Registers PhoneChangeVariantsFragment with dagger.android: a lookup by that class in the
 * injector-factory map returns this subcomponent's builder, which then injects the fragment using
 * only parent bindings because no modules are installed.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.change.variants.PhoneChangeVariantsFragment;

@Module(subcomponents =
    PagesModule_ProvidePhoneChangeVariantsFragment.PhoneChangeVariantsFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePhoneChangeVariantsFragment {

  private PagesModule_ProvidePhoneChangeVariantsFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(PhoneChangeVariantsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneChangeVariantsFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface PhoneChangeVariantsFragmentSubcomponent
      extends AndroidInjector<PhoneChangeVariantsFragment> {

    /**
     * Kept abstract and empty; Dagger supplies the implementations of build and seedInstance.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PhoneChangeVariantsFragment> {

    }
  }
}
