/*
 * Registers ImagePreviewActivity in Dagger-Android's class-keyed injector map. The bound Builder
 * creates a subcomponent that injects the activity using the parent component's bindings alone.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.windows.image.ImagePreviewActivity;

@Module(
    subcomponents = ActivityModule_ImagePreviewActivity.ImagePreviewActivitySubcomponent
        .class)
public abstract class ActivityModule_ImagePreviewActivity {
    private ActivityModule_ImagePreviewActivity() {}

    @Binds
    @IntoMap
    @ClassKey(ImagePreviewActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ImagePreviewActivitySubcomponent.Builder builder);

    /**
     * No modules are listed, so every dependency the activity injects must come from
     * AppComponent's own graph, its singletons included.
     */
    @Subcomponent
    public interface ImagePreviewActivitySubcomponent extends AndroidInjector<ImagePreviewActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ImagePreviewActivity> {}
    }
}
