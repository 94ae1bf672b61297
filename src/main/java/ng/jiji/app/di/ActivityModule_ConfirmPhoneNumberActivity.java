/*
 * Wires the injector for ConfirmPhoneNumberActivity into Dagger-Android's map of injector
 * factories, keyed by the activity's class. When the activity asks to be injected, the map lookup
 * yields this subcomponent's Builder. The Builder builds a subcomponent with
 * ConfirmPhoneNumberActivityModule's bindings, which fills the activity's @Inject members.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivityModule;

@Module(
    subcomponents = ActivityModule_ConfirmPhoneNumberActivity.ConfirmPhoneNumberActivitySubcomponent
        .class)
public abstract class ActivityModule_ConfirmPhoneNumberActivity {
    /**
     * The private constructor stops instantiation, because the class only holds Dagger
     * declarations.
     */
    private ActivityModule_ConfirmPhoneNumberActivity() {}

    @Binds
    @IntoMap
    @ClassKey(ConfirmPhoneNumberActivity.class)
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
            ConfirmPhoneNumberActivitySubcomponent.Builder builder);

    @Subcomponent(modules = ConfirmPhoneNumberActivityModule.class)
    public interface ConfirmPhoneNumberActivitySubcomponent
        extends AndroidInjector<ConfirmPhoneNumberActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ConfirmPhoneNumberActivity> {}
    }
}
