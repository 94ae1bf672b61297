/*
 * Dependency-injection factory that builds a new HintsPrefs from the provided Context on each get;
 * its static newHintsPrefs sits in the same package, so it can call the package-private
 * constructor.
 */
package ng.jiji.app.config;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HintsPrefs_Factory implements Factory<HintsPrefs> {
  private final Provider<Context> contextProvider;

  public HintsPrefs_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public HintsPrefs get() {
    return newHintsPrefs(contextProvider.get());
  }

  public static HintsPrefs_Factory create(Provider<Context> contextProvider) {
    return new HintsPrefs_Factory(contextProvider);
  }

  public static HintsPrefs newHintsPrefs(Context context) {
    return new HintsPrefs(context);
  }
}
