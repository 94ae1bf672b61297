/*
 * Supplies AuctionDocumentsPrefs to Dagger, giving each instance an AuctionDocsConverter taken
 * from the held provider when get() runs.
 */
package ng.jiji.app.pages.auction_docs.model.prefs;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.pages.auction_docs.model.AuctionDocsConverter;

public final class AuctionDocumentsPrefs_Factory implements Factory<AuctionDocumentsPrefs> {
  private final Provider<AuctionDocsConverter> converterProvider;

  public AuctionDocumentsPrefs_Factory(Provider<AuctionDocsConverter> converterProvider) {
    this.converterProvider = converterProvider;
  }

  @Override
  public AuctionDocumentsPrefs get() {
    return newAuctionDocumentsPrefs(converterProvider.get());
  }

  /**
   * Only stores the provider; no converter is requested until get() is called. The same converter
   * type also feeds AuctionVerifyDocsModel_Factory.
   */
  public static AuctionDocumentsPrefs_Factory create(
      Provider<AuctionDocsConverter> converterProvider) {
    return new AuctionDocumentsPrefs_Factory(converterProvider);
  }

  public static AuctionDocumentsPrefs newAuctionDocumentsPrefs(AuctionDocsConverter converter) {
    return new AuctionDocumentsPrefs(converter);
  }
}
