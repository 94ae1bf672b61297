/*
 * Declares which activities get their own Dagger-Android injector subcomponent and which modules
 * each subcomponent installs. The abstract methods only carry the @ContributesAndroidInjector
 * annotation and are never called. Three activities receive JijiActivityModule and PagesModule,
 * ConfirmPhoneNumberActivity receives ConfirmPhoneNumberActivityModule, and ImagePreviewActivity
 * and RangeFilterPickerActivity receive no extra module.
 */
package ng.jiji.app.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import ng.jiji.app.JijiActivity;
import ng.jiji.app.pages.fb.FbVideoActivity;
import ng.jiji.app.pages.pickers.region.RegionTreePickerActivity;
import ng.jiji.app.pages.search_filters.range.RangeFilterPickerActivity;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivity;
import ng.jiji.app.pages.settings.confirm_phone_activity.ConfirmPhoneNumberActivityModule;
import ng.jiji.app.windows.image.ImagePreviewActivity;

@Module
public abstract class ActivityModule {

    /**
     * The modules listed here exist only inside this activity's subcomponent, not in the
     * application-wide graph.
     */
    @ContributesAndroidInjector(modules = {JijiActivityModule.class, PagesModule.class})
    abstract JijiActivity mainActivity();

    @ContributesAndroidInjector
    abstract ImagePreviewActivity imagePreviewActivity();

    @ContributesAndroidInjector
    abstract RangeFilterPickerActivity rangeFilterPickerActivity();

    @ContributesAndroidInjector(modules = {JijiActivityModule.class, PagesModule.class})
    abstract RegionTreePickerActivity regionTreePickerActivity();

    /**
     * Only this activity's injector gets the bindings from ConfirmPhoneNumberActivityModule.
     */
    @ContributesAndroidInjector(modules = ConfirmPhoneNumberActivityModule.class)
    abstract ConfirmPhoneNumberActivity confirmPhoneNumberActivity();

    @ContributesAndroidInjector(modules = {JijiActivityModule.class, PagesModule.class})
    abstract FbVideoActivity fbVideoActivity();
}
