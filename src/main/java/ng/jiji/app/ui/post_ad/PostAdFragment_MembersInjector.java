/*
 * Fills the gson field of an existing PostAdFragment instead of constructing one. injectMembers
 * resolves the GsonProvider and hands it to injectGson, which assigns the field directly.
 */
package ng.jiji.app.ui.post_ad;

import dagger.MembersInjector;

import javax.inject.Provider;

import ng.jiji.app.provider.GsonProvider;

public final class PostAdFragment_MembersInjector implements MembersInjector<PostAdFragment> {
  private final Provider<GsonProvider> gsonProvider;

  public PostAdFragment_MembersInjector(Provider<GsonProvider> gsonProvider) {
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<PostAdFragment> create(Provider<GsonProvider> gsonProvider) {
    return new PostAdFragment_MembersInjector(gsonProvider);
  }

  @Override
  public void injectMembers(PostAdFragment instance) {
    injectGson(instance, gsonProvider.get());
  }

  public static void injectGson(PostAdFragment instance, GsonProvider gson) {
    // Writing the field directly requires gson to be accessible from this package rather than
    // private.
    instance.gson = gson;
  }
}
