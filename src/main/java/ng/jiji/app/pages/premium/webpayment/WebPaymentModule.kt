/*
 * Dagger binding that supplies WebPaymentPage wherever WebPaymentPresenter.IView is injected.
 */
package ng.jiji.app.pages.premium.webpayment

import dagger.Binds
import dagger.Module

@Module
abstract class WebPaymentModule {

    @Binds
    abstract fun provideWebPaymentView(view: WebPaymentPage): WebPaymentPresenter.IView
}
