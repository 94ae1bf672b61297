/*
 * Makes KycFormSubmitFragment injectable via dagger-android. The subcomponent builder is
 * multibound as the AndroidInjector factory under KycFormSubmitFragment.class, and the
 * subcomponent installs ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.pages.blocked_user.kyc_submit.KycFormSubmitFragment;

@dagger.Module(subcomponents = PagesModule_ProvideKycFormSubmitPage.KycFormSubmitFragmentSubcomponent.class)
public abstract class PagesModule_ProvideKycFormSubmitPage {
  private PagesModule_ProvideKycFormSubmitPage() {}

  /**
   * Binding the builder as a factory is valid because AndroidInjector.Builder implements
   * AndroidInjector.Factory.
   */
  @Binds
  @IntoMap
  @ClassKey(KycFormSubmitFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      KycFormSubmitFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface KycFormSubmitFragmentSubcomponent extends AndroidInjector<KycFormSubmitFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<KycFormSubmitFragment> {}
  }
}
