/*
 * Binds the item_auction_finished layout: a LinearLayout root with an ImageView, two TextViews and
 * a plain View. inflate loads the tree and passes it to bind. bind resolves the four children in
 * order. It returns a binding only when all are present; otherwise it throws a
 * NullPointerException with the resource name of the first missing id.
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

public final class ItemAuctionFinishedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain ImageView, so only standard ImageView setters are available on it without a
   * cast.
   */
  @NonNull
  public final ImageView ivAuctionImage;

  @NonNull
  public final TextView tvAdTitle;

  @NonNull
  public final TextView tvAuctionResult;

  /**
   * Declared as plain View, so its concrete widget type is hidden behind the base class.
   */
  @NonNull
  public final View vAuction;

  private ItemAuctionFinishedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAuctionImage, @NonNull TextView tvAdTitle,
      @NonNull TextView tvAuctionResult, @NonNull View vAuction) {
    this.rootView = rootView;
    this.ivAuctionImage = ivAuctionImage;
    this.tvAdTitle = tvAdTitle;
    this.tvAuctionResult = tvAuctionResult;
    this.vAuction = vAuction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionFinishedBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment: the root has no container layout parameters and must be added
    // by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionFinishedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent never reaches the inflater; the root is attached only by addView, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_auction_finished, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionFinishedBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each step records its id before searching. If ivAuctionImage and tvAdTitle are found but
      // tvAuctionResult is absent, tvAuctionResult is the id in the message.
      id = R.id.ivAuctionImage;
      ImageView ivAuctionImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAuctionImage == null) {
        break missingId;
      }

      id = R.id.tvAdTitle;
      TextView tvAdTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdTitle == null) {
        break missingId;
      }

      id = R.id.tvAuctionResult;
      TextView tvAuctionResult = ViewBindings.findChildViewById(rootView, id);
      if (tvAuctionResult == null) {
        break missingId;
      }

      id = R.id.vAuction;
      View vAuction = ViewBindings.findChildViewById(rootView, id);
      if (vAuction == null) {
        break missingId;
      }

      // Only reached with four non-null children. The layout root must be a LinearLayout, or the
      // cast throws ClassCastException.
      return new ItemAuctionFinishedBinding((LinearLayout) rootView, ivAuctionImage, tvAdTitle,
          tvAuctionResult, vAuction);
    }
    // The failing id is converted into its package:id/entry name so the exception shows which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
