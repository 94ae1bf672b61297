/*
 * Binds the item_packages layout, whose root is a MaterialCardView containing a ChipGroup, a
 * ConstraintLayout and six TextViews. bind checks each child by ID. Unlike those children,
 * itemPackagesCvRoot is the root itself, cast rather than searched for, so it can never be
 * reported missing. As a result getRoot() and itemPackagesCvRoot return the same object. inflate
 * creates the tree without attaching it, optionally adds it to the parent, then binds.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;

import ng.jiji.app.R;

public final class ItemPackagesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ChipGroup itemPackagesCgPackages;

  @NonNull
  public final ConstraintLayout itemPackagesClBackground;

  /**
   * Same instance as rootView and getRoot(). There is one card here, not a nested one.
   */
  @NonNull
  public final MaterialCardView itemPackagesCvRoot;

  @NonNull
  public final TextView itemPackagesTvCurrency;

  @NonNull
  public final TextView itemPackagesTvPrice;

  @NonNull
  public final TextView itemPackagesTvPriceForItem;

  @NonNull
  public final TextView itemPackagesTvRecommendationText;

  @NonNull
  public final TextView itemPackagesTvSaleText;

  @NonNull
  public final TextView itemPackagesTvTitle;

  private ItemPackagesBinding(@NonNull MaterialCardView rootView,
      @NonNull ChipGroup itemPackagesCgPackages,
      @NonNull ConstraintLayout itemPackagesClBackground,
      @NonNull MaterialCardView itemPackagesCvRoot, @NonNull TextView itemPackagesTvCurrency,
      @NonNull TextView itemPackagesTvPrice, @NonNull TextView itemPackagesTvPriceForItem,
      @NonNull TextView itemPackagesTvRecommendationText, @NonNull TextView itemPackagesTvSaleText,
      @NonNull TextView itemPackagesTvTitle) {
    this.rootView = rootView;
    this.itemPackagesCgPackages = itemPackagesCgPackages;
    this.itemPackagesClBackground = itemPackagesClBackground;
    this.itemPackagesCvRoot = itemPackagesCvRoot;
    this.itemPackagesTvCurrency = itemPackagesTvCurrency;
    this.itemPackagesTvPrice = itemPackagesTvPrice;
    this.itemPackagesTvPriceForItem = itemPackagesTvPriceForItem;
    this.itemPackagesTvRecommendationText = itemPackagesTvRecommendationText;
    this.itemPackagesTvSaleText = itemPackagesTvSaleText;
    this.itemPackagesTvTitle = itemPackagesTvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lends layout params to the root even when attachToParent is false. Passing true with a
   * null parent fails at addView.
   */
  @NonNull
  public static ItemPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_packages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks run in this order: cg_packages, cl_background, then the six text views from currency to
   * title. The first one missing is named in the exception. Example: if item_packages_tv_price and
   * item_packages_tv_title are both absent, the message names item_packages_tv_price.
   */
  @NonNull
  public static ItemPackagesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_packages_cg_packages;
      ChipGroup itemPackagesCgPackages = ViewBindings.findChildViewById(rootView, id);
      if (itemPackagesCgPackages == null) {
        break missingId;
      }

      id = R.id.item_packages_cl_background;
      ConstraintLayout itemPackagesClBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemPackagesClBackground == null) {
        break missingId;
      }

      // This cast happens between lookups and leaves id unchanged. A root that is not a
      // MaterialCardView throws ClassCastException here, but only after the first two lookups have
      // succeeded.
      MaterialCardView itemPackagesCvRoot = (MaterialCardView) rootView;

      id = R.id.item_packages_tv_currency;
      TextView itemPackagesTvCurrency = ViewBindings.findChildViewById(rootView, id);
      if (itemPackagesTvCurrency == null) {
        break missingId;
      }

      id = R.id.item_packages_tv_price;
      TextView itemPackagesTvPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPackagesTvPrice == null) {
        break missingId;
      }

      id = R.id.item_packages_tv_price_for_item;
      TextView itemPackagesTvPriceForItem = ViewBindings.findChildViewById(rootView, id);
      if (itemPackagesTvPriceForItem == null) {
        break missingId;
      }

      id = R.id.item_packages_tv_recommendation_text;
      TextView itemPackagesTvRecommendationText = ViewBindings.findChildViewById(rootView, id);
      if (itemPackagesTvRecommendationText == null) {
        break missingId;
      }

      id = R.id.item_packages_tv_sale_text;
      TextView itemPackagesTvSaleText = ViewBindings.findChildViewById(rootView, id);
      if (itemPackagesTvSaleText == null) {
        break missingId;
      }

      id = R.id.item_packages_tv_title;
      TextView itemPackagesTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemPackagesTvTitle == null) {
        break missingId;
      }

      // rootView is cast a second time for the constructor, so the first and fourth arguments are
      // the same object.
      return new ItemPackagesBinding((MaterialCardView) rootView, itemPackagesCgPackages,
          itemPackagesClBackground, itemPackagesCvRoot, itemPackagesTvCurrency, itemPackagesTvPrice,
          itemPackagesTvPriceForItem, itemPackagesTvRecommendationText, itemPackagesTvSaleText,
          itemPackagesTvTitle);
    }
    // Reached only through a break, with id set to the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
