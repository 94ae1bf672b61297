/*
 * Sets the two injected fields of FeedbackAppealPage for Dagger: injectMembers asks each provider
 * for an instance and hands it to the matching static setter. Each setter writes one field of the
 * page directly, so those fields must stay non-private and visible within this package.
 */
package ng.jiji.app.pages.opinions.feedback_appeal;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackAppealPage_MembersInjector implements MembersInjector<FeedbackAppealPage> {
  private final Provider<FeedbackAppealPresenter> presenterProvider;

  private final Provider<FeedbackAppealPresenter.IFeedbackAppealModel> modelProvider;

  public FeedbackAppealPage_MembersInjector(Provider<FeedbackAppealPresenter> presenterProvider,
      Provider<FeedbackAppealPresenter.IFeedbackAppealModel> modelProvider) {
    this.presenterProvider = presenterProvider;
    this.modelProvider = modelProvider;
  }

  /**
   * The providers are only stored here; nothing is fetched from them until injectMembers runs.
   */
  public static MembersInjector<FeedbackAppealPage> create(Provider<FeedbackAppealPresenter> presenterProvider,
      Provider<FeedbackAppealPresenter.IFeedbackAppealModel> modelProvider) {
    return new FeedbackAppealPage_MembersInjector(presenterProvider, modelProvider);
  }

  @Override
  public void injectMembers(FeedbackAppealPage instance) {
    injectPresenter(instance, presenterProvider.get());
    injectModel(instance, modelProvider.get());
  }

  public static void injectPresenter(FeedbackAppealPage instance, FeedbackAppealPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectModel(FeedbackAppealPage instance,
      FeedbackAppealPresenter.IFeedbackAppealModel model) {
    instance.model = model;
  }
}
