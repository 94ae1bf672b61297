/*
 * Makes LandingFragment injectable through dagger.android: the abstract binding puts this
 * subcomponent's builder into the map of injector factories under LandingFragment.class, and the
 * subcomponent pulls in ViewModelModule bindings.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.landing.LandingFragment;

@Module(subcomponents = PagesModule_ProvideLandingFragment.LandingFragmentSubcomponent.class)
public abstract class PagesModule_ProvideLandingFragment {

  private PagesModule_ProvideLandingFragment() {
  }

  /**
   * The key is the exact class, so a lookup made with an instance of a subclass would not find
   * this entry.
   */
  @Binds
  @IntoMap
  @ClassKey(LandingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(LandingFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface LandingFragmentSubcomponent extends AndroidInjector<LandingFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LandingFragment> {}
  }
}
