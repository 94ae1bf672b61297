/*
 * A Dagger MembersInjector that fills the package-visible truecallerClient field of
 * UserSettingsPageV2. injectMembers asks its Provider for a value on each call and passes it to
 * the static injectTruecallerClient. The static create method only wraps the provider in a new
 * injector.
 */
package ng.jiji.app.pages.settings.user_settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.client.TruecallerClient;

public final class UserSettingsPageV2_MembersInjector implements MembersInjector<UserSettingsPageV2> {
  private final Provider<TruecallerClient> truecallerClientProvider;

  public UserSettingsPageV2_MembersInjector(Provider<TruecallerClient> truecallerClientProvider) {
    this.truecallerClientProvider = truecallerClientProvider;
  }

  public static MembersInjector<UserSettingsPageV2> create(
      Provider<TruecallerClient> truecallerClientProvider) {
    return new UserSettingsPageV2_MembersInjector(truecallerClientProvider);
  }

  @Override
  public void injectMembers(UserSettingsPageV2 instance) {
    injectTruecallerClient(instance, truecallerClientProvider.get());
  }

  public static void injectTruecallerClient(UserSettingsPageV2 instance,
      TruecallerClient truecallerClient) {
    // A plain field write, so the field must stay non-private and in the same package as this
    // injector.
    instance.truecallerClient = truecallerClient;
  }
}
