/*
 * Gives typed access to the card and price text view of the item_advert_details_market_price
 * layout. inflate builds the tree and routes it through bind, which finds cvMarketPrice and then
 * tvMarketPrice, casts the root to LinearLayout and constructs the binding. Any missing view ends
 * in an exception instead of a partly filled binding.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemAdvertDetailsMarketPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvMarketPrice;

  @NonNull
  public final TextView tvMarketPrice;

  private ItemAdvertDetailsMarketPriceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvMarketPrice, @NonNull TextView tvMarketPrice) {
    this.rootView = rootView;
    this.cvMarketPrice = cvMarketPrice;
    this.tvMarketPrice = tvMarketPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsMarketPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsMarketPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only consulted for layout parameters here. The view is added to it below only when
    // attachToParent is true, and in that case parent must not be null.
    View root = inflater.inflate(R.layout.item_advert_details_market_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsMarketPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order and stop at the first null. With cvMarketPrice present and
    // tvMarketPrice absent, the error path runs with id still set to R.id.tvMarketPrice.
    missingId: {
      id = R.id.cvMarketPrice;
      MaterialCardView cvMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (cvMarketPrice == null) {
        break missingId;
      }

      id = R.id.tvMarketPrice;
      TextView tvMarketPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvMarketPrice == null) {
        break missingId;
      }

      return new ItemAdvertDetailsMarketPriceBinding((LinearLayout) rootView, cvMarketPrice,
          tvMarketPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
