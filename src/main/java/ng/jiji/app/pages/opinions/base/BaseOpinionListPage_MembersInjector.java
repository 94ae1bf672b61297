/*
 * Fills BaseOpinionListPage's feedbackAppealApiModel field for Dagger. injectMembers takes one
 * instance from the provider on each call and passes it to the static
 * injectFeedbackAppealApiModel, which writes the package-private field directly. Because of that
 * field access, this class has to stay in the page's package.
 */
package ng.jiji.app.pages.opinions.base;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.pages.opinions.feedback_appeal.model.api.IFeedbackAppealApiModel;

public final class BaseOpinionListPage_MembersInjector implements MembersInjector<BaseOpinionListPage> {
  private final Provider<IFeedbackAppealApiModel> feedbackAppealApiModelProvider;

  public BaseOpinionListPage_MembersInjector(
      Provider<IFeedbackAppealApiModel> feedbackAppealApiModelProvider) {
    this.feedbackAppealApiModelProvider = feedbackAppealApiModelProvider;
  }

  public static MembersInjector<BaseOpinionListPage> create(
      Provider<IFeedbackAppealApiModel> feedbackAppealApiModelProvider) {
    return new BaseOpinionListPage_MembersInjector(feedbackAppealApiModelProvider);
  }

  @Override
  public void injectMembers(BaseOpinionListPage instance) {
    // The provider is asked again on every injection, so its scoping decides whether pages share
    // one model.
    injectFeedbackAppealApiModel(instance, feedbackAppealApiModelProvider.get());
  }

  public static void injectFeedbackAppealApiModel(BaseOpinionListPage instance,
      IFeedbackAppealApiModel feedbackAppealApiModel) {
    instance.feedbackAppealApiModel = feedbackAppealApiModel;
  }
}
