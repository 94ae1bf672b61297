/*
 * Holds typed references to a LinearLayout item with two MaterialButtons, an ImageView and two
 * TextViews. Both inflate overloads produce the view tree and funnel it into bind. bind must
 * resolve all five children before the constructor runs, so a holder never exists with a missing
 * field. getRoot hands the root to whatever container shows it, and the public final fields stay
 * fixed for the holder's lifetime.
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
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class ItemBalanceCars45Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bRecharge;

  @NonNull
  public final MaterialButton bWithdraw;

  @NonNull
  public final ImageView ivBalance;

  @NonNull
  public final TextView tvBalanceAmount;

  @NonNull
  public final TextView tvBalanceDetails;

  /**
   * The constructor is private, so every instance comes from bind, which guarantees each argument
   * was found in rootView's tree.
   */
  private ItemBalanceCars45Binding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bRecharge, @NonNull MaterialButton bWithdraw,
      @NonNull ImageView ivBalance, @NonNull TextView tvBalanceAmount,
      @NonNull TextView tvBalanceDetails) {
    this.rootView = rootView;
    this.bRecharge = bRecharge;
    this.bWithdraw = bWithdraw;
    this.ivBalance = ivBalance;
    this.tvBalanceAmount = tvBalanceAmount;
    this.tvBalanceDetails = tvBalanceDetails;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalanceCars45Binding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached view, with no parent and no attach; it is the same as
    // calling the three-argument overload with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceCars45Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_balance_cars45, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceCars45Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block is a single exit for all five failed lookups. If bRecharge and bWithdraw
    // are present but ivBalance is missing, the break leaves id at R.id.ivBalance and the code
    // after the block reports it.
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

      id = R.id.ivBalance;
      ImageView ivBalance = ViewBindings.findChildViewById(rootView, id);
      if (ivBalance == null) {
        break missingId;
      }

      id = R.id.tvBalanceAmount;
      TextView tvBalanceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceAmount == null) {
        break missingId;
      }

      id = R.id.tvBalanceDetails;
      TextView tvBalanceDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceDetails == null) {
        break missingId;
      }

      return new ItemBalanceCars45Binding((LinearLayout) rootView, bRecharge, bWithdraw, ivBalance,
          tvBalanceAmount, tvBalanceDetails);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
