/*
 * Gives typed access to a LinearLayout item with a TextInputEditText, a TextInputLayout, a
 * SelectButtonView and a plain View. Inflation ends in bind, which resolves etPrice, tilPrice,
 * vQuantity and vRemove in order. bind either returns a holder with all four or throws a
 * NullPointerException naming the first missing one.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class ItemBulkPricesBulkPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etPrice;

  @NonNull
  public final TextInputLayout tilPrice;

  @NonNull
  public final SelectButtonView vQuantity;

  /**
   * This field is typed only as View, so callers get generic View operations such as click
   * listeners and visibility.
   */
  @NonNull
  public final View vRemove;

  private ItemBulkPricesBulkPriceBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etPrice, @NonNull TextInputLayout tilPrice,
      @NonNull SelectButtonView vQuantity, @NonNull View vRemove) {
    this.rootView = rootView;
    this.etPrice = etPrice;
    this.tilPrice = tilPrice;
    this.vQuantity = vQuantity;
    this.vRemove = vRemove;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBulkPricesBulkPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBulkPricesBulkPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the real parent with attach false gives the root layout params derived from parent,
    // while attachment stays under attachToParent.
    View root = inflater.inflate(R.layout.item_bulk_prices_bulk_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBulkPricesBulkPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.etPrice;
      TextInputEditText etPrice = ViewBindings.findChildViewById(rootView, id);
      if (etPrice == null) {
        break missingId;
      }

      id = R.id.tilPrice;
      TextInputLayout tilPrice = ViewBindings.findChildViewById(rootView, id);
      if (tilPrice == null) {
        break missingId;
      }

      id = R.id.vQuantity;
      // The generic lookup result is cast to SelectButtonView on assignment; if the id belongs to
      // a different view class, this fails with ClassCastException instead of yielding null.
      SelectButtonView vQuantity = ViewBindings.findChildViewById(rootView, id);
      if (vQuantity == null) {
        break missingId;
      }

      id = R.id.vRemove;
      View vRemove = ViewBindings.findChildViewById(rootView, id);
      if (vRemove == null) {
        break missingId;
      }

      return new ItemBulkPricesBulkPriceBinding((LinearLayout) rootView, etPrice, tilPrice,
          vQuantity, vRemove);
    }
    // id here is the last one assigned before the break, for instance R.id.vQuantity when etPrice
    // and tilPrice were found but vQuantity was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
