/*
 * Wraps the notifications_header layout, which has a FrameLayout root and no child views bound by
 * ID, so the binding holds only the root. inflate hands the tree to bind, which checks for null
 * and casts.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ng.jiji.app.R;

public final class NotificationsHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private NotificationsHeaderBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotificationsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.notifications_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationsHeaderBinding bind(@NonNull View rootView) {
    // A null rootView is rejected here with an exception whose message is "rootView", before the
    // cast runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a FrameLayout, or the cast throws ClassCastException.
    return new NotificationsHeaderBinding((FrameLayout) rootView);
  }
}
