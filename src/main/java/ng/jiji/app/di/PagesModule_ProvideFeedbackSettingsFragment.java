/*
 * Wires FeedbackSettingsFragment into dagger-android injection. The builder of
 * FeedbackSettingsFragmentSubcomponent is multibound as the AndroidInjector factory for
 * FeedbackSettingsFragment.class, and the subcomponent installs ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.pages.settings.feedback.FeedbackSettingsFragment;

@dagger.Module(subcomponents = PagesModule_ProvideFeedbackSettingsFragment.FeedbackSettingsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideFeedbackSettingsFragment {
  /**
   * The private constructor prevents subclassing; this module only declares a binding and a
   * subcomponent.
   */
  private PagesModule_ProvideFeedbackSettingsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(FeedbackSettingsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FeedbackSettingsFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface FeedbackSettingsFragmentSubcomponent extends AndroidInjector<FeedbackSettingsFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FeedbackSettingsFragment> {}
  }
}
