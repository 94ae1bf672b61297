/*
 * Makes InspectionBookingSummaryPage injectable through dagger-android. An injector factory keyed
 * by InspectionBookingSummaryPage.class is multibound into the map. Each injection builds a
 * subcomponent that installs InspectionBookingModule, the same module used by the booking and
 * inspections pages.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.InspectionBookingModule;
import ng.jiji.app.pages.auction.summary.ui.InspectionBookingSummaryPage;

@dagger.Module(subcomponents = PagesModule_ProvideInspectionBookingSummaryPage.InspectionBookingSummaryPageSubcomponent.class)
public abstract class PagesModule_ProvideInspectionBookingSummaryPage {
  /**
   * The private constructor keeps the module from being subclassed; Dagger needs no instance of
   * it.
   */
  private PagesModule_ProvideInspectionBookingSummaryPage() {}

  @Binds
  @IntoMap
  @ClassKey(InspectionBookingSummaryPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InspectionBookingSummaryPageSubcomponent.Builder builder);

  @Subcomponent(modules = InspectionBookingModule.class)
  public interface InspectionBookingSummaryPageSubcomponent extends AndroidInjector<InspectionBookingSummaryPage> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InspectionBookingSummaryPage> {}
  }
}
