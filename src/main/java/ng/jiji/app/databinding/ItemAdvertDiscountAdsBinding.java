/*
 * Binds the item_advert_discount_ads layout: a checkbox, an advert-package badge made of a card,
 * an icon and two texts, a photo with a WhatsApp icon, a discount block, price and old-price
 * texts, photo and video counters, labels, a title and a vNotAvailable view. inflate builds the
 * tree and passes its root to bind. bind resolves all eighteen children in a fixed order and stops
 * at the first missing one. A constructed binding therefore has every field non-null. Because bind
 * searches the tree once per child, each call does eighteen lookups; keeping a binding for a view
 * is cheaper than calling bind on it again.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

/**
 * All nineteen references are set once by the private constructor and never change.
 */
public final class ItemAdvertDiscountAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  @NonNull
  public final MaterialCardView cvAdvertPackage;

  /**
   * flRoot is a FrameLayout child found by ID; it is not the binding's root, which getRoot returns
   * as a LinearLayout.
   */
  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivAdvertPackage;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final ImageView ivWhatsapp;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final TextView tvAdvertPackage;

  @NonNull
  public final TextView tvAdvertPackageCount;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvLabels;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPhotos;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVideo;

  /**
   * Typed as plain View, so the layout may use any view class for this ID, but only View methods
   * are available without a cast.
   */
  @NonNull
  public final View vNotAvailable;

  /**
   * Many parameters share the TextView type, so arguments passed in the wrong order would still
   * compile yet assign views to the wrong fields; the order in bind's call must match this
   * signature.
   */
  private ItemAdvertDiscountAdsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbCheck,
      @NonNull MaterialCardView cvAdvertPackage, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivAdvertPackage, @NonNull ImageView ivPhoto, @NonNull ImageView ivWhatsapp,
      @NonNull LinearLayout llBackground, @NonNull LinearLayout llDiscount,
      @NonNull TextView tvAdvertPackage, @NonNull TextView tvAdvertPackageCount,
      @NonNull TextView tvDiscount, @NonNull TextView tvLabels, @NonNull TextView tvOldPrice,
      @NonNull TextView tvPhotos, @NonNull TextView tvPrice, @NonNull TextView tvTitle,
      @NonNull TextView tvVideo, @NonNull View vNotAvailable) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.cvAdvertPackage = cvAdvertPackage;
    this.flRoot = flRoot;
    this.ivAdvertPackage = ivAdvertPackage;
    this.ivPhoto = ivPhoto;
    this.ivWhatsapp = ivWhatsapp;
    this.llBackground = llBackground;
    this.llDiscount = llDiscount;
    this.tvAdvertPackage = tvAdvertPackage;
    this.tvAdvertPackageCount = tvAdvertPackageCount;
    this.tvDiscount = tvDiscount;
    this.tvLabels = tvLabels;
    this.tvOldPrice = tvOldPrice;
    this.tvPhotos = tvPhotos;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
    this.tvVideo = tvVideo;
    this.vNotAvailable = vNotAvailable;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outer LinearLayout, not flRoot or llBackground.
    return rootView;
  }

  @NonNull
  public static ItemAdvertDiscountAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDiscountAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so that the returned View is this layout's root; a non-null parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.item_advert_discount_ads, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDiscountAdsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups follow the field order, from cbCheck through vNotAvailable, and each stores its ID
    // in id before searching. For example, if tvOldPrice and tvVideo are both absent, the thirteen
    // lookups before tvOldPrice succeed, the break leaves id equal to R.id.tvOldPrice, and the
    // remaining lookups never run.
    missingId: {
      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.cvAdvertPackage;
      MaterialCardView cvAdvertPackage = ViewBindings.findChildViewById(rootView, id);
      if (cvAdvertPackage == null) {
        break missingId;
      }

      id = R.id.flRoot;
      // If the view with this ID is not a FrameLayout, the assignment fails with a
      // ClassCastException rather than returning null.
      FrameLayout flRoot = ViewBindings.findChildViewById(rootView, id);
      if (flRoot == null) {
        break missingId;
      }

      id = R.id.ivAdvertPackage;
      ImageView ivAdvertPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivAdvertPackage == null) {
        break missingId;
      }

      id = R.id.ivPhoto;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.ivWhatsapp;
      ImageView ivWhatsapp = ViewBindings.findChildViewById(rootView, id);
      if (ivWhatsapp == null) {
        break missingId;
      }

      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.llDiscount;
      LinearLayout llDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llDiscount == null) {
        break missingId;
      }

      id = R.id.tvAdvertPackage;
      TextView tvAdvertPackage = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertPackage == null) {
        break missingId;
      }

      id = R.id.tvAdvertPackageCount;
      TextView tvAdvertPackageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAdvertPackageCount == null) {
        break missingId;
      }

      id = R.id.tvDiscount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tvLabels;
      TextView tvLabels = ViewBindings.findChildViewById(rootView, id);
      if (tvLabels == null) {
        break missingId;
      }

      id = R.id.tvOldPrice;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tvPhotos;
      TextView tvPhotos = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotos == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvVideo;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      id = R.id.vNotAvailable;
      // Any view class satisfies this lookup, since the variable is typed View.
      View vNotAvailable = ViewBindings.findChildViewById(rootView, id);
      if (vNotAvailable == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups returned non-null views.
      return new ItemAdvertDiscountAdsBinding((LinearLayout) rootView, cbCheck, cvAdvertPackage,
          flRoot, ivAdvertPackage, ivPhoto, ivWhatsapp, llBackground, llDiscount, tvAdvertPackage,
          tvAdvertPackageCount, tvDiscount, tvLabels, tvOldPrice, tvPhotos, tvPrice, tvTitle,
          tvVideo, vNotAvailable);
    }
    // Only one missing ID is reported per call, even when several views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
