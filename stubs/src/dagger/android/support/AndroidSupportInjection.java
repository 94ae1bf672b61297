// Stand-in for dagger-android-support 2.21 (dagger.android.support.AndroidSupportInjection), typed on androidx
// Fragments. Does the real injection the way 2.21 does it for support Fragments: the nearest
// HasSupportFragmentInjector among the parent fragments, else the activity, else the application.
package dagger.android.support;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

/** Injects core Android types from support libraries. */
public final class AndroidSupportInjection {
  private static final String TAG = "dagger.android.support";

  /**
   * Injects {@code fragment} if an associated {@link AndroidInjector} implementation can be found, otherwise
   * throws an {@link IllegalArgumentException}.
   */
  public static void inject(Fragment fragment) {
    if (fragment == null) {
      throw new NullPointerException("fragment");
    }
    HasSupportFragmentInjector hasSupportFragmentInjector = findHasSupportFragmentInjector(fragment);
    if (Log.isLoggable(TAG, Log.DEBUG)) {
      Log.d(TAG, String.format("An injector for %s was found in %s",
          fragment.getClass().getCanonicalName(), hasSupportFragmentInjector.getClass().getCanonicalName()));
    }
    AndroidInjector<Fragment> fragmentInjector = hasSupportFragmentInjector.supportFragmentInjector();
    if (fragmentInjector == null) {
      throw new NullPointerException(
          hasSupportFragmentInjector.getClass() + ".supportFragmentInjector() returned null");
    }
    fragmentInjector.inject(fragment);
  }

  private static HasSupportFragmentInjector findHasSupportFragmentInjector(Fragment fragment) {
    Fragment parentFragment = fragment;
    while ((parentFragment = parentFragment.getParentFragment()) != null) {
      if (parentFragment instanceof HasSupportFragmentInjector) {
        return (HasSupportFragmentInjector) parentFragment;
      }
    }
    Activity activity = fragment.getActivity();
    if (activity instanceof HasSupportFragmentInjector) {
      return (HasSupportFragmentInjector) activity;
    }
    if (activity != null && activity.getApplication() instanceof HasSupportFragmentInjector) {
      return (HasSupportFragmentInjector) activity.getApplication();
    }
    throw new IllegalArgumentException(
        String.format("No injector was found for %s", fragment.getClass().getCanonicalName()));
  }

  private AndroidSupportInjection() {}
}
