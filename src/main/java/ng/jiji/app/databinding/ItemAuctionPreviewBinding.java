/*
 * Gives typed access to the views of the item_auction_preview layout: a MaterialCardView, three
 * ImageViews and a plain View under a LinearLayout root. Every path ends in bind, which finds the
 * five required children by ID. It builds the binding only when all of them exist and otherwise
 * throws, naming the first missing ID.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemAuctionPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvSelected;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivPlayBackground;

  @NonNull
  public final ImageView ivPlayIcon;

  /**
   * Typed as plain View, so any view class with this ID satisfies the lookup.
   */
  @NonNull
  public final View vBackground;

  private ItemAuctionPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvSelected, @NonNull ImageView ivPhoto,
      @NonNull ImageView ivPlayBackground, @NonNull ImageView ivPlayIcon,
      @NonNull View vBackground) {
    this.rootView = rootView;
    this.cvSelected = cvSelected;
    this.ivPhoto = ivPhoto;
    this.ivPlayBackground = ivPlayBackground;
    this.ivPlayIcon = ivPlayIcon;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. The inflater never attaches; the addView below
    // does so when asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_auction_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionPreviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in this order, so with both ivPhoto and vBackground missing, ivPhoto is the
      // one named in the exception.
      id = R.id.cvSelected;
      MaterialCardView cvSelected = ViewBindings.findChildViewById(rootView, id);
      if (cvSelected == null) {
        break missingId;
      }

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

      // Reached only if all five lookups succeeded. The root must also be a LinearLayout, or the
      // cast throws a ClassCastException.
      return new ItemAuctionPreviewBinding((LinearLayout) rootView, cvSelected, ivPhoto,
          ivPlayBackground, ivPlayIcon, vBackground);
    }
    // A missing ivPlayIcon, for example, leaves id at R.id.ivPlayIcon and yields a message ending
    // in :id/ivPlayIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
