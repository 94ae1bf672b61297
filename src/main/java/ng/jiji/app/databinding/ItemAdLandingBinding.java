/*
 * Binds an ad card layout to typed references for its image, photo count, price, title, video
 * indicator, viewed label and card container. The inflate overloads build the tree and delegate to
 * bind. bind checks each of the seven ids in declaration order before the private constructor
 * runs. If any view is absent it throws instead of returning, so every public field of a returned
 * binding is non-null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.imageloader.RetriableImageView;

public final class ItemAdLandingBinding implements ViewBinding {
  /**
   * The same view object that bind received. The layout root must be a FrameLayout, or the
   * constructor call in bind throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The declared type RetriableImageView must match the layout's class at adImage. A plain
   * ImageView there would fail the cast during binding.
   */
  @NonNull
  public final RetriableImageView adImage;

  @NonNull
  public final TextView adPhotosCount;

  @NonNull
  public final TextView adPrice;

  @NonNull
  public final TextView adTitle;

  @NonNull
  public final ImageView adVideoCount;

  @NonNull
  public final TextView adViewed;

  @NonNull
  public final CardView cardView;

  /**
   * Private, and reached only after all seven lookups succeed.
   */
  private ItemAdLandingBinding(@NonNull FrameLayout rootView, @NonNull RetriableImageView adImage,
      @NonNull TextView adPhotosCount, @NonNull TextView adPrice, @NonNull TextView adTitle,
      @NonNull ImageView adVideoCount, @NonNull TextView adViewed, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.adImage = adImage;
    this.adPhotosCount = adPhotosCount;
    this.adPrice = adPrice;
    this.adTitle = adTitle;
    this.adVideoCount = adVideoCount;
    this.adViewed = adViewed;
    this.cardView = cardView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdLandingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so parent serves only for layout parameters. When
    // attachToParent is true, the explicit addView requires a non-null parent.
    View root = inflater.inflate(R.layout.item_ad_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdLandingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The first lookup that returns null breaks out with its id already stored, and later lookups
    // are skipped.
    missingId: {
      id = R.id.adImage;
      RetriableImageView adImage = ViewBindings.findChildViewById(rootView, id);
      if (adImage == null) {
        break missingId;
      }

      id = R.id.adPhotosCount;
      TextView adPhotosCount = ViewBindings.findChildViewById(rootView, id);
      if (adPhotosCount == null) {
        break missingId;
      }

      id = R.id.adPrice;
      TextView adPrice = ViewBindings.findChildViewById(rootView, id);
      if (adPrice == null) {
        break missingId;
      }

      id = R.id.adTitle;
      TextView adTitle = ViewBindings.findChildViewById(rootView, id);
      if (adTitle == null) {
        break missingId;
      }

      id = R.id.adVideoCount;
      ImageView adVideoCount = ViewBindings.findChildViewById(rootView, id);
      if (adVideoCount == null) {
        break missingId;
      }

      id = R.id.adViewed;
      TextView adViewed = ViewBindings.findChildViewById(rootView, id);
      if (adViewed == null) {
        break missingId;
      }

      // The resource id is card_view while the field is cardView. Renaming the id in the layout
      // removes R.id.card_view, and this line must change with it.
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      // Argument order matches the constructor. Four TextView arguments share a type, so a swap
      // would compile unnoticed.
      return new ItemAdLandingBinding((FrameLayout) rootView, adImage, adPhotosCount, adPrice,
          adTitle, adVideoCount, adViewed, cardView);
    }
    // Turns the id into its package:id/entry name, for example package:id/adPrice, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
