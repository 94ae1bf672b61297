/*
 * Publishes a subcomponent builder for SellOnlineFragment, keyed by class, so the injector can
 * build a subcomponent seeded with the fragment and fill its fields.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.info.sell_online.SellOnlineFragment;

/**
 * Attaches the subcomponent as a child of the installing component.
 */
@dagger.Module(subcomponents = PagesModule_ProvideSellOnlineFragment.SellOnlineFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSellOnlineFragment {
  private PagesModule_ProvideSellOnlineFragment() {}

  @Binds
  @IntoMap
  @ClassKey(SellOnlineFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      SellOnlineFragmentSubcomponent.Builder builder);

  @Subcomponent
  public interface SellOnlineFragmentSubcomponent extends AndroidInjector<SellOnlineFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<SellOnlineFragment> {}
  }
}
