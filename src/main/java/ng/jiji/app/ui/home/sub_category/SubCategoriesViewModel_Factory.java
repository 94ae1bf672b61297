/*
 * Builds SubCategoriesViewModel instances for Dagger from three dependencies. The public
 * constructor or static create stores one Provider per dependency. get resolves all three and
 * hands the results to newSubCategoriesViewModel, which runs the view model constructor.
 */
package ng.jiji.app.ui.home.sub_category;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.HintsPrefs;
import ng.jiji.app.managers.ProfileManager;
import ng.jiji.categories.providers.ICategoriesProvider;

public final class SubCategoriesViewModel_Factory implements Factory<SubCategoriesViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<ICategoriesProvider> categoriesProvider;

  private final Provider<HintsPrefs> hintsPrefsProvider;

  public SubCategoriesViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<ICategoriesProvider> categoriesProvider,
      Provider<HintsPrefs> hintsPrefsProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.categoriesProvider = categoriesProvider;
    this.hintsPrefsProvider = hintsPrefsProvider;
  }

  @Override
  public SubCategoriesViewModel get() {
    // Each call asks the profile, categories and hints providers in that order and builds a new
    // view model, so no instance is cached here.
    return newSubCategoriesViewModel(profileManagerProvider.get(), categoriesProvider.get(), hintsPrefsProvider.get());
  }

  public static SubCategoriesViewModel_Factory create(
      Provider<ProfileManager> profileManagerProvider,
      Provider<ICategoriesProvider> categoriesProvider, Provider<HintsPrefs> hintsPrefsProvider) {
    return new SubCategoriesViewModel_Factory(profileManagerProvider, categoriesProvider, hintsPrefsProvider);
  }

  /**
   * Lets callers that already hold resolved dependencies build the view model without going
   * through Providers.
   */
  public static SubCategoriesViewModel newSubCategoriesViewModel(ProfileManager profileManager,
      ICategoriesProvider categoriesProvider, HintsPrefs hintsPrefs) {
    return new SubCategoriesViewModel(profileManager, categoriesProvider, hintsPrefs);
  }
}
