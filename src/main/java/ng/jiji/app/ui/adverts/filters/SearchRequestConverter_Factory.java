/*
 * Injection factory for SearchRequestConverter: create() returns one shared factory, and both
 * get() and newSearchRequestConverter() build a new converter on every call.
 */
package ng.jiji.app.ui.adverts.filters;

import dagger.internal.Factory;

public final class SearchRequestConverter_Factory implements Factory<SearchRequestConverter> {
  private static final SearchRequestConverter_Factory INSTANCE = new SearchRequestConverter_Factory();

  @Override
  public SearchRequestConverter get() {
    return new SearchRequestConverter();
  }

  public static SearchRequestConverter_Factory create() {
    return INSTANCE;
  }

  public static SearchRequestConverter newSearchRequestConverter() {
    return new SearchRequestConverter();
  }
}
