/*
 * Creates GalleryViewModel instances that depend only on a GsonProvider. The provider is resolved
 * at each get(), and the value goes straight into a new view model.
 */
package ng.jiji.app.ui.gallery;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class GalleryViewModel_Factory implements Factory<GalleryViewModel> {
  private final Provider<GsonProvider> gsonProvider;

  public GalleryViewModel_Factory(Provider<GsonProvider> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GalleryViewModel get() {
    return newGalleryViewModel(gsonProvider.get());
  }

  public static GalleryViewModel_Factory create(Provider<GsonProvider> gsonProvider) {
    return new GalleryViewModel_Factory(gsonProvider);
  }

  /**
   * Builds the view model from an existing GsonProvider without needing a factory.
   */
  public static GalleryViewModel newGalleryViewModel(GsonProvider gsonProvider) {
    return new GalleryViewModel(gsonProvider);
  }
}
