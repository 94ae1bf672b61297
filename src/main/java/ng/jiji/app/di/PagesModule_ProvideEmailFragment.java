/*
 * Registers EmailFragment with dagger-android. An AndroidInjector factory keyed by
 * EmailFragment.class is contributed to the injector map, and its subcomponent brings
 * ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.settings.email.EmailFragment;

/**
 * Listing the subcomponent here makes it a child of whichever component includes this module;
 * without that, the Builder bound below would have no binding to satisfy it.
 */
@dagger.Module(subcomponents = PagesModule_ProvideEmailFragment.EmailFragmentSubcomponent.class)
public abstract class PagesModule_ProvideEmailFragment {
  private PagesModule_ProvideEmailFragment() {}

  @Binds
  @IntoMap
  @ClassKey(EmailFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      EmailFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface EmailFragmentSubcomponent extends AndroidInjector<EmailFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<EmailFragment> {}
  }
}
