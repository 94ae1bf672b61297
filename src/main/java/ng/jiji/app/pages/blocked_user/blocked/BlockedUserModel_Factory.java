/*
 * Builds BlockedUserModel instances from a Gson provider and a ProfileManager provider. Each get
 * call takes one value from each provider and passes them to newBlockedUserModel, which calls the
 * constructor; callers that already hold both objects can use it directly.
 */
package ng.jiji.app.pages.blocked_user.blocked;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.managers.ProfileManager;

public final class BlockedUserModel_Factory implements Factory<BlockedUserModel> {
  private final Provider<Gson> gsonProvider;

  private final Provider<ProfileManager> profileManagerProvider;

  public BlockedUserModel_Factory(Provider<Gson> gsonProvider,
      Provider<ProfileManager> profileManagerProvider) {
    this.gsonProvider = gsonProvider;
    this.profileManagerProvider = profileManagerProvider;
  }

  @Override
  public BlockedUserModel get() {
    // The providers are read on every call, not when the factory is made.
    return newBlockedUserModel(gsonProvider.get(), profileManagerProvider.get());
  }

  public static BlockedUserModel_Factory create(Provider<Gson> gsonProvider,
      Provider<ProfileManager> profileManagerProvider) {
    return new BlockedUserModel_Factory(gsonProvider, profileManagerProvider);
  }

  public static BlockedUserModel newBlockedUserModel(Gson gson, ProfileManager profileManager) {
    return new BlockedUserModel(gson, profileManager);
  }
}
