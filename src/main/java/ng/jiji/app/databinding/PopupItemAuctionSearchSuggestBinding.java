/*
 * Binds the popup_item_auction_search_suggest layout, giving typed access to a delete ImageView, a
 * TextView and a background view under a LinearLayout root. inflate builds the tree and passes it
 * to bind, which looks the three children up in a fixed order and throws naming the first one that
 * is absent.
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

public final class PopupItemAuctionSearchSuggestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView tvText;

  /**
   * Declared as plain View, so any view class under this id is accepted without a
   * ClassCastException.
   */
  @NonNull
  public final View vBackground;

  private PopupItemAuctionSearchSuggestBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDelete, @NonNull TextView tvText, @NonNull View vBackground) {
    this.rootView = rootView;
    this.ivDelete = ivDelete;
    this.tvText = tvText;
    this.vBackground = vBackground;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupItemAuctionSearchSuggestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupItemAuctionSearchSuggestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns the root and not the parent; addView below does the
    // attach and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.popup_item_auction_search_suggest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupItemAuctionSearchSuggestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run ivDelete, tvText, vBackground; a break leaves id on the first missing one, so if
    // tvText is absent, vBackground is never searched and the message names tvText.
    missingId: {
      id = R.id.ivDelete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.vBackground;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      return new PopupItemAuctionSearchSuggestBinding((LinearLayout) rootView, ivDelete, tvText,
          vBackground);
    }
    // Converts the id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
