/*
 * Produces FreeEvaluationViewModel objects from a JijiApi and a ProfileManager. Both providers are
 * kept by the constructor or create, and are only asked for values inside get(). get() then
 * delegates to newFreeEvaluationViewModel, which constructs a new view model each time.
 */
package ng.jiji.app.ui.free_evaluation;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.managers.ProfileManager;

public final class FreeEvaluationViewModel_Factory implements Factory<FreeEvaluationViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public FreeEvaluationViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public FreeEvaluationViewModel get() {
    // The api is resolved before the profile manager, in the same order as the view model's
    // constructor parameters.
    return newFreeEvaluationViewModel(jijiApiProvider.get(), profileManagerProvider.get());
  }

  public static FreeEvaluationViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new FreeEvaluationViewModel_Factory(jijiApiProvider, profileManagerProvider);
  }

  public static FreeEvaluationViewModel newFreeEvaluationViewModel(JijiApi jijiApi,
      ProfileManager profileManager) {
    return new FreeEvaluationViewModel(jijiApi, profileManager);
  }
}
