/*
 * Gives typed access to the views of the item_auction_market_price layout: a LinearLayout root
 * with seven required children, namely two LinearLayouts, two ImageViews and three TextViews.
 * Callers get an instance from inflate or bind. inflate creates the tree and then delegates to
 * bind, which resolves every child before the private constructor runs.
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

import ng.jiji.app.R;

public final class ItemAuctionMarketPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Child fields are final and set once in the constructor, which only bind calls, so each binding
   * keeps the references it was built with.
   */
  @NonNull
  public final ImageView ivMarketPriceInfo;

  @NonNull
  public final ImageView ivSpeedOfSaleInfo;

  @NonNull
  public final LinearLayout llMarketPrice;

  @NonNull
  public final LinearLayout llSpeedOfSale;

  @NonNull
  public final TextView tvMarketPrice;

  @NonNull
  public final TextView tvSpeedOfSale;

  @NonNull
  public final TextView tvViewCars;

  private ItemAuctionMarketPriceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMarketPriceInfo, @NonNull ImageView ivSpeedOfSaleInfo,
      @NonNull LinearLayout llMarketPrice, @NonNull LinearLayout llSpeedOfSale,
      @NonNull TextView tvMarketPrice, @NonNull TextView tvSpeedOfSale,
      @NonNull TextView tvViewCars) {
    this.rootView = rootView;
    this.ivMarketPriceInfo = ivMarketPriceInfo;
    this.ivSpeedOfSaleInfo = ivSpeedOfSaleInfo;
    this.llMarketPrice = llMarketPrice;
    this.llSpeedOfSale = llSpeedOfSale;
    this.tvMarketPrice = tvMarketPrice;
    this.tvSpeedOfSale = tvSpeedOfSale;
    this.tvViewCars = tvViewCars;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate with no parent and no attaching, which leaves layout params to the
   * caller.
   */
  @NonNull
  public static ItemAuctionMarketPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionMarketPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps LayoutInflater from attaching, while the parent still supplies
    // layout params. Attachment, if asked for, happens next through addView on that parent.
    View root = inflater.inflate(R.layout.item_auction_market_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionMarketPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is overwritten before every lookup, so when a lookup returns null and the break fires,
      // id names the view that was not found.
      id = R.id.ivMarketPriceInfo;
      ImageView ivMarketPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivMarketPriceInfo == null) {
        break missingId;
      }

      id = R.id.ivSpeedOfSaleInfo;
      ImageView ivSpeedOfSaleInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeedOfSaleInfo == null) {
        break missingId;
      }

      id = R.id.llMarketPrice;
      LinearLayout llMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (llMarketPrice == null) {
        break missingId;
      }

      id = R.id.llSpeedOfSale;
      LinearLayout llSpeedOfSale = ViewBindings.findChildViewById(rootView, id);
      if (llSpeedOfSale == null) {
        break missingId;
      }

      id = R.id.tvMarketPrice;
      TextView tvMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketPrice == null) {
        break missingId;
      }

      id = R.id.tvSpeedOfSale;
      TextView tvSpeedOfSale = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedOfSale == null) {
        break missingId;
      }

      id = R.id.tvViewCars;
      TextView tvViewCars = ViewBindings.findChildViewById(rootView, id);
      if (tvViewCars == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view; the cast of the root to LinearLayout is
      // not checked until this point.
      return new ItemAuctionMarketPriceBinding((LinearLayout) rootView, ivMarketPriceInfo,
          ivSpeedOfSaleInfo, llMarketPrice, llSpeedOfSale, tvMarketPrice, tvSpeedOfSale,
          tvViewCars);
    }
    // For example, with tvViewCars absent, every earlier lookup succeeds and id equals
    // R.id.tvViewCars. The thrown NullPointerException then carries that ID's full resource name,
    // ending in :id/tvViewCars.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
