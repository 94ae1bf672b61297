/*
 * Adds RangeFilterPickerActivity to the class-keyed map of injector factories, with its
 * subcomponent Builder bound as the factory. When the activity is injected, the Builder receives
 * the activity instance and returns a subcomponent that injects its members.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivity;

@Module(
    subcomponents = ActivityModule_RangeFilterPickerActivity.RangeFilterPickerActivitySubcomponent
        .class)
public abstract class ActivityModule_RangeFilterPickerActivity {
    private ActivityModule_RangeFilterPickerActivity() {}

    @Binds
    @IntoMap
    @ClassKey(RangeFilterPickerActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            RangeFilterPickerActivitySubcomponent.Builder builder);

    /**
     * With no modules, this subcomponent can supply only the seeded activity plus whatever
     * AppComponent already binds.
     */
    @Subcomponent
    public interface RangeFilterPickerActivitySubcomponent
        extends AndroidInjector<RangeFilterPickerActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<RangeFilterPickerActivity> {}
    }
}
