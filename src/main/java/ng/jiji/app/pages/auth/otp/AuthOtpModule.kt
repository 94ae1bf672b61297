/*
 * Binds AuthOtpModel and AuthOtpPage to the model and view interfaces that the presenter injects.
 */
package ng.jiji.app.pages.auth.otp

import dagger.Binds
import dagger.Module

@Module
abstract class AuthOtpModule {

    @Binds
    abstract fun provideModel(model: AuthOtpModel): IAuthOtpModel

    @Binds
    abstract fun provideView(view: AuthOtpPage): IAuthOtpView
}
