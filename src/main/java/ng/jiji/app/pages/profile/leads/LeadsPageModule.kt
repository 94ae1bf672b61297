/*
 * Dagger bindings for the leads feature that map the gateway, cache and model interfaces to their
 * concrete classes. They also expose the three leads pages as their presenters' IView types, so
 * each injected presenter is wired to the page instance being injected.
 */
package ng.jiji.app.pages.profile.leads

import dagger.Binds
import dagger.Module

import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPage
import ng.jiji.app.pages.profile.leads_advert.AdvertLeadsPresenter
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPage
import ng.jiji.app.pages.profile.leads_handling.LeadsHandlingPresenter

@Module
abstract class LeadsPageModule {

    @Binds
    abstract fun provideLeadsGateway(gateway: LeadsGateway): ILeadsGateway

    @Binds
    abstract fun provideLeadsCache(cache: LeadsCache): ILeadsCache

    @Binds
    abstract fun provideLeadsModel(model: LeadsModel): ILeadsModel

    @Binds
    abstract fun provideLeadsView(view: LeadsPage): LeadsPresenter.IView

    @Binds
    abstract fun provideAdvertLeadsView(view: AdvertLeadsPage): AdvertLeadsPresenter.IView

    @Binds
    abstract fun provideLeadsHandlingView(view: LeadsHandlingPage): LeadsHandlingPresenter.IView
}
