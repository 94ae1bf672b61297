/*
 * Registers MyAdsFragment for dagger.android injection by mapping MyAdsFragment.class to its
 * subcomponent builder.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.my_ads.MyAdsFragment;

@Module(subcomponents =
    PagesModule_ProvideMyAdvertsFragment.MyAdsFragmentSubcomponent.class)
public abstract class PagesModule_ProvideMyAdvertsFragment {

  private PagesModule_ProvideMyAdvertsFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(MyAdsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      MyAdsFragmentSubcomponent.Builder builder);

  /**
   * No modules are listed, so everything the fragment injects must be bound in a parent component.
   */
  @Subcomponent()
  public interface MyAdsFragmentSubcomponent
      extends AndroidInjector<MyAdsFragment> {

    /**
     * The builder binding is unscoped, so each injection gets a new builder and therefore a fresh
     * subcomponent.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<MyAdsFragment> {

    }
  }
}
