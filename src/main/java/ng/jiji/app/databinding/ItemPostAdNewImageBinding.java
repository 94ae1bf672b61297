/*
 * Binds item_post_ad_new_image, a FrameLayout root containing a MaterialCardView with ID
 * vNewImage. The root is exposed twice, as getRoot() and as postAdNewImage, and both are the same
 * object. inflate creates the tree and passes it to bind, which throws if vNewImage is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemPostAdNewImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout postAdNewImage;

  @NonNull
  public final MaterialCardView vNewImage;

  private ItemPostAdNewImageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout postAdNewImage, @NonNull MaterialCardView vNewImage) {
    this.rootView = rootView;
    this.postAdNewImage = postAdNewImage;
    this.vNewImage = vNewImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdNewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdNewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_ad_new_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdNewImageBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup. A root of another type therefore throws
    // ClassCastException before vNewImage is checked.
    FrameLayout postAdNewImage = (FrameLayout) rootView;

    int id;
    missingId: {
      // vNewImage is the only required child, so a failure here always names vNewImage.
      id = R.id.vNewImage;
      MaterialCardView vNewImage = ViewBindings.findChildViewById(rootView, id);
      if (vNewImage == null) {
        break missingId;
      }

      return new ItemPostAdNewImageBinding((FrameLayout) rootView, postAdNewImage, vNewImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
