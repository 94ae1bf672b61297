/*
 * Binds the item_advert_details_stores layout: two cards, cvHide and cvShow, their labels tvHide
 * and tvShow, and the rvStores list. A caller gets a binding in one of two ways: by inflating
 * through inflate, which always ends in bind, or by calling bind on a view inflated elsewhere.
 * bind checks all five children in a fixed order and stops at the first one that is missing. Any
 * binding returned therefore holds a non-null reference in every field.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

/**
 * All fields are final and set once by the private constructor, so a binding always points at the
 * same views.
 */
public final class ItemAdvertDetailsStoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvHide;

  @NonNull
  public final MaterialCardView cvShow;

  @NonNull
  public final RecyclerView rvStores;

  @NonNull
  public final TextView tvHide;

  @NonNull
  public final TextView tvShow;

  private ItemAdvertDetailsStoresBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvHide, @NonNull MaterialCardView cvShow,
      @NonNull RecyclerView rvStores, @NonNull TextView tvHide, @NonNull TextView tvShow) {
    this.rootView = rootView;
    this.cvHide = cvHide;
    this.cvShow = cvShow;
    this.rvStores = rvStores;
    this.tvHide = tvHide;
    this.tvShow = tvShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout given to bind, which is this layout's root and never the parent.
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsStoresBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so inflate returns this layout's root and
    // not parent.
    View root = inflater.inflate(R.layout.item_advert_details_stores, parent, false);
    // parent may be null only while attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsStoresBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order cvHide, cvShow, rvStores, tvHide, tvShow. For example, if rvStores
    // and tvShow are both missing, the break happens with id equal to R.id.rvStores, and tvHide
    // and tvShow are never searched.
    missingId: {
      id = R.id.cvHide;
      MaterialCardView cvHide = ViewBindings.findChildViewById(rootView, id);
      if (cvHide == null) {
        break missingId;
      }

      id = R.id.cvShow;
      MaterialCardView cvShow = ViewBindings.findChildViewById(rootView, id);
      if (cvShow == null) {
        break missingId;
      }

      id = R.id.rvStores;
      RecyclerView rvStores = ViewBindings.findChildViewById(rootView, id);
      if (rvStores == null) {
        break missingId;
      }

      id = R.id.tvHide;
      TextView tvHide = ViewBindings.findChildViewById(rootView, id);
      if (tvHide == null) {
        break missingId;
      }

      id = R.id.tvShow;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout.
      return new ItemAdvertDetailsStoresBinding((LinearLayout) rootView, cvHide, cvShow, rvStores,
          tvHide, tvShow);
    }
    // Only the first missing ID is reported, so fixing it can expose the next one on the following
    // run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
