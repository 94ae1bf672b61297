/*
 * Dagger factory for AdvertLeadsPresenter in the advert leads page. The presenter takes its own
 * nested IView but shares the ILeadsModel type from the leads package. get resolves view and model
 * on each call and passes them to newAdvertLeadsPresenter, which calls the constructor in that
 * order. create wraps the two providers.
 */
package ng.jiji.app.pages.profile.leads_advert;

import dagger.internal.Factory;

import javax.inject.Provider;

import ng.jiji.app.pages.profile.leads.ILeadsModel;

public final class AdvertLeadsPresenter_Factory implements Factory<AdvertLeadsPresenter> {
  private final Provider<AdvertLeadsPresenter.IView> viewProvider;

  private final Provider<ILeadsModel> modelProvider;

  public AdvertLeadsPresenter_Factory(
      Provider<AdvertLeadsPresenter.IView> viewProvider, Provider<ILeadsModel> modelProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
  }

  @Override
  public AdvertLeadsPresenter get() {
    return newAdvertLeadsPresenter(viewProvider.get(), modelProvider.get());
  }

  public static AdvertLeadsPresenter_Factory create(
      Provider<AdvertLeadsPresenter.IView> viewProvider, Provider<ILeadsModel> modelProvider) {
    return new AdvertLeadsPresenter_Factory(viewProvider, modelProvider);
  }

  public static AdvertLeadsPresenter newAdvertLeadsPresenter(AdvertLeadsPresenter.IView view,
      ILeadsModel model) {
    return new AdvertLeadsPresenter(view, model);
  }
}
