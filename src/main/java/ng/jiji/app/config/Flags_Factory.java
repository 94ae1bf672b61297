/*
 * Dependency-injection factory that builds a new Flags from the provided Context on every get, so
 * every instance reads the "flags" preferences file through Flags.prefs.
 */
package ng.jiji.app.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class Flags_Factory implements Factory<Flags> {
  private final Provider<Context> contextProvider;

  public Flags_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Flags get() {
    return newFlags(contextProvider.get());
  }

  public static Flags_Factory create(Provider<Context> contextProvider) {
    return new Flags_Factory(contextProvider);
  }

  public static Flags newFlags(Context context) {
    return new Flags(context);
  }
}
