/*
 * Registers PostAdFragment for injection by mapping its class to the builder of a subcomponent
 * with no modules of its own.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.post_ad.PostAdFragment;

@Module(subcomponents =
    PagesModule_ProvidePostAdFragment.PostAdFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePostAdFragment {

  private PagesModule_ProvidePostAdFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(PostAdFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PostAdFragmentSubcomponent.Builder builder);

  /**
   * Every dependency PostAdFragment injects must already be bound in the component that includes
   * this module.
   */
  @Subcomponent
  public interface PostAdFragmentSubcomponent
      extends AndroidInjector<PostAdFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<PostAdFragment> {

    }
  }
}
