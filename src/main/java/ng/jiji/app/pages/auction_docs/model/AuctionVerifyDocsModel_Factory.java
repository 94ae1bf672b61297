/*
 * Supplies AuctionVerifyDocsModel to Dagger by combining an API model, a document prefs store and
 * a converter. The three providers are kept from construction and resolved only inside get().
 * get() then passes the results in API, prefs, converter order to the static helper that calls the
 * model constructor.
 */
package ng.jiji.app.pages.auction_docs.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.pages.auction_docs.model.api.IAuctionVerifyDocsApiModel;
import ng.jiji.app.pages.auction_docs.model.prefs.AuctionDocumentsPrefs;

public final class AuctionVerifyDocsModel_Factory implements Factory<AuctionVerifyDocsModel> {
  private final Provider<IAuctionVerifyDocsApiModel> apiModelProvider;

  private final Provider<AuctionDocumentsPrefs> prefsProvider;

  private final Provider<AuctionDocsConverter> converterProvider;

  public AuctionVerifyDocsModel_Factory(Provider<IAuctionVerifyDocsApiModel> apiModelProvider,
      Provider<AuctionDocumentsPrefs> prefsProvider,
      Provider<AuctionDocsConverter> converterProvider) {
    this.apiModelProvider = apiModelProvider;
    this.prefsProvider = prefsProvider;
    this.converterProvider = converterProvider;
  }

  /**
   * Every provider is asked again on each call. The prefs store is itself built from an
   * AuctionDocsConverter, so this model and its prefs share one converter only if that binding
   * hands out a single instance.
   */
  @Override
  public AuctionVerifyDocsModel get() {
    return newAuctionVerifyDocsModel(apiModelProvider.get(), prefsProvider.get(), converterProvider.get());
  }

  public static AuctionVerifyDocsModel_Factory create(
      Provider<IAuctionVerifyDocsApiModel> apiModelProvider,
      Provider<AuctionDocumentsPrefs> prefsProvider,
      Provider<AuctionDocsConverter> converterProvider) {
    return new AuctionVerifyDocsModel_Factory(apiModelProvider, prefsProvider, converterProvider);
  }

  public static AuctionVerifyDocsModel newAuctionVerifyDocsModel(
      IAuctionVerifyDocsApiModel apiModel, AuctionDocumentsPrefs prefs,
      AuctionDocsConverter converter) {
    return new AuctionVerifyDocsModel(apiModel, prefs, converter);
  }
}
