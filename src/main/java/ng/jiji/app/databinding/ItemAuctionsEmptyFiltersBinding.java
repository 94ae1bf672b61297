/*
 * Gives typed access to the three required children of the item_auctions_empty_filters layout: an
 * AppCompatImageView, a TextView and a MaterialCardView under a LinearLayout root. inflate creates
 * the tree and hands it to bind. bind looks each child up by ID and builds the binding only when
 * all three are present.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemAuctionsEmptyFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView ivNotifyMe;

  @NonNull
  public final TextView tvNotifyMe;

  @NonNull
  public final MaterialCardView vNotifyMe;

  private ItemAuctionsEmptyFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView ivNotifyMe, @NonNull TextView tvNotifyMe,
      @NonNull MaterialCardView vNotifyMe) {
    this.rootView = rootView;
    this.ivNotifyMe = ivNotifyMe;
    this.tvNotifyMe = tvNotifyMe;
    this.vNotifyMe = vNotifyMe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is returned unattached and without parent-derived layout
   * params.
   */
  @NonNull
  public static ItemAuctionsEmptyFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionsEmptyFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only shapes layout params here; the addView below attaches the
    // view when attachToParent is true.
    View root = inflater.inflate(R.layout.item_auctions_empty_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionsEmptyFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Order decides the report: if ivNotifyMe and vNotifyMe are both missing, ivNotifyMe is
      // named because its lookup runs first.
      id = R.id.ivNotifyMe;
      AppCompatImageView ivNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifyMe == null) {
        break missingId;
      }

      id = R.id.tvNotifyMe;
      TextView tvNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifyMe == null) {
        break missingId;
      }

      id = R.id.vNotifyMe;
      MaterialCardView vNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (vNotifyMe == null) {
        break missingId;
      }

      return new ItemAuctionsEmptyFiltersBinding((LinearLayout) rootView, ivNotifyMe, tvNotifyMe,
          vNotifyMe);
    }
    // For a missing vNotifyMe, id is R.id.vNotifyMe and the exception message ends with its
    // resource name, one ending in :id/vNotifyMe.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
