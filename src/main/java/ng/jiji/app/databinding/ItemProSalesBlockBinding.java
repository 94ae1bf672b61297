/*
 * Binds the nine named child views of the item_pro_sales_block layout to public final fields so
 * code that fills the block can use them directly. Control flows from inflate, which builds the
 * tree under an optional parent, into bind, which looks up each id in turn and builds the object
 * only when all nine exist. The binding keeps no state beyond these references, so each instance
 * is tied to the one view tree it was built from.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

/**
 * Instances come only from bind, since the constructor is private, and both inflate overloads also
 * end in bind.
 */
public final class ItemProSalesBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvBackground;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llAction;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvAlert;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSecondValueDisplay;

  @NonNull
  public final TextView tvValueDisplay;

  /**
   * Stores references only; no check happens here because bind has already confirmed that each
   * view exists.
   */
  private ItemProSalesBlockBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvBackground, @NonNull AppCompatImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llAction, @NonNull TextView tvAction,
      @NonNull TextView tvAlert, @NonNull TextView tvLabel, @NonNull TextView tvSecondValueDisplay,
      @NonNull TextView tvValueDisplay) {
    this.rootView = rootView;
    this.cvBackground = cvBackground;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.llAction = llAction;
    this.tvAction = tvAction;
    this.tvAlert = tvAlert;
    this.tvLabel = tvLabel;
    this.tvSecondValueDisplay = tvSecondValueDisplay;
    this.tvValueDisplay = tvValueDisplay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProSalesBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProSalesBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pro_sales_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup runs in field order and stops at the first absent id; for example, if the layout
   * lacks tvAlert, cvBackground through tvAction are found, id is left at R.id.tvAlert and the
   * exception names that id, while tvLabel and the later views are never searched.
   */
  @NonNull
  public static ItemProSalesBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.cvBackground;
      MaterialCardView cvBackground = ViewBindings.findChildViewById(rootView, id);
      if (cvBackground == null) {
        break missingId;
      }

      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llAction;
      LinearLayout llAction = ViewBindings.findChildViewById(rootView, id);
      if (llAction == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvAlert;
      TextView tvAlert = ViewBindings.findChildViewById(rootView, id);
      if (tvAlert == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvSecondValueDisplay;
      TextView tvSecondValueDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondValueDisplay == null) {
        break missingId;
      }

      id = R.id.tvValueDisplay;
      TextView tvValueDisplay = ViewBindings.findChildViewById(rootView, id);
      if (tvValueDisplay == null) {
        break missingId;
      }

      // The cast assumes the root of the layout is a LinearLayout; a different root type would
      // fail here with a ClassCastException even when every child is present.
      return new ItemProSalesBlockBinding((LinearLayout) rootView, cvBackground, ivArrow, ivIcon,
          llAction, tvAction, tvAlert, tvLabel, tvSecondValueDisplay, tvValueDisplay);
    }
    // Reached only through a break, so id holds the resource id of the lookup that failed, and
    // getResourceName turns it into a readable name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
