/*
 * Builds ReplyDialogViewModel instances for Dagger's Factory contract: each get() takes an Api
 * from the held provider and passes it to the constructor, so every call makes a new view model.
 */
package ng.jiji.app.pages.opinions.reply;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.api.Api;

public final class ReplyDialogViewModel_Factory implements Factory<ReplyDialogViewModel> {
  private final Provider<Api> apiProvider;

  public ReplyDialogViewModel_Factory(Provider<Api> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ReplyDialogViewModel get() {
    return newReplyDialogViewModel(apiProvider.get());
  }

  public static ReplyDialogViewModel_Factory create(Provider<Api> apiProvider) {
    return new ReplyDialogViewModel_Factory(apiProvider);
  }

  /**
   * Static path for callers that already hold an Api and need no provider.
   */
  public static ReplyDialogViewModel newReplyDialogViewModel(Api api) {
    return new ReplyDialogViewModel(api);
  }
}
