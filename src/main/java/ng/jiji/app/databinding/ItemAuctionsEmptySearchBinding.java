/*
 * Gives typed access to the two required children of the item_auctions_empty_search layout, a
 * MaterialButton and a TextView under a LinearLayout root. Callers go through inflate or bind.
 * bind resolves both children by ID and builds the binding, or throws naming the first ID not
 * found.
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

import ng.jiji.app.R;

public final class ItemAuctionsEmptySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton auctionsBSearchOnMarketplace;

  @NonNull
  public final TextView auctionsTvNoResultsFor;

  private ItemAuctionsEmptySearchBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton auctionsBSearchOnMarketplace,
      @NonNull TextView auctionsTvNoResultsFor) {
    this.rootView = rootView;
    this.auctionsBSearchOnMarketplace = auctionsBSearchOnMarketplace;
    this.auctionsTvNoResultsFor = auctionsTvNoResultsFor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the view comes back unattached and without layout params from a parent.
   */
  @NonNull
  public static ItemAuctionsEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionsEmptySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is told not to attach. When attachToParent is true, the addView below does
    // it, and parent must not be null.
    View root = inflater.inflate(R.layout.item_auctions_empty_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionsEmptySearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.auctionsBSearchOnMarketplace;
      MaterialButton auctionsBSearchOnMarketplace = ViewBindings.findChildViewById(rootView, id);
      if (auctionsBSearchOnMarketplace == null) {
        break missingId;
      }

      // This lookup runs only once the button was found, so a message naming this ID means the
      // button exists and only this TextView is missing.
      id = R.id.auctionsTvNoResultsFor;
      TextView auctionsTvNoResultsFor = ViewBindings.findChildViewById(rootView, id);
      if (auctionsTvNoResultsFor == null) {
        break missingId;
      }

      // Both children exist at this point, but the root still has to be a LinearLayout for the
      // cast to pass.
      return new ItemAuctionsEmptySearchBinding((LinearLayout) rootView,
          auctionsBSearchOnMarketplace, auctionsTvNoResultsFor);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
