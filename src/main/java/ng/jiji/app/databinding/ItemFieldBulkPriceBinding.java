/*
 * Binds the LinearLayout root of R.layout.item_field_bulk_price to twelve children: an ImageView,
 * two nested LinearLayouts, seven TextViews, a MaterialCardView and a SelectButtonView. inflate
 * builds the tree, and bind looks up every id in declaration order. bind builds an instance only
 * if all twelve are found, so there is never a partially filled binding. The public final fields
 * are set once by the private constructor and are never null afterwards.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class ItemFieldBulkPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  /**
   * The layout has ids llValue2 and llValue3 only; no llValue1 field exists in this binding.
   */
  @NonNull
  public final LinearLayout llValue2;

  @NonNull
  public final LinearLayout llValue3;

  /**
   * tvPrice1 through tvPrice3 and tvSize1 through tvSize3 are six separate lookups of the same
   * type. Each field matches only the id of the same name.
   */
  @NonNull
  public final TextView tvPrice1;

  @NonNull
  public final TextView tvPrice2;

  @NonNull
  public final TextView tvPrice3;

  @NonNull
  public final TextView tvPriceError;

  @NonNull
  public final TextView tvSize1;

  @NonNull
  public final TextView tvSize2;

  @NonNull
  public final TextView tvSize3;

  @NonNull
  public final MaterialCardView vBulkPrices;

  /**
   * SelectButtonView is a view type defined in this app; the binding only stores the reference.
   */
  @NonNull
  public final SelectButtonView vSelect;

  /**
   * Seven arguments share the TextView type, so swapping, for example, tvPrice2 and tvSize2
   * compiles silently. Any change to this parameter order must be mirrored in bind's constructor
   * call.
   */
  private ItemFieldBulkPriceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEdit,
      @NonNull LinearLayout llValue2, @NonNull LinearLayout llValue3, @NonNull TextView tvPrice1,
      @NonNull TextView tvPrice2, @NonNull TextView tvPrice3, @NonNull TextView tvPriceError,
      @NonNull TextView tvSize1, @NonNull TextView tvSize2, @NonNull TextView tvSize3,
      @NonNull MaterialCardView vBulkPrices, @NonNull SelectButtonView vSelect) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.llValue2 = llValue2;
    this.llValue3 = llValue3;
    this.tvPrice1 = tvPrice1;
    this.tvPrice2 = tvPrice2;
    this.tvPrice3 = tvPrice3;
    this.tvPriceError = tvPriceError;
    this.tvSize1 = tvSize1;
    this.tvSize2 = tvSize2;
    this.tvSize3 = tvSize3;
    this.vBulkPrices = vBulkPrices;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldBulkPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldBulkPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached and added manually so that bind receives the inflated
    // LinearLayout and not the parent. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.item_field_bulk_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldBulkPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks to the shared exit with id naming that view. If tvSize3 and
    // vSelect were both absent, the loop stops at tvSize3, the message names R.id.tvSize3, and the
    // nine views already found are discarded.
    missingId: {
      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.llValue2;
      LinearLayout llValue2 = ViewBindings.findChildViewById(rootView, id);
      if (llValue2 == null) {
        break missingId;
      }

      id = R.id.llValue3;
      LinearLayout llValue3 = ViewBindings.findChildViewById(rootView, id);
      if (llValue3 == null) {
        break missingId;
      }

      id = R.id.tvPrice1;
      TextView tvPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice1 == null) {
        break missingId;
      }

      id = R.id.tvPrice2;
      TextView tvPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice2 == null) {
        break missingId;
      }

      id = R.id.tvPrice3;
      TextView tvPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice3 == null) {
        break missingId;
      }

      id = R.id.tvPriceError;
      TextView tvPriceError = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceError == null) {
        break missingId;
      }

      id = R.id.tvSize1;
      TextView tvSize1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize1 == null) {
        break missingId;
      }

      id = R.id.tvSize2;
      TextView tvSize2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize2 == null) {
        break missingId;
      }

      id = R.id.tvSize3;
      TextView tvSize3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSize3 == null) {
        break missingId;
      }

      id = R.id.vBulkPrices;
      // findChildViewById is generic, so a view under this id that is not a MaterialCardView fails
      // with ClassCastException at this assignment.
      MaterialCardView vBulkPrices = ViewBindings.findChildViewById(rootView, id);
      if (vBulkPrices == null) {
        break missingId;
      }

      id = R.id.vSelect;
      SelectButtonView vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // The cast to LinearLayout throws ClassCastException if bind was given a root of another
      // type.
      return new ItemFieldBulkPriceBinding((LinearLayout) rootView, ivEdit, llValue2, llValue3,
          tvPrice1, tvPrice2, tvPrice3, tvPriceError, tvSize1, tvSize2, tvSize3, vBulkPrices,
          vSelect);
    }
    // Reached only through a break, so id is the first missing one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
