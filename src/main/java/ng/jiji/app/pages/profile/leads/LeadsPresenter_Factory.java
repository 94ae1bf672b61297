/*
 * Dagger factory for LeadsPresenter that pairs the presenter's nested IView with an ILeadsModel.
 * get resolves both providers and calls newLeadsPresenter with view first and model second,
 * matching the constructor. The static create builds the factory from providers, and the static
 * newLeadsPresenter skips providers entirely.
 */
package ng.jiji.app.pages.profile.leads;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LeadsPresenter_Factory implements Factory<LeadsPresenter> {
  private final Provider<LeadsPresenter.IView> viewProvider;

  private final Provider<ILeadsModel> modelProvider;

  public LeadsPresenter_Factory(
      Provider<LeadsPresenter.IView> viewProvider, Provider<ILeadsModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public LeadsPresenter get() {
    return newLeadsPresenter(viewProvider.get(), modelProvider.get());
  }

  public static LeadsPresenter_Factory create(
      Provider<LeadsPresenter.IView> viewProvider, Provider<ILeadsModel> modelProvider) {
    return new LeadsPresenter_Factory(viewProvider, modelProvider);
  }

  public static LeadsPresenter newLeadsPresenter(LeadsPresenter.IView view, ILeadsModel model) {
    return new LeadsPresenter(view, model);
  }
}
