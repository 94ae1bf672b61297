/*
 * Lets dagger.android inject AdvertGalleryFragment. The @Binds method maps
 * AdvertGalleryFragment.class to this subcomponent's Builder, and the subcomponent brings in
 * ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.gallery.advert.AdvertGalleryFragment;

@dagger.Module(
  subcomponents = PagesModule_ProvideAdvertGalleryFragment.AdvertGalleryFragmentSubcomponent.class
)
public abstract class PagesModule_ProvideAdvertGalleryFragment {
  private PagesModule_ProvideAdvertGalleryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(AdvertGalleryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      AdvertGalleryFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface AdvertGalleryFragmentSubcomponent extends AndroidInjector<AdvertGalleryFragment> {
    /**
     * The builder form of AndroidInjector seeds the fragment instance before build. The instance
     * is therefore itself available as a binding inside the subcomponent.
     */
    @Subcomponent.Builder
    public abstract static class Builder extends AndroidInjector.Builder<AdvertGalleryFragment> {}
  }
}
