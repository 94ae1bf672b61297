/*
 * Dagger factory that produces the Gson by calling ProvidersModule.provideGson, which takes no
 * inputs; a single stateless INSTANCE serves every request.
 */
package ng.jiji.app.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("nullness")
public final class ProvidersModule_ProvideGsonFactory implements Factory<Gson> {
  private static final ProvidersModule_ProvideGsonFactory INSTANCE = new ProvidersModule_ProvideGsonFactory();

  @Override
  public Gson get() {
    return proxyProvideGson();
  }

  public static ProvidersModule_ProvideGsonFactory create() {
    return INSTANCE;
  }

  public static Gson proxyProvideGson() {
    // Throws NullPointerException with this message on a null result; each call builds a new Gson,
    // and this class caches nothing.
    return Preconditions.checkNotNull(
        ProvidersModule.provideGson(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
