/*
 * Binds the recharge balance layout: a LinearLayout root with three MaterialButtons, a
 * RecyclerView and a header TextView, all required. Either inflate overload builds the tree from
 * R.layout.fragment_recharge_balance and passes it to bind. bind looks the five views up in a
 * fixed order and calls the private constructor only once all are found. A missing view ends the
 * lookup early and raises a NullPointerException carrying that view's resource name, so no binding
 * with null fields can be created.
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
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class FragmentRechargeBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bRechargeBalance;

  @NonNull
  public final MaterialButton bRechargeCars45ViaBank;

  @NonNull
  public final MaterialButton bRechargeViaBank;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvHeader;

  private FragmentRechargeBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bRechargeBalance, @NonNull MaterialButton bRechargeCars45ViaBank,
      @NonNull MaterialButton bRechargeViaBank, @NonNull RecyclerView rvList,
      @NonNull TextView tvHeader) {
    this.rootView = rootView;
    this.bRechargeBalance = bRechargeBalance;
    this.bRechargeCars45ViaBank = bRechargeCars45ViaBank;
    this.bRechargeViaBank = bRechargeViaBank;
    this.rvList = rvList;
    this.tvHeader = tvHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRechargeBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root is returned detached and without layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRechargeBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is forced to false so inflate returns the root itself. Attaching, when asked for, is
    // done by the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_recharge_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRechargeBalanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run in the order written, and only the first missing one is reported. For example,
      // if both bRechargeViaBank and tvHeader are absent, the message names bRechargeViaBank.
      id = R.id.bRechargeBalance;
      MaterialButton bRechargeBalance = ViewBindings.findChildViewById(rootView, id);
      if (bRechargeBalance == null) {
        break missingId;
      }

      id = R.id.bRechargeCars45ViaBank;
      MaterialButton bRechargeCars45ViaBank = ViewBindings.findChildViewById(rootView, id);
      if (bRechargeCars45ViaBank == null) {
        break missingId;
      }

      id = R.id.bRechargeViaBank;
      MaterialButton bRechargeViaBank = ViewBindings.findChildViewById(rootView, id);
      if (bRechargeViaBank == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      // Reached only with all five views non-null, which keeps the @NonNull promises on the public
      // fields; the root must be a LinearLayout for the cast.
      return new FragmentRechargeBalanceBinding((LinearLayout) rootView, bRechargeBalance,
          bRechargeCars45ViaBank, bRechargeViaBank, rvList, tvHeader);
    }
    // id still holds the ID whose lookup failed, because each step assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
