/*
 * Fills the audioRecorder and stickerLoader fields of a ChatFragment. injectMembers takes one
 * value from each provider per call and assigns it through the static helpers. This works only
 * because the fragment's fields are visible to this package.
 */
package ng.jiji.app.ui.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.helper.AudioRecorder;
import ng.jiji.app.pages.chat.model.StickerLoader;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<AudioRecorder> audioRecorderProvider;

  private final Provider<StickerLoader> stickerLoaderProvider;

  public ChatFragment_MembersInjector(Provider<AudioRecorder> audioRecorderProvider,
      Provider<StickerLoader> stickerLoaderProvider) {
    this.audioRecorderProvider = audioRecorderProvider;
    this.stickerLoaderProvider = stickerLoaderProvider;
  }

  public static MembersInjector<ChatFragment> create(
      Provider<AudioRecorder> audioRecorderProvider,
      Provider<StickerLoader> stickerLoaderProvider) {
    return new ChatFragment_MembersInjector(audioRecorderProvider, stickerLoaderProvider);
  }

  /**
   * Only these two fields are set, and the recorder is assigned before the sticker loader.
   * Repeated calls overwrite both with whatever the providers return at that time.
   */
  @Override
  public void injectMembers(ChatFragment instance) {
    injectAudioRecorder(instance, audioRecorderProvider.get());
    injectStickerLoader(instance, stickerLoaderProvider.get());
  }

  public static void injectAudioRecorder(ChatFragment instance, AudioRecorder audioRecorder) {
    instance.audioRecorder = audioRecorder;
  }

  public static void injectStickerLoader(ChatFragment instance, StickerLoader stickerLoader) {
    instance.stickerLoader = stickerLoader;
  }
}
