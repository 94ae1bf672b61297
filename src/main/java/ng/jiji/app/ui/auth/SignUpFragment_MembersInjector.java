/*
 * Dagger member injection for SignUpFragment: injectMembers asks the provider for a
 * TruecallerClient on every call and writes it into the fragment's truecallerClient field through
 * injectTruecallerClient, which can also be called on its own with a ready client.
 */
package ng.jiji.app.ui.auth;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.client.TruecallerClient;

public final class SignUpFragment_MembersInjector implements MembersInjector<SignUpFragment> {
  private final Provider<TruecallerClient> truecallerClientProvider;

  public SignUpFragment_MembersInjector(Provider<TruecallerClient> truecallerClientProvider) {
    // The provider is only kept here; it is asked for a value at injection time.
    this.truecallerClientProvider = truecallerClientProvider;
  }

  public static MembersInjector<SignUpFragment> create(Provider<TruecallerClient> truecallerClientProvider) {
    return new SignUpFragment_MembersInjector(truecallerClientProvider);
  }

  @Override
  public void injectMembers(SignUpFragment instance) {
    injectTruecallerClient(instance, truecallerClientProvider.get());
  }

  public static void injectTruecallerClient(SignUpFragment instance, TruecallerClient truecallerClient) {
    instance.truecallerClient = truecallerClient;
  }
}
