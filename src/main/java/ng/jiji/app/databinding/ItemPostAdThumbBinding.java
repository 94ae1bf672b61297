/*
 * Binds item_post_ad_thumb, a FrameLayout root holding a RoundProgressBar, a FrameLayout named
 * removeImage, an ImageView, a RoundedImageView and a MaterialCardView. postThumbImage is not a
 * child but the root itself, so it and getRoot() return one object. bind resolves the five
 * children by ID and throws, naming the first absent one. inflate builds the tree and passes it to
 * bind.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;
import ng.jiji.app.views.image.RoundedImageView;
import ng.jiji.app.views.RoundProgressBar;

public final class ItemPostAdThumbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundProgressBar loadingProgress;

  @NonNull
  public final FrameLayout postThumbImage;

  @NonNull
  public final FrameLayout removeImage;

  @NonNull
  public final ImageView stateImage;

  @NonNull
  public final RoundedImageView thumbImage;

  @NonNull
  public final MaterialCardView vCardView;

  private ItemPostAdThumbBinding(@NonNull FrameLayout rootView,
      @NonNull RoundProgressBar loadingProgress, @NonNull FrameLayout postThumbImage,
      @NonNull FrameLayout removeImage, @NonNull ImageView stateImage,
      @NonNull RoundedImageView thumbImage, @NonNull MaterialCardView vCardView) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.postThumbImage = postThumbImage;
    this.removeImage = removeImage;
    this.stateImage = stateImage;
    this.thumbImage = thumbImage;
    this.vCardView = vCardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_ad_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookup order is loadingProgress, remove_image, state_image, thumbImage, vCardView. A tree
   * lacking both state_image and vCardView produces a message naming state_image.
   */
  @NonNull
  public static ItemPostAdThumbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingProgress;
      RoundProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // Taken from the root by a cast rather than a lookup, after loadingProgress is checked. If
      // the root is not a FrameLayout and loadingProgress is missing, the missing-ID exception
      // comes first; otherwise the cast fails with ClassCastException.
      FrameLayout postThumbImage = (FrameLayout) rootView;

      id = R.id.remove_image;
      FrameLayout removeImage = ViewBindings.findChildViewById(rootView, id);
      if (removeImage == null) {
        break missingId;
      }

      id = R.id.state_image;
      ImageView stateImage = ViewBindings.findChildViewById(rootView, id);
      if (stateImage == null) {
        break missingId;
      }

      id = R.id.thumbImage;
      // The assignment casts the found view to RoundedImageView. A different class under
      // thumbImage throws ClassCastException instead of the missing-ID exception.
      RoundedImageView thumbImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbImage == null) {
        break missingId;
      }

      id = R.id.vCardView;
      MaterialCardView vCardView = ViewBindings.findChildViewById(rootView, id);
      if (vCardView == null) {
        break missingId;
      }

      return new ItemPostAdThumbBinding((FrameLayout) rootView, loadingProgress, postThumbImage,
          removeImage, stateImage, thumbImage, vCardView);
    }
    // id names the lookup that failed; the root cast never updates it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
