/*
 * Dagger factory that builds FileUtils from a Context provider. get pulls the context from the
 * provider on each call and passes it to the static newFileUtils, so every get returns a new
 * FileUtils instance.
 */
package ng.jiji.utils.files;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FileUtils_Factory implements Factory<FileUtils> {
  private final Provider<Context> contextProvider;

  public FileUtils_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileUtils get() {
    return newFileUtils(contextProvider.get());
  }

  public static FileUtils_Factory create(Provider<Context> contextProvider) {
    return new FileUtils_Factory(contextProvider);
  }

  public static FileUtils newFileUtils(Context context) {
    return new FileUtils(context);
  }
}
