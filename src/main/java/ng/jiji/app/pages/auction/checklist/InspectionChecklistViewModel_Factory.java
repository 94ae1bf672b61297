/*
 * Builds InspectionChecklistViewModel objects for Dagger from an Api provider; get() fetches the
 * Api and constructs a new view model on each call, and newInspectionChecklistViewModel takes an
 * Api directly.
 */
package ng.jiji.app.pages.auction.checklist;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

@SuppressWarnings("all")
public final class InspectionChecklistViewModel_Factory implements Factory<InspectionChecklistViewModel> {
  private final Provider<Api> apiProvider;

  public InspectionChecklistViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public InspectionChecklistViewModel get() {
    return new InspectionChecklistViewModel(apiProvider.get());
  }

  public static InspectionChecklistViewModel_Factory create(Provider<Api> apiProvider) {
    // Only stores the provider; the Api is not fetched here.
    return new InspectionChecklistViewModel_Factory(apiProvider);
  }

  public static InspectionChecklistViewModel newInspectionChecklistViewModel(Api api) {
    return new InspectionChecklistViewModel(api);
  }
}
