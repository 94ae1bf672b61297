/*
 * Dagger factory for FeedbackAppealPresenter. Each get() asks the view provider and then the model
 * provider for a value and passes both to the presenter constructor, so every call builds a new
 * presenter.
 */
package ng.jiji.app.pages.opinions.feedback_appeal;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FeedbackAppealPresenter_Factory implements Factory<FeedbackAppealPresenter> {
  private final Provider<FeedbackAppealPresenter.IFeedbackAppealView> viewProvider;

  private final Provider<FeedbackAppealPresenter.IFeedbackAppealModel> modelProvider;

  public FeedbackAppealPresenter_Factory(Provider<FeedbackAppealPresenter.IFeedbackAppealView> viewProvider,
      Provider<FeedbackAppealPresenter.IFeedbackAppealModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public FeedbackAppealPresenter get() {
    return newFeedbackAppealPresenter(viewProvider.get(), modelProvider.get());
  }

  /**
   * Wraps the two providers in a factory; nothing is resolved until get() is called.
   */
  public static FeedbackAppealPresenter_Factory create(Provider<FeedbackAppealPresenter.IFeedbackAppealView> viewProvider,
      Provider<FeedbackAppealPresenter.IFeedbackAppealModel> modelProvider) {
    return new FeedbackAppealPresenter_Factory(viewProvider, modelProvider);
  }

  /**
   * Builds the presenter straight from given instances, without going through any provider.
   */
  public static FeedbackAppealPresenter newFeedbackAppealPresenter(FeedbackAppealPresenter.IFeedbackAppealView view,
      FeedbackAppealPresenter.IFeedbackAppealModel model) {
    return new FeedbackAppealPresenter(view, model);
  }
}
