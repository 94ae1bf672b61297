/*
 * Supplies AudioWaveFormsClient instances for dependency injection. Each one is built from the
 * Context that the held provider returns at call time.
 */
package ng.jiji.app.client;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AudioWaveFormsClient_Factory implements Factory<AudioWaveFormsClient> {
  private final Provider<Context> contextProvider;

  public AudioWaveFormsClient_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioWaveFormsClient get() {
    return new AudioWaveFormsClient(contextProvider.get());
  }

  public static AudioWaveFormsClient_Factory create(Provider<Context> contextProvider) {
    return new AudioWaveFormsClient_Factory(contextProvider);
  }

  /**
   * Constructs a client from a given Context without going through any provider.
   */
  public static AudioWaveFormsClient newAudioWaveFormsClient(Context context) {
    return new AudioWaveFormsClient(context);
  }
}
