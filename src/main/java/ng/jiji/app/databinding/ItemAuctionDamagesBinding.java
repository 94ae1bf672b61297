/*
 * Binds a damages section whose LinearLayout root holds seven children: a FrameLayout flPhotos, an
 * image view ivExpand, a header LinearLayout llHeader, a RecyclerView rvPreviews, two text views
 * tvPosition and tvTitle, and a ViewPager2 vpPhotos. Both inflate overloads build the tree
 * detached, attach it when asked, and hand the root to bind. bind looks up the seven children in
 * field order and builds the binding only if all are present, so each field is a non-null
 * reference into the same view tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ng.jiji.app.R;

public final class ItemAuctionDamagesBinding implements ViewBinding {
  /**
   * bind casts the passed view to LinearLayout, so a layout with another top element fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is typed to match the class the layout declares under its id; findChildViewById
   * returns the view cast to that type, so a mismatched class fails with ClassCastException inside
   * bind.
   */
  @NonNull
  public final FrameLayout flPhotos;

  @NonNull
  public final AppCompatImageView ivExpand;

  /**
   * A child found by R.id.llHeader, separate from rootView, though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout llHeader;

  @NonNull
  public final RecyclerView rvPreviews;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpPhotos;

  private ItemAuctionDamagesBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flPhotos,
      @NonNull AppCompatImageView ivExpand, @NonNull LinearLayout llHeader,
      @NonNull RecyclerView rvPreviews, @NonNull TextView tvPosition, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpPhotos) {
    this.rootView = rootView;
    this.flPhotos = flPhotos;
    this.ivExpand = ivExpand;
    this.llHeader = llHeader;
    this.rvPreviews = rvPreviews;
    this.tvPosition = tvPosition;
    this.tvTitle = tvTitle;
    this.vpPhotos = vpPhotos;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionDamagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionDamagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the section root that bind expects.
    View root = inflater.inflate(R.layout.item_auction_damages, parent, false);
    // parent must be non-null when this is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionDamagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the constructor's argument order; the first null stops the search and leaves
    // id on that child.
    missingId: {
      id = R.id.flPhotos;
      FrameLayout flPhotos = ViewBindings.findChildViewById(rootView, id);
      if (flPhotos == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.llHeader;
      LinearLayout llHeader = ViewBindings.findChildViewById(rootView, id);
      if (llHeader == null) {
        break missingId;
      }

      id = R.id.rvPreviews;
      RecyclerView rvPreviews = ViewBindings.findChildViewById(rootView, id);
      if (rvPreviews == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpPhotos;
      ViewPager2 vpPhotos = ViewBindings.findChildViewById(rootView, id);
      if (vpPhotos == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned non-null views.
      return new ItemAuctionDamagesBinding((LinearLayout) rootView, flPhotos, ivExpand, llHeader,
          rvPreviews, tvPosition, tvTitle, vpPhotos);
    }
    // For example, if tvPosition were absent, the four lookups before it succeed, id holds
    // R.id.tvPosition, the message names it, and tvTitle and vpPhotos are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
