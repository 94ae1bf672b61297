/*
 * Gives typed access to the fragment_advert_gallery layout: a ViewPager2 gallery, a RecyclerView
 * of previews, and favorite and share icons. Every instance comes from bind, called directly or
 * through inflate. bind either finds all four views under a LinearLayout root or throws with the
 * name of the first one missing. The binding only holds references; it sets no adapters or
 * listeners on the pager or the list.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ng.jiji.app.R;

public final class FragmentAdvertGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as AppCompatImageView while ivShare is a plain ImageView, so the favorite icon in the
   * layout must be the AppCompat class for the typed assignment in bind to pass.
   */
  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RecyclerView rvPreviews;

  @NonNull
  public final ViewPager2 vpGallery;

  private FragmentAdvertGalleryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivFavorite, @NonNull ImageView ivShare,
      @NonNull RecyclerView rvPreviews, @NonNull ViewPager2 vpGallery) {
    this.rootView = rootView;
    this.ivFavorite = ivFavorite;
    this.ivShare = ivShare;
    this.rvPreviews = rvPreviews;
    this.vpGallery = vpGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvertGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvertGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_advert_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvertGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is ivFavorite, ivShare, rvPreviews, vpGallery, and id tracks the current one.
    // If rvPreviews is missing, the message names R.id.rvPreviews and vpGallery is never searched.
    missingId: {
      id = R.id.ivFavorite;
      AppCompatImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.rvPreviews;
      RecyclerView rvPreviews = ViewBindings.findChildViewById(rootView, id);
      if (rvPreviews == null) {
        break missingId;
      }

      id = R.id.vpGallery;
      ViewPager2 vpGallery = ViewBindings.findChildViewById(rootView, id);
      if (vpGallery == null) {
        break missingId;
      }

      return new FragmentAdvertGalleryBinding((LinearLayout) rootView, ivFavorite, ivShare,
          rvPreviews, vpGallery);
    }
    // Converts the failing numeric ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
