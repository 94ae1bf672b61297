/*
 * Builds a StickerLoader for dependency injection, taking the app Context from the given provider.
 * Each get call constructs a new loader, so each one loads stored groups and starts its own
 * background thread.
 */
package ng.jiji.app.pages.chat.model;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StickerLoader_Factory implements Factory<StickerLoader> {
  private final Provider<Context> appContextProvider;

  public StickerLoader_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public StickerLoader get() {
    return newStickerLoader(appContextProvider.get());
  }

  public static StickerLoader_Factory create(Provider<Context> appContextProvider) {
    return new StickerLoader_Factory(appContextProvider);
  }

  public static StickerLoader newStickerLoader(Context appContext) {
    return new StickerLoader(appContext);
  }
}
