/*
 * Registers FreeEvaluationFragment for injection: its subcomponent builder is bound into the
 * class-keyed factory map, and the subcomponent installs ViewModelModule.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.di.module.ViewModelModule;
import ng.jiji.app.ui.free_evaluation.FreeEvaluationFragment;

@Module(subcomponents =
    PagesModule_ProvidePriceEvaluationFragment.FreeEvaluationFragmentSubcomponent.class)
public abstract class PagesModule_ProvidePriceEvaluationFragment {

  private PagesModule_ProvidePriceEvaluationFragment() {
  }

  /**
   * The key is FreeEvaluationFragment.class, so this entry applies only when the fragment being
   * injected is of exactly that type.
   */
  @Binds
  @IntoMap
  @ClassKey(FreeEvaluationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FreeEvaluationFragmentSubcomponent.Builder builder);

  @Subcomponent(modules = ViewModelModule.class)
  public interface FreeEvaluationFragmentSubcomponent
      extends AndroidInjector<FreeEvaluationFragment> {

    @Subcomponent.Builder
    abstract class Builder extends AndroidInjector.Builder<FreeEvaluationFragment> {

    }
  }
}
