/*
 * Registers SimilarFragment for injection by mapping its class to a subcomponent builder, and that
 * subcomponent brings in ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.similar.SimilarFragment;

/**
 * Declaring the subcomponent here makes it a child of the installing component and so able to use
 * its bindings.
 */
@dagger.Module(subcomponents = PagesModule_ProvideSimilarFragment.SimilarFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSimilarFragment {
  private PagesModule_ProvideSimilarFragment() {}

  /**
   * The key is the exact class, so subclasses do not match.
   */
  @Binds
  @IntoMap
  @ClassKey(SimilarFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SimilarFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface SimilarFragmentSubcomponent extends AndroidInjector<SimilarFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SimilarFragment> {}
  }
}
