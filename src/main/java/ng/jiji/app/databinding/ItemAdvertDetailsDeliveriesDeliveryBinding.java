/*
 * Holds typed references to the three text views of the item_advert_details_deliveries_delivery
 * layout under its LinearLayout root. inflate turns the layout into a view tree and hands it to
 * bind, which finds each text view by id and builds the binding, or throws if any is absent; the
 * private constructor only stores what bind found.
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

public final class ItemAdvertDetailsDeliveriesDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDays;

  @NonNull
  public final TextView tvFee;

  @NonNull
  public final TextView tvRegionName;

  private ItemAdvertDetailsDeliveriesDeliveryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvDays, @NonNull TextView tvFee, @NonNull TextView tvRegionName) {
    this.rootView = rootView;
    this.tvDays = tvDays;
    this.tvFee = tvFee;
    this.tvRegionName = tvRegionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsDeliveriesDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsDeliveriesDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used only for layout params here; attaching is done by hand below
    // so that the inflated root, not the parent, reaches bind. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.item_advert_details_deliveries_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsDeliveriesDeliveryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order tvDays, tvFee, tvRegionName; the first one that returns null stops
    // the search, and id then still holds that view's id for the message below.
    missingId: {
      id = R.id.tvDays;
      TextView tvDays = ViewBindings.findChildViewById(rootView, id);
      if (tvDays == null) {
        break missingId;
      }

      id = R.id.tvFee;
      TextView tvFee = ViewBindings.findChildViewById(rootView, id);
      if (tvFee == null) {
        break missingId;
      }

      id = R.id.tvRegionName;
      TextView tvRegionName = ViewBindings.findChildViewById(rootView, id);
      if (tvRegionName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even after all three
      // lookups have passed.
      return new ItemAdvertDetailsDeliveriesDeliveryBinding((LinearLayout) rootView, tvDays, tvFee,
          tvRegionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
