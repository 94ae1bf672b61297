// Stand-in for dagger-android-support 2.21 (dagger.android.support.HasSupportFragmentInjector), typed on androidx
// Fragments: every served dagger-android-support is compiled against android.support.v4.app.Fragment.
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

/** Provides an {@link AndroidInjector} of {@link Fragment}s. */
public interface HasSupportFragmentInjector {

  /** Returns an {@link AndroidInjector} of {@link Fragment}s. */
  AndroidInjector<Fragment> supportFragmentInjector();
}
