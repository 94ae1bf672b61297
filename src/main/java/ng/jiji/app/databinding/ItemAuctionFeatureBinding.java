/*
 * Binds the item_auction_feature layout: a title text, two LinearLayout containers, a plain View
 * and a FlowLimitedLayout, all held as public final fields. inflate loads the layout, optionally
 * attaches it, then hands it to bind. bind resolves the five children in a fixed order and stops
 * at the first one missing, reporting it by resource name in a NullPointerException. Because the
 * only constructor is private and is called only after every lookup succeeds, a binding never
 * holds a null view.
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

import ng.jiji.app.R;
import ng.jiji.app.views.layouts.FlowLimitedLayout;

public final class ItemAuctionFeatureBinding implements ViewBinding {
  /**
   * The root itself is not looked up by id; bind receives it and casts it, and getRoot returns it
   * as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final LinearLayout vItems;

  @NonNull
  public final LinearLayout vPhotos;

  /**
   * Typed as plain View, so only base View operations are available on it without a cast.
   */
  @NonNull
  public final View vSplitter;

  @NonNull
  public final FlowLimitedLayout vValues;

  private ItemAuctionFeatureBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle,
      @NonNull LinearLayout vItems, @NonNull LinearLayout vPhotos, @NonNull View vSplitter,
      @NonNull FlowLimitedLayout vValues) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.vItems = vItems;
    this.vPhotos = vPhotos;
    this.vSplitter = vSplitter;
    this.vValues = vValues;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuctionFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent, so the root receives no container
    // layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuctionFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attachment disabled so the returned root is the inflated view
    // itself. Attachment then happens only through addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_auction_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionFeatureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The lookups run in declaration order, and id is updated before each one, so a break
      // reports the first absent view. If vPhotos and vValues are both missing, only vPhotos is
      // named.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vItems;
      LinearLayout vItems = ViewBindings.findChildViewById(rootView, id);
      if (vItems == null) {
        break missingId;
      }

      id = R.id.vPhotos;
      LinearLayout vPhotos = ViewBindings.findChildViewById(rootView, id);
      if (vPhotos == null) {
        break missingId;
      }

      id = R.id.vSplitter;
      View vSplitter = ViewBindings.findChildViewById(rootView, id);
      if (vSplitter == null) {
        break missingId;
      }

      id = R.id.vValues;
      FlowLimitedLayout vValues = ViewBindings.findChildViewById(rootView, id);
      if (vValues == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views. The cast fails with
      // ClassCastException if the layout root is not a LinearLayout.
      return new ItemAuctionFeatureBinding((LinearLayout) rootView, tvTitle, vItems, vPhotos,
          vSplitter, vValues);
    }
    // The resource name built from the last assigned id becomes part of the exception text, so a
    // missing vSplitter shows up as its full id name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
