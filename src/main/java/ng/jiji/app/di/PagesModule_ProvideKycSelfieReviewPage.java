/*
 * Registers a Dagger subcomponent that injects KycSelfieReviewFragment. The @Binds method puts the
 * subcomponent's Builder into the map of AndroidInjector factories, keyed by the fragment class,
 * so dagger.android finds it when that fragment asks to be injected. Each injection gets its own
 * subcomponent, which adds the ViewModelModule bindings.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycSelfieReviewFragment;

@dagger.Module(subcomponents = PagesModule_ProvideKycSelfieReviewPage.KycSelfieReviewFragmentSubcomponent.class)
public abstract class PagesModule_ProvideKycSelfieReviewPage {
  private PagesModule_ProvideKycSelfieReviewPage() {}

  @Binds
  @IntoMap
  @ClassKey(KycSelfieReviewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      KycSelfieReviewFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface KycSelfieReviewFragmentSubcomponent extends AndroidInjector<KycSelfieReviewFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<KycSelfieReviewFragment> {}
  }
}
