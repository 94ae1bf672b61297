/*
 * Gives typed access to the views of the item_auction_place_bid layout, including the app's own
 * AuctionBidView and SemiCircleArcProgressBar. inflate creates the LinearLayout-rooted tree and
 * hands it to bind. bind resolves the six required children in a fixed order and throws on the
 * first one missing, so a returned binding has every field set.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.ui.auctions.AuctionBidView;
import ng.jiji.app.ui.view.SemiCircleArcProgressBar;

public final class ItemAuctionPlaceBidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Field names follow the IDs in camel case, so this field comes from the ID auction_bid_view and
   * quickBidLabel comes from quick_bid_label.
   */
  @NonNull
  public final AuctionBidView auctionBidView;

  @NonNull
  public final LinearLayout llProbability;

  @NonNull
  public final TextView quickBidLabel;

  @NonNull
  public final SemiCircleArcProgressBar scProbabilityProgress;

  @NonNull
  public final AppCompatTextView tvProbabilityPercent;

  @NonNull
  public final AppCompatTextView tvProbabilityText;

  private ItemAuctionPlaceBidBinding(@NonNull LinearLayout rootView,
      @NonNull AuctionBidView auctionBidView, @NonNull LinearLayout llProbability,
      @NonNull TextView quickBidLabel, @NonNull SemiCircleArcProgressBar scProbabilityProgress,
      @NonNull AppCompatTextView tvProbabilityPercent,
      @NonNull AppCompatTextView tvProbabilityText) {
    this.rootView = rootView;
    this.auctionBidView = auctionBidView;
    this.llProbability = llProbability;
    this.quickBidLabel = quickBidLabel;
    this.scProbabilityProgress = scProbabilityProgress;
    this.tvProbabilityPercent = tvProbabilityPercent;
    this.tvProbabilityText = tvProbabilityText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes are dropped and the view is returned
   * unattached.
   */
  @NonNull
  public static ItemAuctionPlaceBidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionPlaceBidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the view is added to parent by
    // hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_auction_place_bid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionPlaceBidBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Error messages use resource names, not field names, so a missing bid view is reported as
      // an ID ending in :id/auction_bid_view.
      id = R.id.auction_bid_view;
      AuctionBidView auctionBidView = ViewBindings.findChildViewById(rootView, id);
      if (auctionBidView == null) {
        break missingId;
      }

      id = R.id.llProbability;
      LinearLayout llProbability = ViewBindings.findChildViewById(rootView, id);
      if (llProbability == null) {
        break missingId;
      }

      id = R.id.quick_bid_label;
      TextView quickBidLabel = ViewBindings.findChildViewById(rootView, id);
      if (quickBidLabel == null) {
        break missingId;
      }

      id = R.id.scProbabilityProgress;
      // The generic lookup result is assigned to the declared type, so a view with this ID of
      // another class fails with a ClassCastException instead of the missing-view error.
      SemiCircleArcProgressBar scProbabilityProgress = ViewBindings.findChildViewById(rootView, id);
      if (scProbabilityProgress == null) {
        break missingId;
      }

      id = R.id.tvProbabilityPercent;
      AppCompatTextView tvProbabilityPercent = ViewBindings.findChildViewById(rootView, id);
      if (tvProbabilityPercent == null) {
        break missingId;
      }

      id = R.id.tvProbabilityText;
      AppCompatTextView tvProbabilityText = ViewBindings.findChildViewById(rootView, id);
      if (tvProbabilityText == null) {
        break missingId;
      }

      return new ItemAuctionPlaceBidBinding((LinearLayout) rootView, auctionBidView, llProbability,
          quickBidLabel, scProbabilityProgress, tvProbabilityPercent, tvProbabilityText);
    }
    // id holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
