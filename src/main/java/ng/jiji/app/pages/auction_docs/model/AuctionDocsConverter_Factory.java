/*
 * Supplies AuctionDocsConverter instances to Dagger, each built around a Gson taken from the held
 * provider when get() runs.
 */
package ng.jiji.app.pages.auction_docs.model;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuctionDocsConverter_Factory implements Factory<AuctionDocsConverter> {
  private final Provider<Gson> gsonProvider;

  public AuctionDocsConverter_Factory(Provider<Gson> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AuctionDocsConverter get() {
    return newAuctionDocsConverter(gsonProvider.get());
  }

  public static AuctionDocsConverter_Factory create(Provider<Gson> gsonProvider) {
    return new AuctionDocsConverter_Factory(gsonProvider);
  }

  /**
   * Direct construction path used by get(); a caller with a Gson already in hand can use it
   * without a provider.
   */
  public static AuctionDocsConverter newAuctionDocsConverter(Gson gson) {
    return new AuctionDocsConverter(gson);
  }
}
