/*
 * Dagger module that binds the concrete gateway and page to their interfaces, so code injecting
 * IDuplicateAccountGateway or IDuplicateAccountView receives these implementations.
 */
package ng.jiji.app.pages.blocked_user.duplicate.di

import dagger.Binds
import dagger.Module
import ng.jiji.app.pages.blocked_user.duplicate.gateway.DuplicateAccountGateway
import ng.jiji.app.pages.blocked_user.duplicate.gateway.IDuplicateAccountGateway
import ng.jiji.app.pages.blocked_user.duplicate.view.DuplicateAccountPage
import ng.jiji.app.pages.blocked_user.duplicate.view.IDuplicateAccountView

@Module
abstract class DuplicateAccountModule {

    @Binds
    abstract fun provideDuplicateAccountGateway(gateway: DuplicateAccountGateway): IDuplicateAccountGateway

    @Binds
    abstract fun provideDuplicateAccountView(view: DuplicateAccountPage): IDuplicateAccountView

}
