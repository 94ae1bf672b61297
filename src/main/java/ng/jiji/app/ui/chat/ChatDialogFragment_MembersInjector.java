/*
 * Fills the injectable fields of a ChatDialogFragment instance. injectMembers asks each of the
 * four providers for a value and assigns it through a static helper, in this order: view model
 * factory, audio recorder, sticker loader, keyboard helper. The helpers write the fragment's
 * fields directly, so those fields cannot be private and must stay reachable from this package.
 */
package ng.jiji.app.ui.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.helper.AudioRecorder;
import ng.jiji.app.helper.KeyboardHeightHelper;
import ng.jiji.app.pages.base.ViewModelFactory;
import ng.jiji.app.pages.chat.model.StickerLoader;

public final class ChatDialogFragment_MembersInjector implements MembersInjector<ChatDialogFragment> {
  private final Provider<ViewModelFactory> viewModelFactoryProvider;

  private final Provider<AudioRecorder> audioRecorderProvider;

  private final Provider<StickerLoader> stickerLoaderProvider;

  private final Provider<KeyboardHeightHelper> keyboardServiceProvider;

  public ChatDialogFragment_MembersInjector(Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AudioRecorder> audioRecorderProvider,
      Provider<StickerLoader> stickerLoaderProvider,
      Provider<KeyboardHeightHelper> keyboardServiceProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.audioRecorderProvider = audioRecorderProvider;
    this.stickerLoaderProvider = stickerLoaderProvider;
    this.keyboardServiceProvider = keyboardServiceProvider;
  }

  public static MembersInjector<ChatDialogFragment> create(
      Provider<ViewModelFactory> viewModelFactoryProvider,
      Provider<AudioRecorder> audioRecorderProvider,
      Provider<StickerLoader> stickerLoaderProvider,
      Provider<KeyboardHeightHelper> keyboardServiceProvider) {
    return new ChatDialogFragment_MembersInjector(viewModelFactoryProvider, audioRecorderProvider, stickerLoaderProvider, keyboardServiceProvider);
  }

  /**
   * Each call asks the providers again and overwrites whatever the fields held, so running it
   * twice on one fragment replaces the earlier dependencies. No value is checked for null before
   * it is assigned.
   */
  @Override
  public void injectMembers(ChatDialogFragment instance) {
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectAudioRecorder(instance, audioRecorderProvider.get());
    injectStickerLoader(instance, stickerLoaderProvider.get());
    injectKeyboardService(instance, keyboardServiceProvider.get());
  }

  /**
   * Static, so a caller can set this one field with a value it already has, without any provider.
   */
  public static void injectViewModelFactory(ChatDialogFragment instance,
      ViewModelFactory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectAudioRecorder(ChatDialogFragment instance,
      AudioRecorder audioRecorder) {
    instance.audioRecorder = audioRecorder;
  }

  public static void injectStickerLoader(ChatDialogFragment instance,
      StickerLoader stickerLoader) {
    instance.stickerLoader = stickerLoader;
  }

  /**
   * Stores the KeyboardHeightHelper in the fragment's keyboardService field.
   */
  public static void injectKeyboardService(ChatDialogFragment instance,
      KeyboardHeightHelper keyboardService) {
    instance.keyboardService = keyboardService;
  }
}
