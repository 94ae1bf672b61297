/*
 * Supplies ProSalesTipsViewModel instances through Dagger's Factory interface, each constructed
 * with a GsonProvider pulled from the stored provider.
 */
package ng.jiji.app.ui.pro_sales.guides.tips;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class ProSalesTipsViewModel_Factory implements Factory<ProSalesTipsViewModel> {
  private final Provider<GsonProvider> gsonProvider;

  public ProSalesTipsViewModel_Factory(Provider<GsonProvider> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  @Override
  public ProSalesTipsViewModel get() {
    // The provider is queried on each request rather than once in the constructor, and a new
    // ViewModel is returned every time.
    return newProSalesTipsViewModel(gsonProvider.get());
  }

  public static ProSalesTipsViewModel_Factory create(Provider<GsonProvider> gsonProvider) {
    return new ProSalesTipsViewModel_Factory(gsonProvider);
  }

  public static ProSalesTipsViewModel newProSalesTipsViewModel(GsonProvider gsonProvider) {
    return new ProSalesTipsViewModel(gsonProvider);
  }
}
