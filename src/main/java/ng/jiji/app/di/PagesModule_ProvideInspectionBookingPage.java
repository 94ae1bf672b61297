/*
 * Registers InspectionBookingPage with dagger-android. Its subcomponent installs
 * InspectionBookingModule instead of ViewModelModule, and the subcomponent's builder is stored as
 * the AndroidInjector factory under InspectionBookingPage.class.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.InspectionBookingModule;
import ng.jiji.app.pages.auction.booking.ui.InspectionBookingPage;

@dagger.Module(subcomponents = PagesModule_ProvideInspectionBookingPage.InspectionBookingPageSubcomponent.class)
public abstract class PagesModule_ProvideInspectionBookingPage {
  private PagesModule_ProvideInspectionBookingPage() {}

  @Binds
  @IntoMap
  @ClassKey(InspectionBookingPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InspectionBookingPageSubcomponent.Builder builder);

  /**
   * Only InspectionBookingModule is installed, so any bindings the page needs beyond it must come
   * from the parent component.
   */
  @Subcomponent(modules = InspectionBookingModule.class)
  public interface InspectionBookingPageSubcomponent extends AndroidInjector<InspectionBookingPage> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InspectionBookingPage> {}
  }
}
