/*
 * Tells Dagger which concrete classes satisfy the feedback appeal presenter's model and view
 * contracts and the API model contract, so injecting any of those interfaces yields the bound
 * implementation.
 */
package ng.jiji.app.pages.opinions.feedback_appeal.di

import dagger.Binds
import dagger.Module

import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage
import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPresenter
import ng.jiji.app.pages.opinions.feedback_appeal.model.FeedbackAppealModel
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.FeedbackAppealApiModel
import ng.jiji.app.pages.opinions.feedback_appeal.model.api.IFeedbackAppealApiModel

@Module
abstract class FeedbackAppealModule {

    @Binds
    abstract fun provideAppealModel(
        model: FeedbackAppealModel,
    ): FeedbackAppealPresenter.IFeedbackAppealModel

    @Binds
    internal abstract fun provideAppealApiModel(
        model: FeedbackAppealApiModel,
    ): IFeedbackAppealApiModel

    /**
     * The page fragment itself acts as the presenter's view, so it must be available in whatever
     * graph installs this module.
     */
    @Binds
    abstract fun provideAppealView(
        fragment: FeedbackAppealPage,
    ): FeedbackAppealPresenter.IFeedbackAppealView

}
