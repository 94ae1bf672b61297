/*
 * Gives typed access to the bPlaceBid button and ivPreview image of the
 * item_gallery_buttons_auction layout. Both inflate overloads build the tree and route it through
 * bind, which finds the two children and only then constructs the binding.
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
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class ItemGalleryButtonsAuctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bPlaceBid;

  @NonNull
  public final ImageView ivPreview;

  private ItemGalleryButtonsAuctionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bPlaceBid, @NonNull ImageView ivPreview) {
    this.rootView = rootView;
    this.bPlaceBid = bPlaceBid;
    this.ivPreview = ivPreview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryButtonsAuctionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryButtonsAuctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_gallery_buttons_auction, parent, false);
    // addView is called on parent, so parent must not be null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryButtonsAuctionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // bPlaceBid is checked first, then ivPreview. Whichever lookup returns null first breaks out
    // with id still set to it, so getResourceName below turns that id into the readable name used
    // in the NullPointerException.
    missingId: {
      id = R.id.bPlaceBid;
      MaterialButton bPlaceBid = ViewBindings.findChildViewById(rootView, id);
      if (bPlaceBid == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      return new ItemGalleryButtonsAuctionBinding((LinearLayout) rootView, bPlaceBid, ivPreview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
