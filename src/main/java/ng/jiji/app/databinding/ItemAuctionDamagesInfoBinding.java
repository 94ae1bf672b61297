/*
 * Gives typed access to the three views of the item_auction_damages_info layout, so callers don't
 * have to look them up again. Both inflate overloads load the layout and pass the new view tree to
 * bind. bind looks up each child by id and builds the binding only when all of them are found;
 * otherwise it throws and names the first id it could not find. The constructor is private, so
 * bind is the only way to get an instance, and every field is therefore non-null once a binding
 * exists.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemAuctionDamagesInfoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * LinearLayout so callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivExpand;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvDamagesInfoDescription;

  private ItemAuctionDamagesInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivExpand, @NonNull LinearLayout llTitle,
      @NonNull TextView tvDamagesInfoDescription) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.llTitle = llTitle;
    this.tvDamagesInfoDescription = tvDamagesInfoDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionDamagesInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionDamagesInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root;
    // attaching is always done by the explicit addView below. If attachToParent is true, parent
    // must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_auction_damages_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionDamagesInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each id is stored before its lookup, so when a break leaves the block, id still holds the
      // view that was not found. For example, if ivExpand is found but llTitle is absent, the
      // message names llTitle.
      id = R.id.ivExpand;
      AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tvDamagesInfoDescription;
      TextView tvDamagesInfoDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDamagesInfoDescription == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root type
      // fails here with ClassCastException.
      return new ItemAuctionDamagesInfoBinding((LinearLayout) rootView, ivExpand, llTitle,
          tvDamagesInfoDescription);
    }
    // Reached only through a break. getResourceName turns the integer id into its package:id/entry
    // name, which gives the message a readable view name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
