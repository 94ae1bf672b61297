/*
 * Gives typed access to the four required children of the item_auctions_filter layout: two
 * ImageViews, a TextView and a MaterialCardView under a LinearLayout root. Every route to an
 * instance passes through bind. bind checks each child by ID in order and either builds the
 * binding or throws naming the first missing ID.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemAuctionsFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvFilter;

  @NonNull
  public final MaterialCardView vFilter;

  private ItemAuctionsFilterBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon,
      @NonNull ImageView ivSelect, @NonNull TextView tvFilter, @NonNull MaterialCardView vFilter) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.tvFilter = tvFilter;
    this.vFilter = vFilter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attaching, so layout params are left to the
   * caller.
   */
  @NonNull
  public static ItemAuctionsFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionsFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens through addView on parent, which must then
    // be non-null.
    View root = inflater.inflate(R.layout.item_auctions_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionsFilterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each null lookup breaks out of this block with id still set to that lookup's ID, skipping
    // the constructor.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvFilter;
      TextView tvFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvFilter == null) {
        break missingId;
      }

      id = R.id.vFilter;
      MaterialCardView vFilter = ViewBindings.findChildViewById(rootView, id);
      if (vFilter == null) {
        break missingId;
      }

      return new ItemAuctionsFilterBinding((LinearLayout) rootView, ivIcon, ivSelect, tvFilter,
          vFilter);
    }
    // With ivSelect missing, ivIcon passes, id stays R.id.ivSelect, and the message ends with a
    // resource name ending in :id/ivSelect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
