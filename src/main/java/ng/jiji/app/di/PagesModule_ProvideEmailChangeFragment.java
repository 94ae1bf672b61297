/*
 * Makes EmailChangeFragment injectable through dagger-android. The subcomponent builder is
 * multibound as the AndroidInjector factory for EmailChangeFragment.class, and the subcomponent
 * installs ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.settings.email.change.EmailChangeFragment;

@dagger.Module(subcomponents = PagesModule_ProvideEmailChangeFragment.EmailChangeFragmentSubcomponent.class)
public abstract class PagesModule_ProvideEmailChangeFragment {
  private PagesModule_ProvideEmailChangeFragment() {}

  /**
   * A second module binding the same EmailChangeFragment.class key into this map would make Dagger
   * fail with a duplicate map key.
   */
  @Binds
  @IntoMap
  @ClassKey(EmailChangeFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EmailChangeFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface EmailChangeFragmentSubcomponent extends AndroidInjector<EmailChangeFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EmailChangeFragment> {}
  }
}
