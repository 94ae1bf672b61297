/*
 * Dagger members injector for FreeEvaluationFragment. It holds a provider of GsonProvider, and on
 * each injectMembers call it asks that provider for an instance and assigns it to the fragment's
 * gsonProvider field. The static injectGsonProvider does only the field assignment, for a given
 * instance.
 */
package ng.jiji.app.ui.free_evaluation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class FreeEvaluationFragment_MembersInjector implements MembersInjector<FreeEvaluationFragment> {
  private final Provider<GsonProvider> gsonProviderProvider;

  public FreeEvaluationFragment_MembersInjector(Provider<GsonProvider> gsonProviderProvider) {
    this.gsonProviderProvider = gsonProviderProvider;
  }

  public static MembersInjector<FreeEvaluationFragment> create(Provider<GsonProvider> gsonProviderProvider) {
    return new FreeEvaluationFragment_MembersInjector(gsonProviderProvider);
  }

  @Override
  public void injectMembers(FreeEvaluationFragment instance) {
    injectGsonProvider(instance, gsonProviderProvider.get());
  }

  public static void injectGsonProvider(FreeEvaluationFragment instance, GsonProvider gsonProvider) {
    instance.gsonProvider = gsonProvider;
  }
}
