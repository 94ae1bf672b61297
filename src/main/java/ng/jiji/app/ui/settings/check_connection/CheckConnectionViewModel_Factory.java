/*
 * Builds CheckConnectionViewModel objects for Dagger from two stored providers, one for JijiApi
 * and one for ContextUtilsProvider. Both providers are kept unchanged from construction and are
 * only asked for values when get runs, so every view model receives dependencies resolved at that
 * moment.
 */
package ng.jiji.app.ui.settings.check_connection;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.JijiApi;
import ng.jiji.app.provider.ContextUtilsProvider;

public final class CheckConnectionViewModel_Factory implements Factory<CheckConnectionViewModel> {
  private final Provider<JijiApi> jijiApiProvider;

  private final Provider<ContextUtilsProvider> contextUtilsProvider;

  public CheckConnectionViewModel_Factory(Provider<JijiApi> jijiApiProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider) {
    this.jijiApiProvider = jijiApiProvider;
    this.contextUtilsProvider = contextUtilsProvider;
  }

  @Override
  public CheckConnectionViewModel get() {
    // Arguments are passed in the order the view model constructor expects: the JijiApi first,
    // then the context utilities, each fetched anew from its provider on every call.
    return new CheckConnectionViewModel(jijiApiProvider.get(), contextUtilsProvider.get());
  }

  public static CheckConnectionViewModel_Factory create(Provider<JijiApi> jijiApiProvider,
      Provider<ContextUtilsProvider> contextUtilsProvider) {
    return new CheckConnectionViewModel_Factory(jijiApiProvider, contextUtilsProvider);
  }

  /**
   * Lets a caller that already holds both dependencies build the view model without going through
   * any provider.
   */
  public static CheckConnectionViewModel newCheckConnectionViewModel(JijiApi jijiApi,
      ContextUtilsProvider contextUtilsProvider) {
    return new CheckConnectionViewModel(jijiApi, contextUtilsProvider);
  }
}
