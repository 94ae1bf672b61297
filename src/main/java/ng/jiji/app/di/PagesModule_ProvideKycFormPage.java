/*
 * Registers KycFormFragment for dagger-android member injection. A factory keyed by
 * KycFormFragment.class builds a KycFormFragmentSubcomponent with ViewModelModule on every
 * injection.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.pages.blocked_user.kyc_form.KycFormFragment;

/**
 * Naming the subcomponent here attaches it to the including component, so the Builder parameter
 * below can be bound.
 */
@dagger.Module(subcomponents = PagesModule_ProvideKycFormPage.KycFormFragmentSubcomponent.class)
public abstract class PagesModule_ProvideKycFormPage {
  private PagesModule_ProvideKycFormPage() {}

  @Binds
  @IntoMap
  @ClassKey(KycFormFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      KycFormFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface KycFormFragmentSubcomponent extends AndroidInjector<KycFormFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<KycFormFragment> {}
  }
}
