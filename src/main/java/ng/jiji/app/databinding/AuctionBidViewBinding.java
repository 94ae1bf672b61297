/*
 * Binds the auction_bid_view layout, whose children are inflated straight into a caller-supplied
 * parent rather than under a root of their own. The binding's root is therefore that parent, typed
 * only as View. Its fields are the bid, decrease and increase buttons, a ConstraintLayout, a
 * suggestions LinearLayout, a TextInputLayout and two text views. Callers must inflate into an
 * existing container, because no overload creates a detached tree.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class AuctionBidViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was passed to bind, not a view created
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialButton bBid;

  @NonNull
  public final MaterialButton bDecreaseBid;

  @NonNull
  public final MaterialButton bIncreaseBid;

  @NonNull
  public final ConstraintLayout clBid;

  @NonNull
  public final LinearLayout llSuggests;

  @NonNull
  public final TextInputLayout tilBid;

  @NonNull
  public final TextView tvBidError;

  @NonNull
  public final TextView tvMinBidPercentHint;

  private AuctionBidViewBinding(@NonNull View rootView, @NonNull MaterialButton bBid,
      @NonNull MaterialButton bDecreaseBid, @NonNull MaterialButton bIncreaseBid,
      @NonNull ConstraintLayout clBid, @NonNull LinearLayout llSuggests,
      @NonNull TextInputLayout tilBid, @NonNull TextView tvBidError,
      @NonNull TextView tvMinBidPercentHint) {
    this.rootView = rootView;
    this.bBid = bBid;
    this.bDecreaseBid = bDecreaseBid;
    this.bIncreaseBid = bIncreaseBid;
    this.clBid = clBid;
    this.llSuggests = llSuggests;
    this.tilBid = tilBid;
    this.tvBidError = tvBidError;
    this.tvMinBidPercentHint = tvMinBidPercentHint;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AuctionBidViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views go directly into it; a null parent fails here
    // with a named exception before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent because parent is non-null, so the new views
    // become children of parent. Calling this twice on the same parent adds a second copy of them.
    inflater.inflate(R.layout.auction_bid_view, parent);
    // bind receives parent, not the inflate result, so the child searches start from the container
    // the views were added to.
    return bind(parent);
  }

  @NonNull
  public static AuctionBidViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Every lookup sets id first, so the exception after the block names the view that was
      // absent. With bBid missing, none of the other seven views are searched.
      id = R.id.bBid;
      MaterialButton bBid = ViewBindings.findChildViewById(rootView, id);
      if (bBid == null) {
        break missingId;
      }

      id = R.id.bDecreaseBid;
      MaterialButton bDecreaseBid = ViewBindings.findChildViewById(rootView, id);
      if (bDecreaseBid == null) {
        break missingId;
      }

      id = R.id.bIncreaseBid;
      MaterialButton bIncreaseBid = ViewBindings.findChildViewById(rootView, id);
      if (bIncreaseBid == null) {
        break missingId;
      }

      id = R.id.clBid;
      ConstraintLayout clBid = ViewBindings.findChildViewById(rootView, id);
      if (clBid == null) {
        break missingId;
      }

      id = R.id.llSuggests;
      LinearLayout llSuggests = ViewBindings.findChildViewById(rootView, id);
      if (llSuggests == null) {
        break missingId;
      }

      id = R.id.tilBid;
      TextInputLayout tilBid = ViewBindings.findChildViewById(rootView, id);
      if (tilBid == null) {
        break missingId;
      }

      id = R.id.tvBidError;
      TextView tvBidError = ViewBindings.findChildViewById(rootView, id);
      if (tvBidError == null) {
        break missingId;
      }

      id = R.id.tvMinBidPercentHint;
      TextView tvMinBidPercentHint = ViewBindings.findChildViewById(rootView, id);
      if (tvMinBidPercentHint == null) {
        break missingId;
      }

      // The cast to View cannot fail, so any non-null view that contains all eight IDs with
      // matching types produces a binding.
      return new AuctionBidViewBinding((View) rootView, bBid, bDecreaseBid, bIncreaseBid, clBid,
          llSuggests, tilBid, tvBidError, tvMinBidPercentHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
