// Stand-in for dagger-android-support 2.21 (dagger.android.support.AndroidSupportInjectionModule), the androidx
// twin of the served android.support-typed one. As in 2.21 it only includes AndroidInjectionModule, whose
// class-keyed and string-keyed maps hold the injector factories of androidx Fragments too.
package dagger.android.support;

import dagger.Module;
import dagger.android.AndroidInjectionModule;

/** Installs the multibindings of {@link AndroidInjectionModule}, which serve androidx Fragments as well. */
@Module(includes = AndroidInjectionModule.class)
public abstract class AndroidSupportInjectionModule {
  private AndroidSupportInjectionModule() {}
}
