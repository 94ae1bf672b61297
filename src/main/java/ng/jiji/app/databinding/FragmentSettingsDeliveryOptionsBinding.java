/*
 * Gives typed access to the two required children of the fragment_settings_delivery_options layout
 * under its LinearLayout root. The inflate overloads build the tree and hand its root to bind.
 * bind checks cvAdd and then rvDeliveries, and throws NullPointerException naming the first one it
 * cannot find. Otherwise the private constructor stores both views, so the fields are never null
 * once a binding exists.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class FragmentSettingsDeliveryOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvAdd;

  @NonNull
  public final RecyclerView rvDeliveries;

  private FragmentSettingsDeliveryOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvAdd, @NonNull RecyclerView rvDeliveries) {
    this.rootView = rootView;
    this.cvAdd = cvAdd;
    this.rvDeliveries = rvDeliveries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsDeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsDeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so that bind receives the layout root rather than the parent.
    // When attaching is requested, addView does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_delivery_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsDeliveryOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If cvAdd is missing, the rvDeliveries lookup never runs and id stays R.id.cvAdd for the
    // message below.
    missingId: {
      id = R.id.cvAdd;
      MaterialCardView cvAdd = ViewBindings.findChildViewById(rootView, id);
      if (cvAdd == null) {
        break missingId;
      }

      id = R.id.rvDeliveries;
      RecyclerView rvDeliveries = ViewBindings.findChildViewById(rootView, id);
      if (rvDeliveries == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException if the layout root has another class.
      return new FragmentSettingsDeliveryOptionsBinding((LinearLayout) rootView, cvAdd,
          rvDeliveries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
