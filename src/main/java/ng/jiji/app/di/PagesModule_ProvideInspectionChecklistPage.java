/*
 * Registers InspectionChecklistFragment with dagger-android, despite the Page suffix in the
 * module's name. A factory under InspectionChecklistFragment.class creates an
 * InspectionChecklistFragmentSubcomponent that installs ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.pages.auction.checklist.InspectionChecklistFragment;

@dagger.Module(subcomponents = PagesModule_ProvideInspectionChecklistPage.InspectionChecklistFragmentSubcomponent.class)
public abstract class PagesModule_ProvideInspectionChecklistPage {
  private PagesModule_ProvideInspectionChecklistPage() {}

  /**
   * The map key is the fragment class named in the subcomponent, not anything in the module's own
   * name.
   */
  @Binds
  @IntoMap
  @ClassKey(InspectionChecklistFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      InspectionChecklistFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface InspectionChecklistFragmentSubcomponent extends AndroidInjector<InspectionChecklistFragment> {
    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<InspectionChecklistFragment> {}
  }
}
