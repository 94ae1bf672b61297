/*
 * Supplies FbVideoViewModel instances through one shared, stateless factory. create always returns
 * the same factory, while get builds a new view model each time.
 */
package ng.jiji.app.pages.fb;

import dagger.internal.Factory;

public final class FbVideoViewModel_Factory implements Factory<FbVideoViewModel> {
  private static final FbVideoViewModel_Factory INSTANCE = new FbVideoViewModel_Factory();

  @Override
  public FbVideoViewModel get() {
    return newFbVideoViewModel();
  }

  public static FbVideoViewModel_Factory create() {
    return INSTANCE;
  }

  public static FbVideoViewModel newFbVideoViewModel() {
    return new FbVideoViewModel();
  }
}
