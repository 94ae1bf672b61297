/*
 * Supplies GroupFieldEditorViewModel instances through Dagger's Factory interface, built around a
 * stored provider of FieldsManager.
 */
package ng.jiji.app.ui.post_ad_group;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.ui.post_ad.FieldsManager;

public final class GroupFieldEditorViewModel_Factory implements Factory<GroupFieldEditorViewModel> {
  private final Provider<FieldsManager> fieldsManagerProvider;

  public GroupFieldEditorViewModel_Factory(Provider<FieldsManager> fieldsManagerProvider) {
    this.fieldsManagerProvider = fieldsManagerProvider;
  }

  @Override
  public GroupFieldEditorViewModel get() {
    // The FieldsManager is fetched from its provider at request time, so whether ViewModels share
    // one depends on that provider, not on this class.
    return newGroupFieldEditorViewModel(fieldsManagerProvider.get());
  }

  public static GroupFieldEditorViewModel_Factory create(
      Provider<FieldsManager> fieldsManagerProvider) {
    return new GroupFieldEditorViewModel_Factory(fieldsManagerProvider);
  }

  public static GroupFieldEditorViewModel newGroupFieldEditorViewModel(
      FieldsManager fieldsManager) {
    return new GroupFieldEditorViewModel(fieldsManager);
  }
}
