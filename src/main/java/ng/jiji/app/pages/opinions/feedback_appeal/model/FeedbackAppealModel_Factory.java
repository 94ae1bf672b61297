/*
 * Dagger factory for FeedbackAppealModel. Each get() pulls an IFeedbackAppealApiModel from its
 * provider and hands it to the model constructor, which is the model's only dependency here.
 */
package ng.jiji.app.pages.opinions.feedback_appeal.model;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.pages.opinions.feedback_appeal.model.api.IFeedbackAppealApiModel;

public final class FeedbackAppealModel_Factory implements Factory<FeedbackAppealModel> {
  private final Provider<IFeedbackAppealApiModel> apiModelProvider;

  public FeedbackAppealModel_Factory(Provider<IFeedbackAppealApiModel> apiModelProvider) {
    this.apiModelProvider = apiModelProvider;
  }

  @Override
  public FeedbackAppealModel get() {
    return newFeedbackAppealModel(apiModelProvider.get());
  }

  /**
   * Stores the provider only; the API model is first requested on get().
   */
  public static FeedbackAppealModel_Factory create(
      Provider<IFeedbackAppealApiModel> apiModelProvider) {
    return new FeedbackAppealModel_Factory(apiModelProvider);
  }

  public static FeedbackAppealModel newFeedbackAppealModel(IFeedbackAppealApiModel apiModel) {
    return new FeedbackAppealModel(apiModel);
  }
}
