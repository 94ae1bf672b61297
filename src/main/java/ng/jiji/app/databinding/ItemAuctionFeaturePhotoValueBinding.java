/*
 * Binds the item_auction_feature_photo_value layout, a LinearLayout root holding a single
 * RetriableImageView. inflate builds the view tree, optionally attaches it, and passes it to bind.
 * bind looks up the one child by id and either returns the binding or throws a
 * NullPointerException with the resource name of the missing id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.imageloader.RetriableImageView;

public final class ItemAuctionFeaturePhotoValueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as RetriableImageView, so its own methods are callable without a cast.
   */
  @NonNull
  public final RetriableImageView imageView;

  private ItemAuctionFeaturePhotoValueBinding(@NonNull LinearLayout rootView,
      @NonNull RetriableImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionFeaturePhotoValueBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so there are no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionFeaturePhotoValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters; addView attaches the root, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_auction_feature_photo_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionFeaturePhotoValueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // There is only one required child, so a failure here always reports imageView.
      id = R.id.imageView;
      RetriableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise ClassCastException is
      // thrown instead of the missing-id error.
      return new ItemAuctionFeaturePhotoValueBinding((LinearLayout) rootView, imageView);
    }
    // Reached only when imageView was not found; the id is converted into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
