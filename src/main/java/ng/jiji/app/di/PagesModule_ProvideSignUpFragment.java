/*
 * Wires SignUpFragment into class-keyed injection, mapping its class to a builder for a
 * subcomponent that installs ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.auth.SignUpFragment;

@dagger.Module(subcomponents = PagesModule_ProvideSignUpFragment.SignUpFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSignUpFragment {
  /**
   * Never instantiated.
   */
  private PagesModule_ProvideSignUpFragment() {}

  /**
   * The injector calls this factory with the fragment, which seeds the instance, builds the
   * subcomponent and injects fields, anew each time.
   */
  @Binds
  @IntoMap
  @ClassKey(SignUpFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignUpFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface SignUpFragmentSubcomponent extends AndroidInjector<SignUpFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignUpFragment> {}
  }
}
