/*
 * Builds BlockedUserPresenter from a view and a model: each get call takes one IView and one
 * BlockedUserModel from their providers and passes them, view first, to newBlockedUserPresenter,
 * which calls the constructor.
 */
package ng.jiji.app.pages.blocked_user.blocked;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.pages.blocked_user.blocked.BlockedUserPresenter.IView;

public final class BlockedUserPresenter_Factory implements Factory<BlockedUserPresenter> {
  private final Provider<IView> viewProvider;

  private final Provider<BlockedUserModel> modelProvider;

  public BlockedUserPresenter_Factory(Provider<IView> viewProvider,
      Provider<BlockedUserModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public BlockedUserPresenter get() {
    return newBlockedUserPresenter(viewProvider.get(), modelProvider.get());
  }

  public static BlockedUserPresenter_Factory create(Provider<IView> viewProvider,
      Provider<BlockedUserModel> modelProvider) {
    return new BlockedUserPresenter_Factory(viewProvider, modelProvider);
  }

  /**
   * Used when the view and model are already at hand; the argument order matches the presenter's
   * constructor.
   */
  public static BlockedUserPresenter newBlockedUserPresenter(IView v,
      BlockedUserModel model) {
    return new BlockedUserPresenter(v, model);
  }
}
