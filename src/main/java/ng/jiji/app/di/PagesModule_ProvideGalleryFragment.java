/*
 * Contributes GalleryFragment to the dagger-android injector map under GalleryFragment.class. Each
 * injected instance gets a GalleryFragmentSubcomponent built with ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.gallery.GalleryFragment;

/**
 * Declaring the subcomponent here ties it to the component that includes this module, which is
 * what lets the Builder be bound.
 */
@dagger.Module(subcomponents = PagesModule_ProvideGalleryFragment.GalleryFragmentSubcomponent.class)
public abstract class PagesModule_ProvideGalleryFragment {
  private PagesModule_ProvideGalleryFragment() {}

  @Binds
  @IntoMap
  @ClassKey(GalleryFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      GalleryFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface GalleryFragmentSubcomponent extends AndroidInjector<GalleryFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<GalleryFragment> {}
  }
}
