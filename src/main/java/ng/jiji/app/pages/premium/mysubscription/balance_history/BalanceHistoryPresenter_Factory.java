/*
 * Builds BalanceHistoryPresenter objects from three providers: the page view, file utilities and
 * the balance history repository. get() asks each provider for a value at call time and passes the
 * values in constructor order. create wraps the providers, and newBalanceHistoryPresenter builds
 * one from values already in hand.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.pages.premium.mysubscription.balance_history.repository.IBalanceHistoryRepository;
import ng.jiji.app.pages.premium.mysubscription.balance_history.view.IBalanceHistoryPageView;
import ng.jiji.utils.files.FileUtils;

public final class BalanceHistoryPresenter_Factory implements Factory<BalanceHistoryPresenter> {
  private final Provider<IBalanceHistoryPageView> viewProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<IBalanceHistoryRepository> balanceHistoryRepositoryProvider;

  public BalanceHistoryPresenter_Factory(Provider<IBalanceHistoryPageView> viewProvider,
      Provider<FileUtils> fileUtilsProvider,
      Provider<IBalanceHistoryRepository> balanceHistoryRepositoryProvider) {
    this.viewProvider = viewProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.balanceHistoryRepositoryProvider = balanceHistoryRepositoryProvider;
  }

  @Override
  public BalanceHistoryPresenter get() {
    // Providers are queried on every get, so whether dependencies are shared between presenters
    // depends on the providers, not on this factory.
    return new BalanceHistoryPresenter(viewProvider.get(), fileUtilsProvider.get(), balanceHistoryRepositoryProvider.get());
  }

  public static BalanceHistoryPresenter_Factory create(Provider<IBalanceHistoryPageView> viewProvider,
      Provider<FileUtils> fileUtilsProvider,
      Provider<IBalanceHistoryRepository> balanceHistoryRepositoryProvider) {
    return new BalanceHistoryPresenter_Factory(viewProvider, fileUtilsProvider, balanceHistoryRepositoryProvider);
  }

  /**
   * Same constructor call as get(), for callers already holding the three dependencies.
   */
  public static BalanceHistoryPresenter newBalanceHistoryPresenter(IBalanceHistoryPageView view,
      FileUtils fileUtils, IBalanceHistoryRepository balanceHistoryRepository) {
    return new BalanceHistoryPresenter(view, fileUtils, balanceHistoryRepository);
  }
}
