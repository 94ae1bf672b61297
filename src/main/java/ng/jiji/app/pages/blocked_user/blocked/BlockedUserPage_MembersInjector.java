/*
 * Sets the presenter field of a BlockedUserPage that already exists: injectMembers gets one
 * presenter from the provider and hands it to injectPresenter, which writes the field.
 */
package ng.jiji.app.pages.blocked_user.blocked;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockedUserPage_MembersInjector
    implements MembersInjector<BlockedUserPage> {
  private final Provider<BlockedUserPresenter> presenterProvider;

  public BlockedUserPage_MembersInjector(Provider<BlockedUserPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BlockedUserPage> create(
      Provider<BlockedUserPresenter> presenterProvider) {
    return new BlockedUserPage_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BlockedUserPage instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(BlockedUserPage instance, BlockedUserPresenter presenter) {
    // The field is written directly, so it can't be private, and calling this again replaces the
    // presenter the page held.
    instance.presenter = presenter;
  }
}
