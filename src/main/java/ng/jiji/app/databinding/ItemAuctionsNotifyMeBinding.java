/*
 * Gives typed access to a LinearLayout item holding a FrameLayout, a background LinearLayout and
 * two TextViews. Either inflate overload ends in bind, which resolves the four children in a fixed
 * order and only then builds the immutable holder. Callers read the public fields and pass getRoot
 * to the container.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemAuctionsNotifyMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout itemAuctionNotifyMeFlNotifyMe;

  @NonNull
  public final LinearLayout itemAuctionNotifyMeLlBackground;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTitle;

  private ItemAuctionsNotifyMeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout itemAuctionNotifyMeFlNotifyMe,
      @NonNull LinearLayout itemAuctionNotifyMeLlBackground, @NonNull TextView tvText,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.itemAuctionNotifyMeFlNotifyMe = itemAuctionNotifyMeFlNotifyMe;
    this.itemAuctionNotifyMeLlBackground = itemAuctionNotifyMeLlBackground;
    this.tvText = tvText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionsNotifyMeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container, so its XML layout width
    // and height attributes are dropped until some parent assigns params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionsNotifyMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_auctions_notify_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionsNotifyMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id, so when a lookup returns null and breaks out, id names the
    // view that was missing. The first absent child in this order stops the search: if both tvText
    // and tvTitle are absent, only tvText is reported.
    missingId: {
      id = R.id.itemAuctionNotifyMeFlNotifyMe;
      FrameLayout itemAuctionNotifyMeFlNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (itemAuctionNotifyMeFlNotifyMe == null) {
        break missingId;
      }

      id = R.id.itemAuctionNotifyMeLlBackground;
      LinearLayout itemAuctionNotifyMeLlBackground = ViewBindings.findChildViewById(rootView, id);
      if (itemAuctionNotifyMeLlBackground == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemAuctionsNotifyMeBinding((LinearLayout) rootView, itemAuctionNotifyMeFlNotifyMe,
          itemAuctionNotifyMeLlBackground, tvText, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
