/*
 * Gives typed access to the dialog_bottom_advert_auction_price layout: two MaterialButtons and two
 * TextViews inside a LinearLayout root. Creation always ends in bind, reached directly or through
 * inflate. bind either returns an instance with all four views found or throws, naming the first
 * one missing. The instance keeps no other state, and getRoot returns the same root view that was
 * passed to bind.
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

public final class DialogBottomAdvertAuctionPriceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bAuction;

  @NonNull
  public final MaterialButton bAuctionGetAccess;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvTitle;

  private DialogBottomAdvertAuctionPriceBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bAuction, @NonNull MaterialButton bAuctionGetAccess,
      @NonNull TextView tvMessage, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bAuction = bAuction;
    this.bAuctionGetAccess = bAuctionGetAccess;
    this.tvMessage = tvMessage;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAdvertAuctionPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a container; the result is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAdvertAuctionPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here. Attachment is done by the addView call below,
    // after the full tree exists, and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_advert_auction_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAdvertAuctionPriceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order bAuction, bAuctionGetAccess, tvMessage, tvTitle. If both bAuction
    // and tvTitle were missing, only bAuction would be reported, because the first null leaves the
    // block.
    missingId: {
      id = R.id.bAuction;
      MaterialButton bAuction = ViewBindings.findChildViewById(rootView, id);
      if (bAuction == null) {
        break missingId;
      }

      id = R.id.bAuctionGetAccess;
      MaterialButton bAuctionGetAccess = ViewBindings.findChildViewById(rootView, id);
      if (bAuctionGetAccess == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogBottomAdvertAuctionPriceBinding((LinearLayout) rootView, bAuction,
          bAuctionGetAccess, tvMessage, tvTitle);
    }
    // Runs only after a break, so id is always the ID of a view that was searched for and not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
