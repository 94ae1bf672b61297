/*
 * Binds the layout for subscribing to similar auction items: it finds an icon, a label and a card
 * beneath a FrameLayout root and keeps them as final fields. Inflating always goes through bind,
 * which either finds all three views or throws a NullPointerException that names the first one
 * missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

import org.jetbrains.annotations.Contract;

public final class ItemAuctionSubscribeToSimilarsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView ivSubscribe;

  @NonNull
  public final TextView tvSubscribe;

  @NonNull
  public final MaterialCardView vSubscribe;

  private ItemAuctionSubscribeToSimilarsBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView ivSubscribe, @NonNull TextView tvSubscribe,
      @NonNull MaterialCardView vSubscribe) {
    this.rootView = rootView;
    this.ivSubscribe = ivSubscribe;
    this.tvSubscribe = tvSubscribe;
    this.vSubscribe = vSubscribe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemAuctionSubscribeToSimilarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @Contract("_, _, _ -> new")
  public static ItemAuctionSubscribeToSimilarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent's layout params still apply, and then attaches by
    // hand below only if asked to.
    View root = inflater.inflate(R.layout.item_auction_subscribe_to_similars, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  @Contract("_ -> new")
  public static ItemAuctionSubscribeToSimilarsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so on a break id names the missing view. For example,
    // if ivSubscribe and tvSubscribe are found but vSubscribe is not, the message names
    // vSubscribe.
    missingId: {
      id = R.id.ivSubscribe;
      AppCompatImageView ivSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (ivSubscribe == null) {
        break missingId;
      }

      id = R.id.tvSubscribe;
      TextView tvSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscribe == null) {
        break missingId;
      }

      id = R.id.vSubscribe;
      MaterialCardView vSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (vSubscribe == null) {
        break missingId;
      }

      // This point is reached only when all three lookups succeeded. The cast fails if the root is
      // not a FrameLayout.
      return new ItemAuctionSubscribeToSimilarsBinding((FrameLayout) rootView, ivSubscribe,
          tvSubscribe, vSubscribe);
    }
    // Reached only through a break. It resolves the id of the failed lookup to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
