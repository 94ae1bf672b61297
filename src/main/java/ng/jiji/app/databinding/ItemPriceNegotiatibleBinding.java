/*
 * Binds the layout item_price_negotiatible, a LinearLayout root holding a RadioGroup and three
 * RadioButtons named rbYes, rbNo and rbNotSure. bind resolves all four along one shared lookup
 * path and fails on the first absent id, so every field of a returned binding is a live view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemPriceNegotiatibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbNo;

  @NonNull
  public final RadioButton rbNotSure;

  @NonNull
  public final RadioButton rbYes;

  /**
   * The group is bound separately from its buttons. bind does not check that the buttons sit
   * inside it, only that each id exists below the root.
   */
  @NonNull
  public final RadioGroup rgVariants;

  private ItemPriceNegotiatibleBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbNo,
      @NonNull RadioButton rbNotSure, @NonNull RadioButton rbYes, @NonNull RadioGroup rgVariants) {
    this.rootView = rootView;
    this.rbNo = rbNo;
    this.rbNotSure = rbNotSure;
    this.rbYes = rbYes;
    this.rgVariants = rgVariants;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPriceNegotiatibleBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPriceNegotiatibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_price_negotiatible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPriceNegotiatibleBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order is rbNo, rbNotSure, rbYes, then rgVariants, which decides which id the error
    // names when more than one is missing.
    missingId: {
      id = R.id.rbNo;
      RadioButton rbNo = ViewBindings.findChildViewById(rootView, id);
      if (rbNo == null) {
        break missingId;
      }

      id = R.id.rbNotSure;
      RadioButton rbNotSure = ViewBindings.findChildViewById(rootView, id);
      if (rbNotSure == null) {
        break missingId;
      }

      id = R.id.rbYes;
      RadioButton rbYes = ViewBindings.findChildViewById(rootView, id);
      if (rbYes == null) {
        break missingId;
      }

      id = R.id.rgVariants;
      RadioGroup rgVariants = ViewBindings.findChildViewById(rootView, id);
      if (rgVariants == null) {
        break missingId;
      }

      return new ItemPriceNegotiatibleBinding((LinearLayout) rootView, rbNo, rbNotSure, rbYes,
          rgVariants);
    }
    // For a missing rbYes, for example, id still equals R.id.rbYes here, and getResourceName
    // yields its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
