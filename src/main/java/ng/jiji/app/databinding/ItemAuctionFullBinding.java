/*
 * Binds the item_auction_full layout: nineteen child views under a LinearLayout root, including
 * Material buttons, Material cards, an AuctionTimerView, image views, text views and plain Views.
 * Both inflate overloads finish in bind. bind looks up the children strictly in declaration order
 * under one labelled block and breaks on the first null, so exactly one missing id is reported per
 * failure. Only after all nineteen lookups succeed does bind call the private constructor, so
 * callers never see a partially bound instance and every public field is non-null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public final class ItemAuctionFullBinding implements ViewBinding {
  /**
   * Not found by id; bind casts the view it was given and getRoot returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Both buttons are typed as MaterialButton, so Material-specific styling calls need no cast. The
   * binding sets no click listeners; callers attach their own.
   */
  @NonNull
  public final MaterialButton bBid;

  @NonNull
  public final MaterialButton bNotifyMe;

  @NonNull
  public final ImageView ivAuctionImage;

  @NonNull
  public final ImageView ivHighestBid;

  @NonNull
  public final ImageView ivTimer;

  /**
   * Typed as FrameLayout; children placed in it stack on top of each other.
   */
  @NonNull
  public final FrameLayout lBids;

  @NonNull
  public final TextView tvAttributes;

  @NonNull
  public final TextView tvBidStatus;

  @NonNull
  public final TextView tvBidsCount;

  @NonNull
  public final TextView tvHighestBid;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * vAuction, vBidsCount and vWatching are declared as plain View, so only base View operations
   * are available through these fields.
   */
  @NonNull
  public final View vAuction;

  /**
   * The three status areas are MaterialCardView instances, so card properties such as stroke and
   * background colour can be changed directly.
   */
  @NonNull
  public final MaterialCardView vBidStatus;

  @NonNull
  public final View vBidsCount;

  @NonNull
  public final MaterialCardView vHighestBid;

  @NonNull
  public final MaterialCardView vStatus;

  /**
   * Held with its own AuctionTimerView type, so its methods are reachable without a cast; the
   * binding itself never calls them.
   */
  @NonNull
  public final AuctionTimerView vTimer;

  @NonNull
  public final View vWatching;

  /**
   * Private and called only from bind, which passes it nineteen children that have already been
   * checked for null, plus the cast root.
   */
  private ItemAuctionFullBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bBid,
      @NonNull MaterialButton bNotifyMe, @NonNull ImageView ivAuctionImage,
      @NonNull ImageView ivHighestBid, @NonNull ImageView ivTimer, @NonNull FrameLayout lBids,
      @NonNull TextView tvAttributes, @NonNull TextView tvBidStatus, @NonNull TextView tvBidsCount,
      @NonNull TextView tvHighestBid, @NonNull TextView tvStatus, @NonNull TextView tvTitle,
      @NonNull View vAuction, @NonNull MaterialCardView vBidStatus, @NonNull View vBidsCount,
      @NonNull MaterialCardView vHighestBid, @NonNull MaterialCardView vStatus,
      @NonNull AuctionTimerView vTimer, @NonNull View vWatching) {
    this.rootView = rootView;
    this.bBid = bBid;
    this.bNotifyMe = bNotifyMe;
    this.ivAuctionImage = ivAuctionImage;
    this.ivHighestBid = ivHighestBid;
    this.ivTimer = ivTimer;
    this.lBids = lBids;
    this.tvAttributes = tvAttributes;
    this.tvBidStatus = tvBidStatus;
    this.tvBidsCount = tvBidsCount;
    this.tvHighestBid = tvHighestBid;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
    this.vAuction = vAuction;
    this.vBidStatus = vBidStatus;
    this.vBidsCount = vBidsCount;
    this.vHighestBid = vHighestBid;
    this.vStatus = vStatus;
    this.vTimer = vTimer;
    this.vWatching = vWatching;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionFullBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container layout parameters and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attachment happens through addView, so a
    // true attachToParent with a null parent fails at that call.
    View root = inflater.inflate(R.layout.item_auction_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionFullBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The first lookup sets id before searching, as every later step does. When a break happens,
      // id therefore still holds the view that was not found.
      id = R.id.bBid;
      MaterialButton bBid = ViewBindings.findChildViewById(rootView, id);
      if (bBid == null) {
        break missingId;
      }

      id = R.id.bNotifyMe;
      MaterialButton bNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (bNotifyMe == null) {
        break missingId;
      }

      id = R.id.ivAuctionImage;
      ImageView ivAuctionImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAuctionImage == null) {
        break missingId;
      }

      id = R.id.ivHighestBid;
      ImageView ivHighestBid = ViewBindings.findChildViewById(rootView, id);
      if (ivHighestBid == null) {
        break missingId;
      }

      id = R.id.ivTimer;
      ImageView ivTimer = ViewBindings.findChildViewById(rootView, id);
      if (ivTimer == null) {
        break missingId;
      }

      id = R.id.lBids;
      FrameLayout lBids = ViewBindings.findChildViewById(rootView, id);
      if (lBids == null) {
        break missingId;
      }

      id = R.id.tvAttributes;
      TextView tvAttributes = ViewBindings.findChildViewById(rootView, id);
      if (tvAttributes == null) {
        break missingId;
      }

      id = R.id.tvBidStatus;
      TextView tvBidStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvBidStatus == null) {
        break missingId;
      }

      id = R.id.tvBidsCount;
      TextView tvBidsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBidsCount == null) {
        break missingId;
      }

      id = R.id.tvHighestBid;
      TextView tvHighestBid = ViewBindings.findChildViewById(rootView, id);
      if (tvHighestBid == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vAuction;
      View vAuction = ViewBindings.findChildViewById(rootView, id);
      if (vAuction == null) {
        break missingId;
      }

      id = R.id.vBidStatus;
      MaterialCardView vBidStatus = ViewBindings.findChildViewById(rootView, id);
      if (vBidStatus == null) {
        break missingId;
      }

      id = R.id.vBidsCount;
      View vBidsCount = ViewBindings.findChildViewById(rootView, id);
      if (vBidsCount == null) {
        break missingId;
      }

      id = R.id.vHighestBid;
      MaterialCardView vHighestBid = ViewBindings.findChildViewById(rootView, id);
      if (vHighestBid == null) {
        break missingId;
      }

      id = R.id.vStatus;
      MaterialCardView vStatus = ViewBindings.findChildViewById(rootView, id);
      if (vStatus == null) {
        break missingId;
      }

      id = R.id.vTimer;
      AuctionTimerView vTimer = ViewBindings.findChildViewById(rootView, id);
      if (vTimer == null) {
        break missingId;
      }

      // Last of the nineteen lookups. If it fails after the eighteen before it succeeded, the
      // message names vWatching; if an earlier one failed, this line never runs.
      id = R.id.vWatching;
      View vWatching = ViewBindings.findChildViewById(rootView, id);
      if (vWatching == null) {
        break missingId;
      }

      // All nineteen references are non-null at this point. The cast requires the layout's root
      // element to be a LinearLayout and otherwise throws ClassCastException.
      return new ItemAuctionFullBinding((LinearLayout) rootView, bBid, bNotifyMe, ivAuctionImage,
          ivHighestBid, ivTimer, lBids, tvAttributes, tvBidStatus, tvBidsCount, tvHighestBid,
          tvStatus, tvTitle, vAuction, vBidStatus, vBidsCount, vHighestBid, vStatus, vTimer,
          vWatching);
    }
    // Reached only through a break. getResourceName turns the recorded integer id into a readable
    // package:id/entry name for the NullPointerException text, so only the first missing view
    // appears even when several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
