/*
 * Produces AuctionPrefs for Dagger by pairing a Context provider with a Gson provider; each get()
 * resolves both and constructs a new AuctionPrefs, while the static helpers build the factory or
 * the prefs object directly.
 */
package ng.jiji.app.ui.auctions;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuctionPrefs_Factory implements Factory<AuctionPrefs> {
  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  public AuctionPrefs_Factory(Provider<Context> contextProvider, Provider<Gson> gsonProvider) {
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AuctionPrefs get() {
    // Context is resolved before Gson, matching the AuctionPrefs constructor order.
    return newAuctionPrefs(contextProvider.get(), gsonProvider.get());
  }

  public static AuctionPrefs_Factory create(Provider<Context> contextProvider,
      Provider<Gson> gsonProvider) {
    return new AuctionPrefs_Factory(contextProvider, gsonProvider);
  }

  public static AuctionPrefs newAuctionPrefs(Context context, Gson gson) {
    return new AuctionPrefs(context, gson);
  }
}
