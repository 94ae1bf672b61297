/*
 * Binds the activity_kyc_selfie_capture layout, whose ConstraintLayout root holds a button, a
 * Toolbar, two TextViews and a CameraSourcePreview. The inflate overloads create the view tree and
 * pass its root to bind. bind looks up the five children by id in a fixed order and builds the
 * holder, and getRoot returns the root for use as the content view. A missing child stops binding
 * with a NullPointerException naming that id, so bind never returns a partly bound instance.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.melvadex.libsmileid.core.CameraSourcePreview;

import ng.jiji.app.R;

public final class ActivityKycSelfieCaptureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton bTakeSelfie;

  @NonNull
  public final Toolbar tlHeader;

  @NonNull
  public final TextView tvPrompt;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final CameraSourcePreview vCameraPreview;

  /**
   * Private so that instances come only from bind, which has already checked every field for null.
   */
  private ActivityKycSelfieCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton bTakeSelfie, @NonNull Toolbar tlHeader, @NonNull TextView tvPrompt,
      @NonNull TextView tvTips, @NonNull CameraSourcePreview vCameraPreview) {
    this.rootView = rootView;
    this.bTakeSelfie = bTakeSelfie;
    this.tlHeader = tlHeader;
    this.tvPrompt = tvPrompt;
    this.tvTips = tvTips;
    this.vCameraPreview = vCameraPreview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKycSelfieCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKycSelfieCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the ConstraintLayout itself; the addView
    // call below attaches it when asked.
    View root = inflater.inflate(R.layout.activity_kyc_selfie_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKycSelfieCaptureBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in declaration order and stop at the first miss. If both tlHeader and tvTips
    // were absent, id would still be R.id.tlHeader when control breaks out, so only that id is
    // reported.
    missingId: {
      id = R.id.bTakeSelfie;
      MaterialButton bTakeSelfie = ViewBindings.findChildViewById(rootView, id);
      if (bTakeSelfie == null) {
        break missingId;
      }

      id = R.id.tlHeader;
      Toolbar tlHeader = ViewBindings.findChildViewById(rootView, id);
      if (tlHeader == null) {
        break missingId;
      }

      id = R.id.tvPrompt;
      TextView tvPrompt = ViewBindings.findChildViewById(rootView, id);
      if (tvPrompt == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.vCameraPreview;
      CameraSourcePreview vCameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (vCameraPreview == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException.
      return new ActivityKycSelfieCaptureBinding((ConstraintLayout) rootView, bTakeSelfie, tlHeader,
          tvPrompt, tvTips, vCameraPreview);
    }
    // getResourceName yields the full package:type/entry form, for example
    // "<package>:id/vCameraPreview", which becomes the end of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
