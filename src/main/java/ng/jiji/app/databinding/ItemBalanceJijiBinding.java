/*
 * Gives typed access to a LinearLayout item with two MaterialButtons and a TextView. Inflation
 * feeds bind, which checks the three children in declaration order. bind either returns a holder
 * with all of them or throws a NullPointerException naming the first absent id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class ItemBalanceJijiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bRecharge;

  @NonNull
  public final MaterialButton bWithdraw;

  @NonNull
  public final TextView tvBalanceAmount;

  private ItemBalanceJijiBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bRecharge,
      @NonNull MaterialButton bWithdraw, @NonNull TextView tvBalanceAmount) {
    this.rootView = rootView;
    this.bRecharge = bRecharge;
    this.bWithdraw = bWithdraw;
    this.tvBalanceAmount = tvBalanceAmount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalanceJijiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceJijiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; attachment happens only through the addView call
    // below, and both paths hand the same root to bind.
    View root = inflater.inflate(R.layout.item_balance_jiji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceJijiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run bRecharge, then bWithdraw, then tvBalanceAmount; this order fixes which id is
    // reported when more than one view is absent.
    missingId: {
      id = R.id.bRecharge;
      MaterialButton bRecharge = ViewBindings.findChildViewById(rootView, id);
      if (bRecharge == null) {
        break missingId;
      }

      id = R.id.bWithdraw;
      MaterialButton bWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (bWithdraw == null) {
        break missingId;
      }

      id = R.id.tvBalanceAmount;
      TextView tvBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAmount == null) {
        break missingId;
      }

      return new ItemBalanceJijiBinding((LinearLayout) rootView, bRecharge, bWithdraw,
          tvBalanceAmount);
    }
    // Only the break path reaches this line, so id is always the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
