/*
 * Binds the item_auction_feature_value layout, whose root is a FlowLimitedLayout containing one
 * TextView. Both inflate overloads end in bind. bind looks up the text view and wraps it together
 * with the cast root, or throws a NullPointerException naming the id when the text view is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.layouts.FlowLimitedLayout;

public final class ItemAuctionFeatureValueBinding implements ViewBinding {
  /**
   * Unlike most bindings here, the root is a FlowLimitedLayout, and getRoot returns it with that
   * type.
   */
  @NonNull
  private final FlowLimitedLayout rootView;

  @NonNull
  public final TextView itemTitleLabel;

  private ItemAuctionFeatureValueBinding(@NonNull FlowLimitedLayout rootView,
      @NonNull TextView itemTitleLabel) {
    this.rootView = rootView;
    this.itemTitleLabel = itemTitleLabel;
  }

  @Override
  @NonNull
  public FlowLimitedLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionFeatureValueBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout parameters and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionFeatureValueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always handled by the explicit addView. A true attachToParent with a null
    // parent fails at that call.
    View root = inflater.inflate(R.layout.item_auction_feature_value, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionFeatureValueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // itemTitleLabel is the only lookup, so a missing id always refers to it.
      id = R.id.itemTitleLabel;
      TextView itemTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleLabel == null) {
        break missingId;
      }

      // The layout root must be a FlowLimitedLayout; a LinearLayout or any other root type fails
      // this cast.
      return new ItemAuctionFeatureValueBinding((FlowLimitedLayout) rootView, itemTitleLabel);
    }
    // getResourceName turns the integer id into its package:id/entry form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
