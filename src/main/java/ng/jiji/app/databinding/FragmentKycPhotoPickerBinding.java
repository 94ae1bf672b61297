/*
 * Binds the fragment_kyc_photo_picker layout: a ScrollView holding two LinearLayout sections,
 * llPicker and llPreview, the text views tvTitle, tvSubtitle, bTakePhoto, bUsePhoto and
 * bRedoPhoto, and an ImageView. inflate produces the view tree and bind resolves all eight ids
 * against it. The resulting object gives typed access to each view through public final fields.
 * Nothing in the binding switches between the two sections; it only exposes them.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class FragmentKycPhotoPickerBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView bRedoPhoto;

  @NonNull
  public final TextView bTakePhoto;

  @NonNull
  public final TextView bUsePhoto;

  @NonNull
  public final LinearLayout llPicker;

  @NonNull
  public final LinearLayout llPreview;

  @NonNull
  public final ImageView tvPreview;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Argument order must match the order in which bind passes the views; bRedoPhoto, bTakePhoto and
   * bUsePhoto share a type, so swapping two of them would still compile and mislabel the fields.
   */
  private FragmentKycPhotoPickerBinding(@NonNull ScrollView rootView,
      @NonNull TextView bRedoPhoto, @NonNull TextView bTakePhoto, @NonNull TextView bUsePhoto,
      @NonNull LinearLayout llPicker, @NonNull LinearLayout llPreview, @NonNull ImageView tvPreview,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bRedoPhoto = bRedoPhoto;
    this.bTakePhoto = bTakePhoto;
    this.bUsePhoto = bUsePhoto;
    this.llPicker = llPicker;
    this.llPreview = llPreview;
    this.tvPreview = tvPreview;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentKycPhotoPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentKycPhotoPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for the root from it, while
    // attachToRoot false keeps the returned view the layout root that bind expects.
    View root = inflater.inflate(R.layout.fragment_kyc_photo_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentKycPhotoPickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    // Lookups run in the declared field order; if both llPicker and tvTitle were absent, the error
    // would name llPicker because it is checked first.
    missingId: {
      id = R.id.bRedoPhoto;
      TextView bRedoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (bRedoPhoto == null) {
        break missingId;
      }

      id = R.id.bTakePhoto;
      TextView bTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (bTakePhoto == null) {
        break missingId;
      }

      id = R.id.bUsePhoto;
      TextView bUsePhoto = ViewBindings.findChildViewById(rootView, id);
      if (bUsePhoto == null) {
        break missingId;
      }

      id = R.id.llPicker;
      LinearLayout llPicker = ViewBindings.findChildViewById(rootView, id);
      if (llPicker == null) {
        break missingId;
      }

      id = R.id.llPreview;
      LinearLayout llPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPreview == null) {
        break missingId;
      }

      id = R.id.tvPreview;
      ImageView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded, so none of the constructor arguments is
      // null.
      return new FragmentKycPhotoPickerBinding((ScrollView) rootView, bRedoPhoto, bTakePhoto,
          bUsePhoto, llPicker, llPreview, tvPreview, tvSubtitle, tvTitle);
    }
    // A missing view surfaces as a NullPointerException that carries the view's resource name,
    // never as a null field in a returned binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
