/*
 * Wraps the auction photos item layout: it inflates the layout or takes a root that is already
 * inflated, finds its nine required child views by id, and keeps them in final fields for callers
 * to use. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor, so an instance only exists once every view has been found. A missing view stops
 * binding with a NullPointerException that names the resource, instead of returning a partly
 * filled object.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;
import ng.jiji.imageloader.RetriableImageView;

import org.jetbrains.annotations.Contract;

public final class ItemAuctionPhotosBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout expandableContent;

  @NonNull
  public final RetriableImageView imageView;

  @NonNull
  public final AppCompatImageView ivExpand;

  @NonNull
  public final MaterialCardView nextThumb;

  @NonNull
  public final MaterialCardView prevThumb;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final TextView thumbIndexLabel;

  @NonNull
  public final RecyclerView thumbsRecyclerView;

  @NonNull
  public final LinearLayout vHeader;

  /**
   * Stores views that bind has already resolved, without checking them again, so the non-null
   * guarantee on the public fields comes from bind's lookups.
   */
  private ItemAuctionPhotosBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout expandableContent, @NonNull RetriableImageView imageView,
      @NonNull AppCompatImageView ivExpand, @NonNull MaterialCardView nextThumb,
      @NonNull MaterialCardView prevThumb, @NonNull TextView sectionTitle,
      @NonNull TextView thumbIndexLabel, @NonNull RecyclerView thumbsRecyclerView,
      @NonNull LinearLayout vHeader) {
    this.rootView = rootView;
    this.expandableContent = expandableContent;
    this.imageView = imageView;
    this.ivExpand = ivExpand;
    this.nextThumb = nextThumb;
    this.prevThumb = prevThumb;
    this.sectionTitle = sectionTitle;
    this.thumbIndexLabel = thumbIndexLabel;
    this.thumbsRecyclerView = thumbsRecyclerView;
    this.vHeader = vHeader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemAuctionPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container, and the caller
    // must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  @Contract("_, _, _ -> new")
  public static ItemAuctionPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attaching, so the parent still supplies layout params,
    // while the explicit addView below does the actual attaching.
    View root = inflater.inflate(R.layout.item_auction_photos, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemAuctionPhotosBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it still names the view that
    // was not found.
    int id;
    // The lookups run in a fixed order, and the first null breaks out of the block, which skips
    // the return. For example, if expandableContent is found but imageView is not, id stays at
    // R.id.imageView, and the exception below names that view.
    missingId: {
      id = R.id.expandableContent;
      ConstraintLayout expandableContent = ViewBindings.findChildViewById(rootView, id);
      if (expandableContent == null) {
        break missingId;
      }

      id = R.id.imageView;
      RetriableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.nextThumb;
      MaterialCardView nextThumb = ViewBindings.findChildViewById(rootView, id);
      if (nextThumb == null) {
        break missingId;
      }

      id = R.id.prevThumb;
      MaterialCardView prevThumb = ViewBindings.findChildViewById(rootView, id);
      if (prevThumb == null) {
        break missingId;
      }

      id = R.id.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = R.id.thumbIndexLabel;
      TextView thumbIndexLabel = ViewBindings.findChildViewById(rootView, id);
      if (thumbIndexLabel == null) {
        break missingId;
      }

      id = R.id.thumbsRecyclerView;
      RecyclerView thumbsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (thumbsRecyclerView == null) {
        break missingId;
      }

      id = R.id.vHeader;
      LinearLayout vHeader = ViewBindings.findChildViewById(rootView, id);
      if (vHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the view passed in is not a FrameLayout.
      return new ItemAuctionPhotosBinding((FrameLayout) rootView, expandableContent, imageView,
          ivExpand, nextThumb, prevThumb, sectionTitle, thumbIndexLabel, thumbsRecyclerView,
          vHeader);
    }
    // Turns the numeric id into its resource name, so the error message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
