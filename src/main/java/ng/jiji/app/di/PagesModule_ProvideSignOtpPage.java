/*
 * Makes AuthOtpPage injectable via a class-keyed subcomponent builder, and its subcomponent
 * installs AuthOtpModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.auth.otp.AuthOtpModule;
import ng.jiji.app.pages.auth.otp.AuthOtpPage;

@dagger.Module(subcomponents = PagesModule_ProvideSignOtpPage.AuthOtpPageSubcomponent.class)
public abstract class PagesModule_ProvideSignOtpPage {
  private PagesModule_ProvideSignOtpPage() {}

  /**
   * Lookup is by the page's exact runtime class.
   */
  @Binds
  @IntoMap
  @ClassKey(AuthOtpPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AuthOtpPageSubcomponent.Builder builder);

  /**
   * AuthOtpModule bindings are visible only within this subcomponent, alongside the parent's
   * bindings and the seeded page instance.
   */
  @Subcomponent(modules = AuthOtpModule.class)
  public interface AuthOtpPageSubcomponent extends AndroidInjector<AuthOtpPage> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<AuthOtpPage> {}
  }
}
