/*
 * Dagger module that binds the balance-history interfaces to implementations:
 * IBalanceHistoryPageView resolves to the BalanceHistoryPage instance and
 * IBalanceHistoryRepository to BalanceHistoryRepository, which is how the presenter's injected
 * constructor receives both.
 */
package ng.jiji.app.pages.premium.mysubscription.balance_history.di

import dagger.Binds

import ng.jiji.app.pages.premium.mysubscription.balance_history.BalanceHistoryPage
import ng.jiji.app.pages.premium.mysubscription.balance_history.repository.BalanceHistoryRepository
import ng.jiji.app.pages.premium.mysubscription.balance_history.repository.IBalanceHistoryRepository
import ng.jiji.app.pages.premium.mysubscription.balance_history.view.IBalanceHistoryPageView

@dagger.Module
abstract class BalanceHistoryModule {
    @Binds abstract fun provideBalanceHistoryView(page: BalanceHistoryPage): IBalanceHistoryPageView
    @Binds abstract fun provideBalanceHistoryRepository(repository: BalanceHistoryRepository): IBalanceHistoryRepository
}
