/*
 * Binds the views of the fragment_kyc_capture_preview layout to typed fields. inflate builds the
 * view tree and hands its root to bind. bind looks up each required child by id and either returns
 * a binding holding all of them or throws if any is absent. The binding keeps no other state;
 * callers reach the layout through getRoot and the four public fields.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class FragmentKycCapturePreviewBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView bAnotherMethod;

  @NonNull
  public final TextView bRedoPhoto;

  @NonNull
  public final TextView bUsePhoto;

  @NonNull
  public final ImageView tvPreview;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private FragmentKycCapturePreviewBinding(@NonNull ScrollView rootView,
      @NonNull TextView bAnotherMethod, @NonNull TextView bRedoPhoto, @NonNull TextView bUsePhoto,
      @NonNull ImageView tvPreview) {
    this.rootView = rootView;
    this.bAnotherMethod = bAnotherMethod;
    this.bRedoPhoto = bRedoPhoto;
    this.bUsePhoto = bUsePhoto;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycCapturePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycCapturePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is requested: with true, LayoutInflater would
    // return the parent instead of the layout root, and bind would then search and cast the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_kyc_capture_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycCapturePreviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = R.id.bAnotherMethod;
      TextView bAnotherMethod = ViewBindings.findChildViewById(rootView, id);
      if (bAnotherMethod == null) {
        break missingId;
      }

      id = R.id.bRedoPhoto;
      TextView bRedoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (bRedoPhoto == null) {
        break missingId;
      }

      id = R.id.bUsePhoto;
      TextView bUsePhoto = ViewBindings.findChildViewById(rootView, id);
      if (bUsePhoto == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      ImageView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ScrollView; any other root type fails here
      // with ClassCastException.
      return new FragmentKycCapturePreviewBinding((ScrollView) rootView, bAnotherMethod, bRedoPhoto,
          bUsePhoto, tvPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
