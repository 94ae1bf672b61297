/*
 * Registers SavedFragment for injection: its class keys a builder that seeds the fragment and
 * builds a subcomponent with ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.saved.SavedFragment;

@dagger.Module(subcomponents = PagesModule_ProvideSavedFragment.SavedFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSavedFragment {
  /**
   * Never instantiated, since all its bindings are abstract.
   */
  private PagesModule_ProvideSavedFragment() {}

  /**
   * The key is the exact class, so a subclass of SavedFragment would find no factory here and its
   * injection would fail at runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(SavedFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SavedFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface SavedFragmentSubcomponent extends AndroidInjector<SavedFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SavedFragment> {}
  }
}
