/*
 * Wraps the activity_fb_video layout: a FrameLayout root holding one FragmentContainerView that is
 * found by its id. Callers either go through one of the two inflate methods, which end in bind, or
 * hand an already inflated view straight to bind. Either way the result exposes the root through
 * getRoot and the container as a public final field.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ActivityFbVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FragmentContainerView frContainerView;

  private ActivityFbVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FragmentContainerView frContainerView) {
    this.rootView = rootView;
    this.frContainerView = frContainerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFbVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFbVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent, so
    // bind receives the FrameLayout. Passing the parent still lets its layout params apply.
    View root = inflater.inflate(R.layout.activity_fb_video, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFbVideoBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labelled block skips the return and falls through to the throw below, with
    // id still holding the lookup that failed.
    missingId: {
      id = R.id.frContainerView;
      FragmentContainerView frContainerView = ViewBindings.findChildViewById(rootView, id);
      if (frContainerView == null) {
        break missingId;
      }

      return new ActivityFbVideoBinding((FrameLayout) rootView, frContainerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
