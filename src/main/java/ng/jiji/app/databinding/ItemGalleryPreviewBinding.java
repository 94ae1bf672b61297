/*
 * Holds the five child views of the item_gallery_preview layout: the ivPhoto image, the
 * ivPlayBackground and ivPlayIcon images, and the plain vBackground and vUnselected views. inflate
 * builds the layout and passes its root to bind, which can also be called on an already inflated
 * view. bind resolves all five ids in order and either returns a fully populated binding or
 * throws.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemGalleryPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPlayBackground;

  @NonNull
  public final ImageView ivPlayIcon;

  /**
   * vBackground and vUnselected are typed as plain View, so callers get no subclass methods
   * without a cast.
   */
  @NonNull
  public final View vBackground;

  @NonNull
  public final View vUnselected;

  private ItemGalleryPreviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivPlayBackground, @NonNull ImageView ivPlayIcon, @NonNull View vBackground,
      @NonNull View vUnselected) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivPlayBackground = ivPlayBackground;
    this.ivPlayIcon = ivPlayIcon;
    this.vBackground = vBackground;
    this.vUnselected = vUnselected;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the inflated root; parent, when given,
    // only contributes layout parameters until the optional addView.
    View root = inflater.inflate(R.layout.item_gallery_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out with id set to that view. Example: if ivPhoto and
    // ivPlayBackground exist but ivPlayIcon does not, the error names ivPlayIcon and the two
    // remaining lookups are skipped.
    missingId: {
      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivPlayBackground;
      ImageView ivPlayBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBackground == null) {
        break missingId;
      }

      id = R.id.ivPlayIcon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.vBackground;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.vUnselected;
      View vUnselected = ViewBindings.findChildViewById(rootView, id);
      if (vUnselected == null) {
        break missingId;
      }

      return new ItemGalleryPreviewBinding((LinearLayout) rootView, ivPhoto, ivPlayBackground,
          ivPlayIcon, vBackground, vUnselected);
    }
    // A NullPointerException is thrown rather than returning null, matching the @NonNull return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
