/*
 * Wires KycCaptureIDPhotoFragment into dagger-android injection. The
 * KycCaptureIDPhotoFragmentSubcomponent builder is bound as the AndroidInjector factory for that
 * class, and the subcomponent installs ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.pages.blocked_user.kyc_photos.KycCaptureIDPhotoFragment;

@dagger.Module(subcomponents = PagesModule_ProvideKycCaptureIDPhotoPage.KycCaptureIDPhotoFragmentSubcomponent.class)
public abstract class PagesModule_ProvideKycCaptureIDPhotoPage {
  private PagesModule_ProvideKycCaptureIDPhotoPage() {}

  /**
   * Another module binding KycCaptureIDPhotoFragment.class into this map would make Dagger fail
   * with a duplicate key.
   */
  @Binds
  @IntoMap
  @ClassKey(KycCaptureIDPhotoFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      KycCaptureIDPhotoFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface KycCaptureIDPhotoFragmentSubcomponent extends AndroidInjector<KycCaptureIDPhotoFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<KycCaptureIDPhotoFragment> {}
  }
}
