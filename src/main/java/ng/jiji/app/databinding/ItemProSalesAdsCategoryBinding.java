/*
 * Binds the layout item_pro_sales_ads_category: a LinearLayout root containing a ConstraintLayout,
 * an AppCompatImageView and three TextViews. The two inflate overloads produce the view tree and
 * hand its root to bind. bind looks up each of the five children once and either builds the
 * binding or throws naming the first absent id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemProSalesAdsCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child ConstraintLayout found by id; getRoot returns the outer LinearLayout, not this view.
   */
  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final TextView tvAttentionCount;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCount;

  private ItemProSalesAdsCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull AppCompatImageView ivImage,
      @NonNull TextView tvAttentionCount, @NonNull TextView tvCategory, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.ivImage = ivImage;
    this.tvAttentionCount = tvAttentionCount;
    this.tvCategory = tvCategory;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProSalesAdsCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProSalesAdsCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.item_pro_sales_ads_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProSalesAdsCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The checks run from clBackground to tvCount. If only tvAttentionCount is missing,
    // clBackground and ivImage are found, the break leaves id at R.id.tvAttentionCount, and the
    // rest are skipped.
    missingId: {
      id = R.id.clBackground;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.ivImage;
      AppCompatImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tvAttentionCount;
      TextView tvAttentionCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAttentionCount == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // Each argument was checked for null above; a root that is not a LinearLayout fails at this
      // cast.
      return new ItemProSalesAdsCategoryBinding((LinearLayout) rootView, clBackground, ivImage,
          tvAttentionCount, tvCategory, tvCount);
    }
    // Only reached through a break, so id always holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
