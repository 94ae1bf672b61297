/*
 * Binds the fragment_kyc_id_capture layout, whose ScrollView root must contain a SmartCardView
 * with id vSidCapture; inflate builds the tree and bind checks for that single view.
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

public final class FragmentKycIdCaptureBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SmartCardView vSidCapture;

  private FragmentKycIdCaptureBinding(@NonNull ScrollView rootView,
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
  public static FragmentKycIdCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycIdCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView below does, so the returned root is always
    // the layout's own ScrollView.
    View root = inflater.inflate(R.layout.fragment_kyc_id_capture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycIdCaptureBinding bind(@NonNull View rootView) {
    // With only one required view there is no labelled block to break out of; the null check
    // throws directly.
    int id = R.id.vSidCapture;
    SmartCardView vSidCapture = ViewBindings.findChildViewById(rootView, id);
    if (vSidCapture == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a ScrollView, or this cast throws ClassCastException.
    return new FragmentKycIdCaptureBinding((ScrollView) rootView, vSidCapture);
  }
}
