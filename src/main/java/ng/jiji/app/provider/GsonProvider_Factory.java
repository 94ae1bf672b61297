/*
 * Dagger Factory that builds a new GsonProvider on each get, using the Gson from the injected
 * Provider at call time. create and newGsonProvider are the static entry points for wrapping and
 * direct construction.
 */
package ng.jiji.app.provider;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GsonProvider_Factory implements Factory<GsonProvider> {
  private final Provider<Gson> gsonProvider;

  public GsonProvider_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public GsonProvider get() {
    return newGsonProvider(gsonProvider.get());
  }

  public static GsonProvider_Factory create(Provider<Gson> gsonProvider) {
    return new GsonProvider_Factory(gsonProvider);
  }

  public static GsonProvider newGsonProvider(Gson gson) {
    return new GsonProvider(gson);
  }
}
