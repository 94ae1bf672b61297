/*
 * Maps the item_balance_history layout, a ConstraintLayout with four text views and one image,
 * onto typed fields. Both inflate methods end in bind. bind finds the five children by id in a
 * fixed order and throws on the first absent one. Only after that does it wrap the root, so a
 * returned binding has every field non-null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemBalanceHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balanceHistoryItemAmount;

  @NonNull
  public final TextView balanceHistoryItemDate;

  @NonNull
  public final TextView balanceHistoryItemDescription;

  @NonNull
  public final ImageView balanceHistoryItemImg;

  @NonNull
  public final TextView balanceHistoryItemTitle;

  private ItemBalanceHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView balanceHistoryItemAmount, @NonNull TextView balanceHistoryItemDate,
      @NonNull TextView balanceHistoryItemDescription, @NonNull ImageView balanceHistoryItemImg,
      @NonNull TextView balanceHistoryItemTitle) {
    this.rootView = rootView;
    this.balanceHistoryItemAmount = balanceHistoryItemAmount;
    this.balanceHistoryItemDate = balanceHistoryItemDate;
    this.balanceHistoryItemDescription = balanceHistoryItemDescription;
    this.balanceHistoryItemImg = balanceHistoryItemImg;
    this.balanceHistoryItemTitle = balanceHistoryItemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBalanceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the layout_ attributes on the root in the XML
    // are dropped; no parent is there to turn them into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBalanceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself rather than the
    // parent, and bind needs that root. The optional addView below does the attaching.
    View root = inflater.inflate(R.layout.item_balance_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBalanceHistoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.balance_history_item_amount;
      // Each lookup searches the descendants of rootView and returns null when no view has this
      // id; the check turns that null into a break.
      TextView balanceHistoryItemAmount = ViewBindings.findChildViewById(rootView, id);
      if (balanceHistoryItemAmount == null) {
        break missingId;
      }

      id = R.id.balance_history_item_date;
      TextView balanceHistoryItemDate = ViewBindings.findChildViewById(rootView, id);
      if (balanceHistoryItemDate == null) {
        break missingId;
      }

      id = R.id.balance_history_item_description;
      TextView balanceHistoryItemDescription = ViewBindings.findChildViewById(rootView, id);
      if (balanceHistoryItemDescription == null) {
        break missingId;
      }

      id = R.id.balance_history_item_img;
      // If the view with this id is not an ImageView, the lookup's cast throws ClassCastException
      // before the null check runs.
      ImageView balanceHistoryItemImg = ViewBindings.findChildViewById(rootView, id);
      if (balanceHistoryItemImg == null) {
        break missingId;
      }

      id = R.id.balance_history_item_title;
      TextView balanceHistoryItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceHistoryItemTitle == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout is the last step. A layout whose root has another
      // type fails here with ClassCastException.
      return new ItemBalanceHistoryBinding((ConstraintLayout) rootView, balanceHistoryItemAmount,
          balanceHistoryItemDate, balanceHistoryItemDescription, balanceHistoryItemImg,
          balanceHistoryItemTitle);
    }
    // Only a break reaches this line, so id names the first missing child. If both date and title
    // are absent, the message names balance_history_item_date, because date is looked up earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
