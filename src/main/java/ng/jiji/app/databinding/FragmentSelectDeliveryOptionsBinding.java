/*
 * Binds the delivery options selection layout: a LinearLayout root with an app bar held as a
 * nested AppBarPostAdBinding, a select button, an add card and a list of deliveries. inflate
 * creates the tree from R.layout.fragment_select_delivery_options and calls bind. bind finds each
 * child in order, wraps the app bar view in its own binding, and builds this object only after all
 * four are found. Any missing child raises a NullPointerException naming its resource.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class FragmentSelectDeliveryOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, so the app bar's own children are reached through this field rather than
   * looked up again.
   */
  @NonNull
  public final AppBarPostAdBinding appBar;

  @NonNull
  public final MaterialButton bSelect;

  @NonNull
  public final MaterialCardView cvAdd;

  @NonNull
  public final RecyclerView rvDeliveries;

  private FragmentSelectDeliveryOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarPostAdBinding appBar, @NonNull MaterialButton bSelect,
      @NonNull MaterialCardView cvAdd, @NonNull RecyclerView rvDeliveries) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bSelect = bSelect;
    this.cvAdd = cvAdd;
    this.rvDeliveries = rvDeliveries;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectDeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectDeliveryOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so inflate returns the root itself. addView then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_select_delivery_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDeliveryOptionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The resource ID is spelled app_bar while the field is named appBar. The nested bind runs
      // only after the lookup shows the view exists.
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarPostAdBinding binding_appBar = AppBarPostAdBinding.bind(appBar);

      id = R.id.bSelect;
      MaterialButton bSelect = ViewBindings.findChildViewById(rootView, id);
      if (bSelect == null) {
        break missingId;
      }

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

      // Reached only when all four lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new FragmentSelectDeliveryOptionsBinding((LinearLayout) rootView, binding_appBar,
          bSelect, cvAdd, rvDeliveries);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
