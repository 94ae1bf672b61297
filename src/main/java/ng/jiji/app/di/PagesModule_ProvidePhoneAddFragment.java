/*
 * Registers an injector factory for PhoneAddFragment, bound under its class key to the builder of
 * an empty subcomponent that inherits its parent's bindings.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.phone_numbers.add.PhoneAddFragment;

@Module(subcomponents =
    PagesModule_ProvidePhoneAddFragment.PhoneAddFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePhoneAddFragment {

  private PagesModule_ProvidePhoneAddFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(PhoneAddFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PhoneAddFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface PhoneAddFragmentSubcomponent
      extends AndroidInjector<PhoneAddFragment> {

    /**
     * Calling create(fragment) on this builder seeds the fragment into the graph before build, so
     * the fragment itself becomes a binding inside the subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PhoneAddFragment> {

    }
  }
}
