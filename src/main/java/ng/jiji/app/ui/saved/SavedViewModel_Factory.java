/*
 * Creates saved-items view models by taking an API client, a categories store, a regions store and
 * a profile manager from providers, and passing them in that order to the view model constructor.
 * create builds a factory from providers, and newSavedViewModel builds a view model straight from
 * given objects.
 */
package ng.jiji.app.ui.saved;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.app.storage.CategoriesProvider;
import ng.jiji.app.storage.RegionsProvider;

public final class SavedViewModel_Factory implements Factory<SavedViewModel> {
  private final Provider<Api> apiProvider;

  private final Provider<CategoriesProvider> categoriesProvider;

  private final Provider<RegionsProvider> regionsProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public SavedViewModel_Factory(Provider<Api> apiProvider,
      Provider<CategoriesProvider> categoriesProvider, Provider<RegionsProvider> regionsProvider,
      Provider<ProfileManager> profileManagerProvider) {
    // Only the providers are kept; no dependency is fetched until get runs.
    this.apiProvider = apiProvider;
    this.categoriesProvider = categoriesProvider;
    this.regionsProvider = regionsProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public SavedViewModel get() {
    // A new view model is made on every call, and each provider is asked once per call.
    return new SavedViewModel(apiProvider.get(), categoriesProvider.get(), regionsProvider.get(), profileManagerProvider.get());
  }

  public static SavedViewModel_Factory create(Provider<Api> apiProvider,
      Provider<CategoriesProvider> categoriesProvider, Provider<RegionsProvider> regionsProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new SavedViewModel_Factory(apiProvider, categoriesProvider, regionsProvider, profileManagerProvider);
  }

  public static SavedViewModel newSavedViewModel(Api api, CategoriesProvider categoriesProvider,
      RegionsProvider regionsProvider, ProfileManager profileManager) {
    return new SavedViewModel(api, categoriesProvider, regionsProvider, profileManager);
  }
}
