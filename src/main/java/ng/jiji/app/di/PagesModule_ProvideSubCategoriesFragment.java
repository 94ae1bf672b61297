package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.ui.home.sub_category.SubCategoriesFragment;

/**
 * Module that binds the {@link AndroidInjector} factory of {@link SubCategoriesFragment}.
 * It's the abstract class because all methods are bound with @Binds annotation.
 */
@dagger.Module(subcomponents = PagesModule_ProvideSubCategoriesFragment.SubCategoriesFragmentSubcomponent.class)
public abstract class PagesModule_ProvideSubCategoriesFragment {

    /**
     * The private constructor keeps the module from being instantiated; Dagger reads only its
     * annotations and abstract bindings.
     */
    private PagesModule_ProvideSubCategoriesFragment() {
    }

    // @IntoMap is used to make multi dependency injection.
    @Binds
    @IntoMap
    @ClassKey(SubCategoriesFragment.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            SubCategoriesFragmentSubcomponent.Builder builder);

    /**
     * Each fragment instance gets its own subcomponent, created through the builder bound above,
     * so its scope ends with that fragment.
     */
    @Subcomponent
    public interface SubCategoriesFragmentSubcomponent extends AndroidInjector<SubCategoriesFragment> {

        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<SubCategoriesFragment> {
        }
    }
}
