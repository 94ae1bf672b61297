/*
 * Binds the fragment_auction_gallery layout: a ViewPager2 gallery, a RecyclerView of previews and
 * a text label, all under a LinearLayout root. Instances come only from bind, which inflate calls
 * after creating the tree. bind never returns a partly filled binding: either all three views are
 * found, or it throws with the name of the first missing view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ng.jiji.app.R;

public final class FragmentAuctionGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPreviews;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final ViewPager2 vpGallery;

  /**
   * Private, so every field is set once from views that bind has already checked. The fields are
   * final and never change afterwards.
   */
  private FragmentAuctionGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvPreviews, @NonNull TextView tvLabel, @NonNull ViewPager2 vpGallery) {
    this.rootView = rootView;
    this.rvPreviews = rvPreviews;
    this.tvLabel = tvLabel;
    this.vpGallery = vpGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate with a null parent and attachToParent false, leaving the root detached.
   */
  @NonNull
  public static FragmentAuctionGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the parent must be non-null, since the addView below is called
    // on it.
    View root = inflater.inflate(R.layout.fragment_auction_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Order is rvPreviews, tvLabel, vpGallery. For example, a layout missing only tvLabel fails
    // after two lookups, and the message names R.id.tvLabel.
    missingId: {
      id = R.id.rvPreviews;
      RecyclerView rvPreviews = ViewBindings.findChildViewById(rootView, id);
      if (rvPreviews == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.vpGallery;
      ViewPager2 vpGallery = ViewBindings.findChildViewById(rootView, id);
      if (vpGallery == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the root must be a LinearLayout for this
      // cast to succeed.
      return new FragmentAuctionGalleryBinding((LinearLayout) rootView, rvPreviews, tvLabel,
          vpGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
