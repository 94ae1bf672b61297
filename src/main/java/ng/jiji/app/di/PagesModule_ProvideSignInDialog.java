/*
 * Registers SignInDialog for injection through a class-keyed subcomponent builder that the
 * injector seeds with each dialog instance.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.auth_dialog.SignInDialog;

@dagger.Module(subcomponents = PagesModule_ProvideSignInDialog.SignInDialogSubcomponent.class)
public abstract class PagesModule_ProvideSignInDialog {
  private PagesModule_ProvideSignInDialog() {}

  /**
   * A second binding keyed by SignInDialog.class in one graph fails the build as a duplicate map
   * key.
   */
  @Binds
  @IntoMap
  @ClassKey(SignInDialog.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SignInDialogSubcomponent.Builder builder);

  @Subcomponent
  public interface SignInDialogSubcomponent extends AndroidInjector<SignInDialog> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SignInDialog> {}
  }
}
