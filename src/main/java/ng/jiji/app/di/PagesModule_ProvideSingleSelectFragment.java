/*
 * Lets SingleSelectFragment be injected: its class keys a builder that seeds the fragment and
 * builds a subcomponent including ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.select.SingleSelectFragment;

@dagger.Module(subcomponents = PagesModule_ProvideSingleSelectFragment.SingleSelectFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSingleSelectFragment {
  private PagesModule_ProvideSingleSelectFragment() {}

  /**
   * This adds to the multibound factory map: a missing entry makes injection of the fragment fail
   * at runtime, and a duplicate one fails the build.
   */
  @Binds
  @IntoMap
  @ClassKey(SingleSelectFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SingleSelectFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface SingleSelectFragmentSubcomponent extends AndroidInjector<SingleSelectFragment> {
    /**
     * Seeding makes the instance bindable inside the subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SingleSelectFragment> {}
  }
}
