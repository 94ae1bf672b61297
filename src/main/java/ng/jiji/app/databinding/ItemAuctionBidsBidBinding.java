/*
 * Binds a single bid row: four text views for amount, time, title and bidder, plus a plain View
 * vSplitter, under a LinearLayout root. The inflate overloads inflate the layout detached,
 * optionally add it to a parent, and hand it to bind. bind checks the five children in a fixed
 * order and only then builds the binding, so every field is non-null.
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

import ng.jiji.app.R;

public final class ItemAuctionBidsBidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBidAmount;

  @NonNull
  public final TextView tvBidTime;

  @NonNull
  public final TextView tvBidTitle;

  @NonNull
  public final TextView tvBidder;

  /**
   * Typed as plain View, so bind accepts any view class the layout places under this id.
   */
  @NonNull
  public final View vSplitter;

  /**
   * Arguments come only from bind, each already checked for null.
   */
  private ItemAuctionBidsBidBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBidAmount,
      @NonNull TextView tvBidTime, @NonNull TextView tvBidTitle, @NonNull TextView tvBidder,
      @NonNull View vSplitter) {
    this.rootView = rootView;
    this.tvBidAmount = tvBidAmount;
    this.tvBidTime = tvBidTime;
    this.tvBidTitle = tvBidTitle;
    this.tvBidder = tvBidder;
    this.vSplitter = vSplitter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionBidsBidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionBidsBidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the row; when attachToParent is true, parent
    // must be non-null for the addView call.
    View root = inflater.inflate(R.layout.item_auction_bids_bid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionBidsBidBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The search runs amount, time, title, bidder, splitter; the first null stops it and leaves id
    // on that view.
    missingId: {
      id = R.id.tvBidAmount;
      TextView tvBidAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvBidAmount == null) {
        break missingId;
      }

      id = R.id.tvBidTime;
      TextView tvBidTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBidTime == null) {
        break missingId;
      }

      id = R.id.tvBidTitle;
      TextView tvBidTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBidTitle == null) {
        break missingId;
      }

      id = R.id.tvBidder;
      TextView tvBidder = ViewBindings.findChildViewById(rootView, id);
      if (tvBidder == null) {
        break missingId;
      }

      id = R.id.vSplitter;
      View vSplitter = ViewBindings.findChildViewById(rootView, id);
      if (vSplitter == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout.
      return new ItemAuctionBidsBidBinding((LinearLayout) rootView, tvBidAmount, tvBidTime,
          tvBidTitle, tvBidder, vSplitter);
    }
    // For example, if tvBidder were absent, three lookups succeed, the message names tvBidder, and
    // vSplitter is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
