/*
 * Dagger member injection for ChatSuggestFieldsBottomDialogFragment: the FieldsManager provider is
 * kept at creation and asked for a value on each injectMembers call, and injectFieldsManager
 * stores that value in the fragment's fieldsManager field.
 */
package ng.jiji.app.ui.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.ui.post_ad.FieldsManager;

public final class ChatSuggestFieldsBottomDialogFragment_MembersInjector
    implements MembersInjector<ChatSuggestFieldsBottomDialogFragment> {
  private final Provider<FieldsManager> fieldsManagerProvider;

  public ChatSuggestFieldsBottomDialogFragment_MembersInjector(
      Provider<FieldsManager> fieldsManagerProvider) {
    this.fieldsManagerProvider = fieldsManagerProvider;
  }

  public static MembersInjector<ChatSuggestFieldsBottomDialogFragment> create(
      Provider<FieldsManager> fieldsManagerProvider) {
    return new ChatSuggestFieldsBottomDialogFragment_MembersInjector(fieldsManagerProvider);
  }

  @Override
  public void injectMembers(ChatSuggestFieldsBottomDialogFragment instance) {
    injectFieldsManager(instance, fieldsManagerProvider.get());
  }

  public static void injectFieldsManager(ChatSuggestFieldsBottomDialogFragment instance,
      FieldsManager fieldsManager) {
    // The field is written directly, so the fragment's fieldsManager property has to stay visible
    // from this package.
    instance.fieldsManager = fieldsManager;
  }
}
