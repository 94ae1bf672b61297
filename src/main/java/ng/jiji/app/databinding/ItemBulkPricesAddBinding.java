/*
 * Binds a LinearLayout item holding a FrameLayout, flBackgrouns, and an ImageView, ivAdd. inflate
 * delegates to bind, which looks up both children in that order and constructs the holder only
 * when both exist. getRoot supplies the view to place in a list or container.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemBulkPricesAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBackgrouns;

  @NonNull
  public final ImageView ivAdd;

  private ItemBulkPricesAddBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flBackgrouns, @NonNull ImageView ivAdd) {
    this.rootView = rootView;
    this.flBackgrouns = flBackgrouns;
    this.ivAdd = ivAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBulkPricesAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no layout params, suited to callers that attach it
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBulkPricesAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bulk_prices_add, parent, false);
    if (attachToParent) {
      // addView runs before bind, so when attachToParent is true, bind receives a root that
      // already has a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBulkPricesAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // flBackgrouns is checked before ivAdd, so when both are absent the exception names
      // flBackgrouns.
      id = R.id.flBackgrouns;
      FrameLayout flBackgrouns = ViewBindings.findChildViewById(rootView, id);
      if (flBackgrouns == null) {
        break missingId;
      }

      id = R.id.ivAdd;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      return new ItemBulkPricesAddBinding((LinearLayout) rootView, flBackgrouns, ivAdd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
