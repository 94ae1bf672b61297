/*
 * Binds the fourteen required views of the item_advert_details_seller_opinion layout, a mix of
 * buttons, a card, images, containers and text views, into public final fields under a
 * LinearLayout root. Instances come only from bind, reached directly or through inflate. bind
 * resolves each id in declared order and builds the binding only when every view is found. The
 * first missing view ends binding with an exception carrying its resource name, so no instance is
 * ever partly filled.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemAdvertDetailsSellerOpinionBinding implements ViewBinding {
  /**
   * Private and final. getRoot returns it unchanged, and it is the same view object bind received,
   * cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bLike;

  @NonNull
  public final MaterialButton bReplies;

  @NonNull
  public final MaterialButton bReply;

  @NonNull
  public final MaterialCardView cvMore;

  @NonNull
  public final ImageView ivLikesCount;

  @NonNull
  public final ImageView ivRating;

  @NonNull
  public final LinearLayout llImages;

  @NonNull
  public final LinearLayout llReplies;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvImages;

  @NonNull
  public final TextView tvLikesCount;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ImageView vAvatar;

  /**
   * Every argument has already been checked for null in bind, which is the only caller.
   */
  private ItemAdvertDetailsSellerOpinionBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bLike, @NonNull MaterialButton bReplies,
      @NonNull MaterialButton bReply, @NonNull MaterialCardView cvMore,
      @NonNull ImageView ivLikesCount, @NonNull ImageView ivRating, @NonNull LinearLayout llImages,
      @NonNull LinearLayout llReplies, @NonNull TextView tvDate, @NonNull TextView tvImages,
      @NonNull TextView tvLikesCount, @NonNull TextView tvMessage, @NonNull TextView tvName,
      @NonNull ImageView vAvatar) {
    this.rootView = rootView;
    this.bLike = bLike;
    this.bReplies = bReplies;
    this.bReply = bReply;
    this.cvMore = cvMore;
    this.ivLikesCount = ivLikesCount;
    this.ivRating = ivRating;
    this.llImages = llImages;
    this.llReplies = llReplies;
    this.tvDate = tvDate;
    this.tvImages = tvImages;
    this.tvLikesCount = tvLikesCount;
    this.tvMessage = tvMessage;
    this.tvName = tvName;
    this.vAvatar = vAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsSellerOpinionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root comes back detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsSellerOpinionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false during inflation and done by hand below. When attachToParent is true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_advert_details_seller_opinion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsSellerOpinionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed check breaks out with id still set to the id just tried. With bLike, bReplies
    // and bReply found but cvMore missing, id equals R.id.cvMore and the ten later lookups are
    // skipped.
    missingId: {
      id = R.id.bLike;
      MaterialButton bLike = ViewBindings.findChildViewById(rootView, id);
      if (bLike == null) {
        break missingId;
      }

      id = R.id.bReplies;
      MaterialButton bReplies = ViewBindings.findChildViewById(rootView, id);
      if (bReplies == null) {
        break missingId;
      }

      id = R.id.bReply;
      MaterialButton bReply = ViewBindings.findChildViewById(rootView, id);
      if (bReply == null) {
        break missingId;
      }

      id = R.id.cvMore;
      MaterialCardView cvMore = ViewBindings.findChildViewById(rootView, id);
      if (cvMore == null) {
        break missingId;
      }

      id = R.id.ivLikesCount;
      ImageView ivLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (ivLikesCount == null) {
        break missingId;
      }

      id = R.id.ivRating;
      ImageView ivRating = ViewBindings.findChildViewById(rootView, id);
      if (ivRating == null) {
        break missingId;
      }

      id = R.id.llImages;
      LinearLayout llImages = ViewBindings.findChildViewById(rootView, id);
      if (llImages == null) {
        break missingId;
      }

      id = R.id.llReplies;
      LinearLayout llReplies = ViewBindings.findChildViewById(rootView, id);
      if (llReplies == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvImages;
      TextView tvImages = ViewBindings.findChildViewById(rootView, id);
      if (tvImages == null) {
        break missingId;
      }

      id = R.id.tvLikesCount;
      TextView tvLikesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvLikesCount == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // vAvatar is the last check, so passing it means all fourteen views exist.
      id = R.id.vAvatar;
      ImageView vAvatar = ViewBindings.findChildViewById(rootView, id);
      if (vAvatar == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if the root view is some other type.
      return new ItemAdvertDetailsSellerOpinionBinding((LinearLayout) rootView, bLike, bReplies,
          bReply, cvMore, ivLikesCount, ivRating, llImages, llReplies, tvDate, tvImages,
          tvLikesCount, tvMessage, tvName, vAvatar);
    }
    // getResourceName maps the integer id to its resource name so the message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
