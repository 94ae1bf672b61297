/*
 * Gives typed access to the activity_lanrenix_capture_id layout. Both inflate overloads build the
 * view tree and delegate to bind, which requires the SmartCardView child and casts the root. bind
 * can also be called directly on a view that was inflated elsewhere.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvadex.libsmileid.core.SmartCardView;

import ng.jiji.app.R;

/**
 * Holds the views of activity_lanrenix_capture_id: a ScrollView root around the vSidCapture view.
 */
public final class ActivityLanrenixCaptureIdBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SmartCardView vSidCapture;

  private ActivityLanrenixCaptureIdBinding(@NonNull ScrollView rootView,
      @NonNull SmartCardView vSidCapture) {
    this.rootView = rootView;
    this.vSidCapture = vSidCapture;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanrenixCaptureIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanrenixCaptureIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to supply layout params. Attaching is left to the addView call, so
    // the returned view is the ScrollView and not the parent.
    View root = inflater.inflate(R.layout.activity_lanrenix_capture_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanrenixCaptureIdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child. If it is absent, the block is left by break and the
      // exception below names R.id.vSidCapture.
      id = R.id.vSidCapture;
      SmartCardView vSidCapture = ViewBindings.findChildViewById(rootView, id);
      if (vSidCapture == null) {
        break missingId;
      }

      return new ActivityLanrenixCaptureIdBinding((ScrollView) rootView, vSidCapture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
