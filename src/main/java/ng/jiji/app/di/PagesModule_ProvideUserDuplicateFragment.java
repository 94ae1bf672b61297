package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.settings.user.duplicate.UserDuplicateFragment;

/**
 * Module that binds the {@link AndroidInjector} factory of {@link UserDuplicateFragment}.
 * It's the abstract class because all methods are bound with @Binds annotation.
 */
@dagger.Module(subcomponents = PagesModule_ProvideUserDuplicateFragment.UserDuplicateFragmentSubcomponent.class)
public abstract class PagesModule_ProvideUserDuplicateFragment {

    /**
     * Never instantiated; Dagger uses only the annotations and abstract binding.
     */
    private PagesModule_ProvideUserDuplicateFragment() {
    }

    // @IntoMap is used to make multi dependency injection.
    @Binds
    @IntoMap
    @ClassKey(UserDuplicateFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            UserDuplicateFragmentSubcomponent.Builder builder);

    /**
     * A separate subcomponent per fragment keeps its bindings out of the parent graph.
     */
    @Subcomponent
    public interface UserDuplicateFragmentSubcomponent extends AndroidInjector<UserDuplicateFragment> {

        /**
         * Bound into the injector map under the fragment class, so the class key must match the
         * type argument here.
         */
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UserDuplicateFragment> {
        }
    }
}
