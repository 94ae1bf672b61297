/*
 * Dagger factory that builds a LeadsCache from an Android Context. get asks the Context provider
 * for a value on every call and passes it to newLeadsCache. create wraps a provider in a new
 * factory, and newLeadsCache builds the cache directly without one.
 */
package ng.jiji.app.pages.profile.leads;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeadsCache_Factory implements Factory<LeadsCache> {
  private final Provider<Context> contextProvider;

  public LeadsCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LeadsCache get() {
    return newLeadsCache(contextProvider.get());
  }

  public static LeadsCache_Factory create(Provider<Context> contextProvider) {
    return new LeadsCache_Factory(contextProvider);
  }

  public static LeadsCache newLeadsCache(Context context) {
    return new LeadsCache(context);
  }
}
