/*
 * Dagger factory for ListingCTRTracker. It keeps providers for the Context and the
 * IImpressionsStorage and asks both for a value on every get(), so each call builds a new tracker.
 */
package ng.jiji.analytics.impressions;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ListingCTRTracker_Factory implements Factory<ListingCTRTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<IImpressionsStorage> storageProvider;

  public ListingCTRTracker_Factory(Provider<Context> contextProvider,
      Provider<IImpressionsStorage> storageProvider) {
    this.contextProvider = contextProvider;
    this.storageProvider = storageProvider;
  }

  @Override
  public ListingCTRTracker get() {
    return new ListingCTRTracker(contextProvider.get(), storageProvider.get());
  }

  public static ListingCTRTracker_Factory create(Provider<Context> contextProvider,
      Provider<IImpressionsStorage> storageProvider) {
    return new ListingCTRTracker_Factory(contextProvider, storageProvider);
  }

  /**
   * Builds a tracker directly from ready values, without going through the providers.
   */
  public static ListingCTRTracker newListingCTRTracker(Context context,
      IImpressionsStorage storage) {
    return new ListingCTRTracker(context, storage);
  }
}
