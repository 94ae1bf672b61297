/*
 * Dagger module that binds BlockedUserPage as the presenter's view interface.
 */
package ng.jiji.app.pages.blocked_user.blocked

import dagger.Binds
import dagger.Module

@Module
abstract class BlockedUserModule {

    @Binds
    abstract fun provideView(view: BlockedUserPage): BlockedUserPresenter.IView
}
