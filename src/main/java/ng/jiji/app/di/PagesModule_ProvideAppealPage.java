/*
 * Registers an injector factory for FeedbackAppealPage, keyed by FeedbackAppealPage.class, whose
 * subcomponent installs FeedbackAppealModule. The module class is named after the method
 * provideAppealPage, not after the page type.
 */
package ng.jiji.app.di;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import ng.jiji.app.pages.opinions.feedback_appeal.FeedbackAppealPage;
import ng.jiji.app.pages.opinions.feedback_appeal.di.FeedbackAppealModule;

@dagger.Module(
  subcomponents = PagesModule_ProvideAppealPage.FeedbackAppealPageSubcomponent.class
)
public abstract class PagesModule_ProvideAppealPage {
  private PagesModule_ProvideAppealPage() {}

  /**
   * Binds the Builder as an AndroidInjector.Factory. The wildcard type lets factories for
   * different classes share one map.
   */
  @Binds
  @IntoMap
  @ClassKey(FeedbackAppealPage.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FeedbackAppealPageSubcomponent.Builder builder);

  @Subcomponent(modules = FeedbackAppealModule.class)
  public interface FeedbackAppealPageSubcomponent extends AndroidInjector<FeedbackAppealPage> {
    @Subcomponent.Builder
    public abstract static class Builder extends AndroidInjector.Builder<FeedbackAppealPage> {}
  }
}
