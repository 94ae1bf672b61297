/*
 * Supplies DarkModeViewModel instances to Dagger, reading an AppPreferences from its stored
 * provider whenever a view model is built.
 */
package ng.jiji.app.ui.settings.dark_mode;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.config.AppPreferences;

public final class DarkModeViewModel_Factory implements Factory<DarkModeViewModel> {
  private final Provider<AppPreferences> appPreferencesProvider;

  public DarkModeViewModel_Factory(Provider<AppPreferences> appPreferencesProvider) {
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public DarkModeViewModel get() {
    // Every call builds a new view model, and whatever the provider returns at that moment is
    // passed in.
    return new DarkModeViewModel(appPreferencesProvider.get());
  }

  public static DarkModeViewModel_Factory create(Provider<AppPreferences> appPreferencesProvider) {
    return new DarkModeViewModel_Factory(appPreferencesProvider);
  }

  /**
   * Builds the view model from an AppPreferences the caller already has, with no provider
   * involved.
   */
  public static DarkModeViewModel newDarkModeViewModel(AppPreferences appPreferences) {
    return new DarkModeViewModel(appPreferences);
  }
}
