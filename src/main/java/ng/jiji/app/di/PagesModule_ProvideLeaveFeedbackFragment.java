/*
 * Lets LeaveFeedbackFragment receive members injection: its subcomponent builder is bound as the
 * map entry for LeaveFeedbackFragment.class, and the subcomponent installs ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.pages.opinions.create.LeaveFeedbackFragment;

@Module(subcomponents =
    PagesModule_ProvideLeaveFeedbackFragment.LeaveFeedbackFragmentSubcomponent.class)
public abstract class PagesModule_ProvideLeaveFeedbackFragment {

  private PagesModule_ProvideLeaveFeedbackFragment() {
  }

  @Binds
  @IntoMap
  @ClassKey(LeaveFeedbackFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LeaveFeedbackFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface LeaveFeedbackFragmentSubcomponent
      extends AndroidInjector<LeaveFeedbackFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<LeaveFeedbackFragment> {

    }
  }
}
