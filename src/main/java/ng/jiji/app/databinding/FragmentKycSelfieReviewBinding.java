/*
 * Binds the fragment_kyc_selfie_review layout, whose LinearLayout root holds an ImageView and the
 * two text views bRedoPhoto and bUsePhoto. bind looks up the three ids in turn and returns a
 * binding only when all of them exist. inflate is a thin path that creates the tree first.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class FragmentKycSelfieReviewBinding implements ViewBinding {
  /**
   * Typed as the layout root's class, LinearLayout here, so callers of getRoot need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bRedoPhoto;

  @NonNull
  public final TextView bUsePhoto;

  @NonNull
  public final ImageView tvPreview;

  private FragmentKycSelfieReviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bRedoPhoto, @NonNull TextView bUsePhoto, @NonNull ImageView tvPreview) {
    this.rootView = rootView;
    this.bRedoPhoto = bRedoPhoto;
    this.bUsePhoto = bUsePhoto;
    this.tvPreview = tvPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycSelfieReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // The root gets no parent and so no layout params at this point; it receives them only when it
    // is later added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycSelfieReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_kyc_selfie_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be a LinearLayout that contains all three ids; a root of the wrong
   * type fails at the cast below, after the lookups have already run.
   */
  @NonNull
  public static FragmentKycSelfieReviewBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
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

      // Arguments follow the constructor's order: bRedoPhoto, bUsePhoto, tvPreview.
      return new FragmentKycSelfieReviewBinding((LinearLayout) rootView, bRedoPhoto, bUsePhoto,
          tvPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
