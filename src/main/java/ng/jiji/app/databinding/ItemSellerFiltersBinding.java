/*
 * Holds typed references to the views of the item_seller_filters layout: a LinearLayout root with
 * two AppCompatImageViews, two TextViews, two MaterialCardViews and a plain View. Callers either
 * inflate the layout through an inflate overload or hand an existing root to bind, and both paths
 * end in bind. bind looks up each required child by id and only then calls the private
 * constructor, so a returned instance has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemSellerFiltersBinding implements ViewBinding {
  /**
   * The root of the bound tree, exposed through getRoot; bind casts the given root to
   * LinearLayout, so any other root type fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivStyleGrid;

  @NonNull
  public final AppCompatImageView ivStyleList;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvSortFilter;

  @NonNull
  public final MaterialCardView vCategoryFilter;

  @NonNull
  public final MaterialCardView vSortFilter;

  @NonNull
  public final View vSpace;

  private ItemSellerFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivStyleGrid, @NonNull AppCompatImageView ivStyleList,
      @NonNull TextView tvCategory, @NonNull TextView tvSortFilter,
      @NonNull MaterialCardView vCategoryFilter, @NonNull MaterialCardView vSortFilter,
      @NonNull View vSpace) {
    this.rootView = rootView;
    this.ivStyleGrid = ivStyleGrid;
    this.ivStyleList = ivStyleList;
    this.tvCategory = tvCategory;
    this.tvSortFilter = tvSortFilter;
    this.vCategoryFilter = vCategoryFilter;
    this.vSortFilter = vSortFilter;
    this.vSpace = vSpace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSellerFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout parameters from a
    // container until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSellerFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters. Attaching is
    // left to addView below because inflating with attach set to true would return the parent
    // instead of the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.item_seller_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSellerFiltersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a missing view breaks to the throw with id still
    // naming that view. Lookups run in field order and only the first missing id is reported: with
    // both tvCategory and vSpace absent, the message names tvCategory.
    missingId: {
      id = R.id.ivStyleGrid;
      AppCompatImageView ivStyleGrid = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleGrid == null) {
        break missingId;
      }

      id = R.id.ivStyleList;
      AppCompatImageView ivStyleList = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleList == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvSortFilter;
      TextView tvSortFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvSortFilter == null) {
        break missingId;
      }

      id = R.id.vCategoryFilter;
      MaterialCardView vCategoryFilter = ViewBindings.findChildViewById(rootView, id);
      if (vCategoryFilter == null) {
        break missingId;
      }

      id = R.id.vSortFilter;
      MaterialCardView vSortFilter = ViewBindings.findChildViewById(rootView, id);
      if (vSortFilter == null) {
        break missingId;
      }

      id = R.id.vSpace;
      View vSpace = ViewBindings.findChildViewById(rootView, id);
      if (vSpace == null) {
        break missingId;
      }

      // Reached only after all seven lookups found a view; the cast to LinearLayout happens here,
      // after the lookups.
      return new ItemSellerFiltersBinding((LinearLayout) rootView, ivStyleGrid, ivStyleList,
          tvCategory, tvSortFilter, vCategoryFilter, vSortFilter, vSpace);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
