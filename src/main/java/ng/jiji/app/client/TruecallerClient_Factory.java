/*
 * Produces TruecallerClient instances for dependency injection. The get method reads a Context
 * from the stored provider on every call and passes it to the client's constructor.
 */
package ng.jiji.app.client;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TruecallerClient_Factory implements Factory<TruecallerClient> {
  private final Provider<Context> contextProvider;

  public TruecallerClient_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TruecallerClient get() {
    return new TruecallerClient(contextProvider.get());
  }

  public static TruecallerClient_Factory create(Provider<Context> contextProvider) {
    return new TruecallerClient_Factory(contextProvider);
  }

  /**
   * Direct construction path that needs an existing Context.
   */
  public static TruecallerClient newTruecallerClient(Context context) {
    return new TruecallerClient(context);
  }
}
