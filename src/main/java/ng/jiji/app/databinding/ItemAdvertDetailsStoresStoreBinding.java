/*
 * Binds the item_advert_details_stores_store layout, made of an llWorkingTime container and five
 * text views: address, region name, status, time and tips. inflate creates the view tree and hands
 * its root to bind. bind resolves each child by ID and passes all of them to the private
 * constructor. If any child is absent, no binding is created; a NullPointerException names the
 * first ID that failed.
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

/**
 * Instances are obtained only through bind or the inflate overloads that call it.
 */
public final class ItemAdvertDetailsStoresStoreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so the child with this ID must be a LinearLayout in the layout, or the
   * assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final LinearLayout llWorkingTime;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvRegionName;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTips;

  private ItemAdvertDetailsStoresStoreBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llWorkingTime, @NonNull TextView tvAddress,
      @NonNull TextView tvRegionName, @NonNull TextView tvStatus, @NonNull TextView tvTime,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.llWorkingTime = llWorkingTime;
    this.tvAddress = tvAddress;
    this.tvRegionName = tvRegionName;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsStoresStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout params from the layout's root element are not turned into
    // parent-specific params here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsStoresStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is kept out of the inflater so that the returned View is this layout's root, which
    // bind expects.
    View root = inflater.inflate(R.layout.item_advert_details_stores_store, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsStoresStoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Six lookups run in declared order, each storing its ID in id before the search. For example,
    // if only tvTime is missing, the first four succeed, the fifth breaks with id equal to
    // R.id.tvTime, and tvTips is never searched.
    missingId: {
      id = R.id.llWorkingTime;
      LinearLayout llWorkingTime = ViewBindings.findChildViewById(rootView, id);
      if (llWorkingTime == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvRegionName;
      TextView tvRegionName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionName == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null views.
      return new ItemAdvertDetailsStoresStoreBinding((LinearLayout) rootView, llWorkingTime,
          tvAddress, tvRegionName, tvStatus, tvTime, tvTips);
    }
    // getResourceName turns the stored numeric ID into its resource name so that the message
    // identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
