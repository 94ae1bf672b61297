/*
 * Binds a bids block whose LinearLayout root holds a LinearLayout llBids, a RecyclerView rvBids
 * and three text views: tvBidders, tvBids and tvShowBids. Callers inflate through either inflate
 * overload or pass an existing root to bind. bind resolves all five children in field order and
 * returns an instance only when every one exists, so no field is ever null.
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

import ng.jiji.app.R;

public final class ItemAuctionBidsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate child found by R.id.llBids, not the root, even though both are LinearLayouts.
   */
  @NonNull
  public final LinearLayout llBids;

  @NonNull
  public final RecyclerView rvBids;

  @NonNull
  public final TextView tvBidders;

  @NonNull
  public final TextView tvBids;

  @NonNull
  public final TextView tvShowBids;

  private ItemAuctionBidsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llBids,
      @NonNull RecyclerView rvBids, @NonNull TextView tvBidders, @NonNull TextView tvBids,
      @NonNull TextView tvShowBids) {
    this.rootView = rootView;
    this.llBids = llBids;
    this.rvBids = rvBids;
    this.tvBidders = tvBidders;
    this.tvBids = tvBids;
    this.tvShowBids = tvShowBids;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionBidsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionBidsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind receives it rather than parent.
    View root = inflater.inflate(R.layout.item_auction_bids, parent, false);
    // When true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionBidsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each assignment to id comes before its lookup, so the error names the first child that is
    // absent.
    missingId: {
      id = R.id.llBids;
      LinearLayout llBids = ViewBindings.findChildViewById(rootView, id);
      if (llBids == null) {
        break missingId;
      }

      id = R.id.rvBids;
      RecyclerView rvBids = ViewBindings.findChildViewById(rootView, id);
      if (rvBids == null) {
        break missingId;
      }

      id = R.id.tvBidders;
      TextView tvBidders = ViewBindings.findChildViewById(rootView, id);
      if (tvBidders == null) {
        break missingId;
      }

      id = R.id.tvBids;
      TextView tvBids = ViewBindings.findChildViewById(rootView, id);
      if (tvBids == null) {
        break missingId;
      }

      id = R.id.tvShowBids;
      TextView tvShowBids = ViewBindings.findChildViewById(rootView, id);
      if (tvShowBids == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout, or it throws
      // ClassCastException.
      return new ItemAuctionBidsBinding((LinearLayout) rootView, llBids, rvBids, tvBidders, tvBids,
          tvShowBids);
    }
    // For example, if rvBids were missing, llBids is found, id holds R.id.rvBids, and the message
    // reports that name; the three text views are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
