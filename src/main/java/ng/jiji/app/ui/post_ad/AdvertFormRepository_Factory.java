/*
 * Provides AdvertFormRepository instances built from an Api, the app's AppPreferences and a Gson
 * instance. get() resolves the three stored providers in that order and passes the results to
 * newAdvertFormRepository. create() offers a static way to build the factory itself.
 */
package ng.jiji.app.ui.post_ad;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;
import ng.jiji.app.config.AppPreferences;

public final class AdvertFormRepository_Factory implements Factory<AdvertFormRepository> {
  private final Provider<Api> apiProvider;

  private final Provider<AppPreferences> preferencesProvider;

  private final Provider<Gson> gsonProvider;

  public AdvertFormRepository_Factory(Provider<Api> apiProvider,
      Provider<AppPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AdvertFormRepository get() {
    // This factory takes a com.google.gson.Gson directly rather than a GsonProvider, and the Api
    // type rather than JijiApi, matching what the AdvertFormRepository constructor accepts.
    return newAdvertFormRepository(apiProvider.get(), preferencesProvider.get(), gsonProvider.get());
  }

  public static AdvertFormRepository_Factory create(Provider<Api> apiProvider,
      Provider<AppPreferences> preferencesProvider, Provider<Gson> gsonProvider) {
    return new AdvertFormRepository_Factory(apiProvider, preferencesProvider, gsonProvider);
  }

  public static AdvertFormRepository newAdvertFormRepository(Api api, AppPreferences preferences,
      Gson gson) {
    return new AdvertFormRepository(api, preferences, gson);
  }
}
