/*
 * Fills SignInDialog's package-private truecallerClient field. injectMembers pulls a value from
 * the provider and passes it to the static injectTruecallerClient, which can also be called
 * directly with a ready client.
 */
package ng.jiji.app.pages.auth_dialog;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.client.TruecallerClient;

public final class SignInDialog_MembersInjector implements MembersInjector<SignInDialog> {
  private final Provider<TruecallerClient> truecallerClientProvider;

  public SignInDialog_MembersInjector(Provider<TruecallerClient> truecallerClientProvider) {
    this.truecallerClientProvider = truecallerClientProvider;
  }

  public static MembersInjector<SignInDialog> create(
      Provider<TruecallerClient> truecallerClientProvider) {
    return new SignInDialog_MembersInjector(truecallerClientProvider);
  }

  @Override
  public void injectMembers(SignInDialog instance) {
    // get() is called on every injection, so whether dialogs share one client depends on how the
    // provider is bound.
    injectTruecallerClient(instance, truecallerClientProvider.get());
  }

  public static void injectTruecallerClient(SignInDialog instance,
      TruecallerClient truecallerClient) {
    instance.truecallerClient = truecallerClient;
  }
}
