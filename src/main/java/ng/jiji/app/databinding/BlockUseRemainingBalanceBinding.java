/*
 * Binds the block_use_remaining_balance layout, a LinearLayout root with two Switches, two info
 * TextViews and three inner LinearLayouts. bind looks up the children one by one. The
 * remainingsContainer field is the root itself, so it needs no lookup and can never be reported
 * missing. Callers get the use_remaining_balance and use_cashback_balance switches and their
 * surrounding panels as typed fields.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class BlockUseRemainingBalanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cashbackBalanceInfo;

  @NonNull
  public final TextView remainingInfo;

  /**
   * Same object as rootView and getRoot(); bind assigns it from the root rather than searching for
   * it.
   */
  @NonNull
  public final LinearLayout remainingsContainer;

  @NonNull
  public final Switch useCashbackBalance;

  @NonNull
  public final LinearLayout useCashbackPanel;

  @NonNull
  public final LinearLayout usePackagesContainer;

  @NonNull
  public final Switch useRemainingBalance;

  @NonNull
  public final LinearLayout useRemainingPanel;

  private BlockUseRemainingBalanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cashbackBalanceInfo, @NonNull TextView remainingInfo,
      @NonNull LinearLayout remainingsContainer, @NonNull Switch useCashbackBalance,
      @NonNull LinearLayout useCashbackPanel, @NonNull LinearLayout usePackagesContainer,
      @NonNull Switch useRemainingBalance, @NonNull LinearLayout useRemainingPanel) {
    this.rootView = rootView;
    this.cashbackBalanceInfo = cashbackBalanceInfo;
    this.remainingInfo = remainingInfo;
    this.remainingsContainer = remainingsContainer;
    this.useCashbackBalance = useCashbackBalance;
    this.useCashbackPanel = useCashbackPanel;
    this.usePackagesContainer = usePackagesContainer;
    this.useRemainingBalance = useRemainingBalance;
    this.useRemainingPanel = useRemainingPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockUseRemainingBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockUseRemainingBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The explicit addView below does that, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.block_use_remaining_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockUseRemainingBalanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.cashback_balance_info;
      TextView cashbackBalanceInfo = ViewBindings.findChildViewById(rootView, id);
      if (cashbackBalanceInfo == null) {
        break missingId;
      }

      id = R.id.remaining_info;
      TextView remainingInfo = ViewBindings.findChildViewById(rootView, id);
      if (remainingInfo == null) {
        break missingId;
      }

      // This field is taken by casting rootView, with no lookup and no id assignment, so this step
      // cannot reach the missing-id path. A root that is not a LinearLayout fails here with a
      // ClassCastException.
      LinearLayout remainingsContainer = (LinearLayout) rootView;

      id = R.id.use_cashback_balance;
      // Declared as android.widget.Switch, so the element with this id must be that class or a
      // subclass. A different class fails with a ClassCastException at this assignment.
      Switch useCashbackBalance = ViewBindings.findChildViewById(rootView, id);
      if (useCashbackBalance == null) {
        break missingId;
      }

      id = R.id.use_cashback_panel;
      LinearLayout useCashbackPanel = ViewBindings.findChildViewById(rootView, id);
      if (useCashbackPanel == null) {
        break missingId;
      }

      id = R.id.use_packages_container;
      LinearLayout usePackagesContainer = ViewBindings.findChildViewById(rootView, id);
      if (usePackagesContainer == null) {
        break missingId;
      }

      id = R.id.use_remaining_balance;
      Switch useRemainingBalance = ViewBindings.findChildViewById(rootView, id);
      if (useRemainingBalance == null) {
        break missingId;
      }

      id = R.id.use_remaining_panel;
      LinearLayout useRemainingPanel = ViewBindings.findChildViewById(rootView, id);
      if (useRemainingPanel == null) {
        break missingId;
      }

      return new BlockUseRemainingBalanceBinding((LinearLayout) rootView, cashbackBalanceInfo,
          remainingInfo, remainingsContainer, useCashbackBalance, useCashbackPanel,
          usePackagesContainer, useRemainingBalance, useRemainingPanel);
    }
    // After a break, id holds the last id assigned. The check order is cashback_balance_info,
    // remaining_info, use_cashback_balance, use_cashback_panel, use_packages_container,
    // use_remaining_balance, use_remaining_panel. So with both remaining_info and
    // use_remaining_panel absent, the message names remaining_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
