/*
 * Makes PhoneChangeConfirmCallFragment injectable by binding its subcomponent builder into the
 * class-keyed map of injector factories; the subcomponent declares no modules, so every injected
 * type comes from enclosing components.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.change.variants.confirm.call.PhoneChangeConfirmCallFragment;

@Module(subcomponents =
    PagesModule_ProvidePhoneChangeConfirmCallFragment.PhoneChangeConfirmCallFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePhoneChangeConfirmCallFragment {

  private PagesModule_ProvidePhoneChangeConfirmCallFragment() {
  }

  /**
   * The return type is the wildcard factory because the map holds factories for many fragment
   * types under one value type.
   */
  @Binds
  @IntoMap
  @ClassKey(PhoneChangeConfirmCallFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneChangeConfirmCallFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface PhoneChangeConfirmCallFragmentSubcomponent
      extends AndroidInjector<PhoneChangeConfirmCallFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PhoneChangeConfirmCallFragment> {

    }
  }
}
