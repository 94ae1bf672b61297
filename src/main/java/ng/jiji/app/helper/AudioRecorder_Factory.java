/*
 * Dagger factory that builds a new AudioRecorder on every get call, while create hands out one
 * shared factory instance.
 */
package ng.jiji.app.helper;

import dagger.internal.Factory;

public final class AudioRecorder_Factory implements Factory<AudioRecorder> {
  private static final AudioRecorder_Factory INSTANCE = new AudioRecorder_Factory();

  @Override
  public AudioRecorder get() {
    return new AudioRecorder();
  }

  public static AudioRecorder_Factory create() {
    return INSTANCE;
  }

  public static AudioRecorder newAudioRecorder() {
    return new AudioRecorder();
  }
}
