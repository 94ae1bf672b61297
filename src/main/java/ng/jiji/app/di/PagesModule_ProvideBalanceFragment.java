/*
 * Registers an injector for BalanceFragment through a child component with no modules of its own,
 * whose builder is bound into the class-keyed factory map.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.balance.BalanceFragment;

@Module(subcomponents = PagesModule_ProvideBalanceFragment.BalanceFragmentSubcomponent.class)
public abstract class PagesModule_ProvideBalanceFragment {
    /**
     * The constructor is private because the module has only abstract members and is never
     * instantiated.
     */
    private PagesModule_ProvideBalanceFragment() {}

    @Binds
    @IntoMap
    @ClassKey(BalanceFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(BalanceFragmentSubcomponent.Builder builder);

    @Subcomponent
    public interface BalanceFragmentSubcomponent extends AndroidInjector<BalanceFragment> {
        @Subcomponent.Builder
        public abstract class Builder extends AndroidInjector.Builder<BalanceFragment> {}
    }
}
