/*
 * Dagger factory for LeadsHandlingPresenter, which pairs the presenter's nested IView with the
 * ILeadsModel interface from the leads package. get resolves both providers per call and passes
 * them, view first, to newLeadsHandlingPresenter. The static create builds the factory from
 * providers, while newLeadsHandlingPresenter builds the presenter directly.
 */
package ng.jiji.app.pages.profile.leads_handling;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.pages.profile.leads.ILeadsModel;

public final class LeadsHandlingPresenter_Factory implements Factory<LeadsHandlingPresenter> {
  private final Provider<LeadsHandlingPresenter.IView> viewProvider;

  private final Provider<ILeadsModel> modelProvider;

  public LeadsHandlingPresenter_Factory(
      Provider<LeadsHandlingPresenter.IView> viewProvider,
      Provider<ILeadsModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public LeadsHandlingPresenter get() {
    return newLeadsHandlingPresenter(viewProvider.get(), modelProvider.get());
  }

  public static LeadsHandlingPresenter_Factory create(
      Provider<LeadsHandlingPresenter.IView> viewProvider,
      Provider<ILeadsModel> modelProvider) {
    return new LeadsHandlingPresenter_Factory(viewProvider, modelProvider);
  }

  public static LeadsHandlingPresenter newLeadsHandlingPresenter(LeadsHandlingPresenter.IView view,
      ILeadsModel model) {
    return new LeadsHandlingPresenter(view, model);
  }
}
