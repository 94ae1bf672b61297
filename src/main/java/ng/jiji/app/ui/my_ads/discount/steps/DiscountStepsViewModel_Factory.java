/*
 * Creates DiscountStepsViewModel objects from a ProfileManager and a JijiApi. The constructor only
 * stores both providers. get() resolves them and forwards the results to
 * newDiscountStepsViewModel, which calls the view model's constructor.
 */
package ng.jiji.app.ui.my_ads.discount.steps;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class DiscountStepsViewModel_Factory implements Factory<DiscountStepsViewModel> {
  private final Provider<ProfileManager> profileManagerProvider;

  private final Provider<JijiApi> jijiApiProvider;

  public DiscountStepsViewModel_Factory(Provider<ProfileManager> profileManagerProvider,
      Provider<JijiApi> jijiApiProvider) {
    this.profileManagerProvider = profileManagerProvider;
    this.jijiApiProvider = jijiApiProvider;
  }

  @Override
  public DiscountStepsViewModel get() {
    // The profile manager is resolved and passed first and the API second, the same order as the
    // DiscountStepsViewModel constructor parameters.
    return newDiscountStepsViewModel(profileManagerProvider.get(), jijiApiProvider.get());
  }

  public static DiscountStepsViewModel_Factory create(
      Provider<ProfileManager> profileManagerProvider, Provider<JijiApi> jijiApiProvider) {
    return new DiscountStepsViewModel_Factory(profileManagerProvider, jijiApiProvider);
  }

  public static DiscountStepsViewModel newDiscountStepsViewModel(ProfileManager profileManager,
      JijiApi jijiApi) {
    return new DiscountStepsViewModel(profileManager, jijiApi);
  }
}
