/*
 * Provides KycService objects to Dagger. get takes a Context from the provider and passes it to
 * newKycService, which builds a new KycService around it on each call, and newKycService can also
 * be called directly.
 */
package ng.jiji.app.pages.blocked_user.kyc_submit;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class KycService_Factory implements Factory<KycService> {
  private final Provider<Context> contextProvider;

  public KycService_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KycService get() {
    return newKycService(contextProvider.get());
  }

  public static KycService_Factory create(Provider<Context> contextProvider) {
    return new KycService_Factory(contextProvider);
  }

  public static KycService newKycService(Context context) {
    return new KycService(context);
  }
}
