/*
 * Contributes an injector factory for InspectionsPage, keyed by its class, to dagger-android's
 * map. Each injection creates an InspectionsPageSubcomponent that installs
 * InspectionBookingModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.InspectionBookingModule;
import ng.jiji.app.pages.auction.inspections.ui.InspectionsPage;

@dagger.Module(subcomponents = PagesModule_ProvideInspectionsPage.InspectionsPageSubcomponent.class)
public abstract class PagesModule_ProvideInspectionsPage {
  private PagesModule_ProvideInspectionsPage() {}

  @Binds
  @IntoMap
  @ClassKey(InspectionsPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InspectionsPageSubcomponent.Builder builder);

  @Subcomponent(modules = InspectionBookingModule.class)
  public interface InspectionsPageSubcomponent extends AndroidInjector<InspectionsPage> {
    /**
     * AndroidInjector.Builder supplies seedInstance and build for the InspectionsPage being
     * injected.
     */
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InspectionsPage> {}
  }
}
