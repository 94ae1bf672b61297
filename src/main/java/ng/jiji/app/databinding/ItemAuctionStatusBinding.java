/*
 * Gives typed access to the views of the item_auction_status layout, among them a MaterialButton,
 * a MaterialCardView and the app's AuctionTimerView under a LinearLayout root. inflate builds the
 * tree and delegates to bind, which checks all seven required children in turn. A binding is
 * returned only when every one is found, so callers can use the fields without null checks.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;
import ng.jiji.app.ui.auctions.AuctionTimerView;

public final class ItemAuctionStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bNotifyMe;

  /**
   * This field comes from the ID highest_bid, and yourBidLabel comes from your_bid_label;
   * exceptions report those resource names.
   */
  @NonNull
  public final TextView highestBid;

  @NonNull
  public final LinearLayout llAuctionBid;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final MaterialCardView vStatus;

  @NonNull
  public final AuctionTimerView vTimer;

  @NonNull
  public final TextView yourBidLabel;

  private ItemAuctionStatusBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bNotifyMe, @NonNull TextView highestBid,
      @NonNull LinearLayout llAuctionBid, @NonNull TextView tvStatus,
      @NonNull MaterialCardView vStatus, @NonNull AuctionTimerView vTimer,
      @NonNull TextView yourBidLabel) {
    this.rootView = rootView;
    this.bNotifyMe = bNotifyMe;
    this.highestBid = highestBid;
    this.llAuctionBid = llAuctionBid;
    this.tvStatus = tvStatus;
    this.vStatus = vStatus;
    this.vTimer = vTimer;
    this.yourBidLabel = yourBidLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from the layout's layout_
   * attributes and stays unattached.
   */
  @NonNull
  public static ItemAuctionStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops LayoutInflater from attaching. Attachment is done by the addView call
    // below, after which bind may still throw with the view already in parent.
    View root = inflater.inflate(R.layout.item_auction_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block turns each null lookup into a jump to the throw below, bypassing the
    // constructor call.
    missingId: {
      id = R.id.bNotifyMe;
      MaterialButton bNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (bNotifyMe == null) {
        break missingId;
      }

      id = R.id.highest_bid;
      TextView highestBid = ViewBindings.findChildViewById(rootView, id);
      if (highestBid == null) {
        break missingId;
      }

      id = R.id.llAuctionBid;
      LinearLayout llAuctionBid = ViewBindings.findChildViewById(rootView, id);
      if (llAuctionBid == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.vStatus;
      MaterialCardView vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      id = R.id.vTimer;
      // A view with ID vTimer that is not an AuctionTimerView fails here with a ClassCastException
      // on assignment.
      AuctionTimerView vTimer = ViewBindings.findChildViewById(rootView, id);
      if (vTimer == null) {
        break missingId;
      }

      id = R.id.your_bid_label;
      TextView yourBidLabel = ViewBindings.findChildViewById(rootView, id);
      if (yourBidLabel == null) {
        break missingId;
      }

      return new ItemAuctionStatusBinding((LinearLayout) rootView, bNotifyMe, highestBid,
          llAuctionBid, tvStatus, vStatus, vTimer, yourBidLabel);
    }
    // With tvStatus missing, the three earlier lookups pass and id is R.id.tvStatus. The message
    // then ends with that ID's resource name, one ending in :id/tvStatus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
