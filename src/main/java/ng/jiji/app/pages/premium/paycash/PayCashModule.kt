/*
 * Binds PayCashPage as the presenter's IView for Dagger injection.
 */
package ng.jiji.app.pages.premium.paycash

import dagger.Binds
import dagger.Module

@Module
abstract class PayCashModule {
    @Binds
    abstract fun provideView(view: PayCashPage): PayCashPresenter.IView
}
