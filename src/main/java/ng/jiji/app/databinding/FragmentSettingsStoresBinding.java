/*
 * Ties the stores settings layout to typed fields: inflate builds the layout's views and hands the
 * root to bind, which finds the add card and the stores list under it and keeps them with the root
 * LinearLayout. bind throws a NullPointerException naming the resource when either child view is
 * absent.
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

public final class FragmentSettingsStoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvAdd;

  @NonNull
  public final RecyclerView rvStores;

  private FragmentSettingsStoresBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvAdd, @NonNull RecyclerView rvStores) {
    this.rootView = rootView;
    this.cvAdd = cvAdd;
    this.rvStores = rvStores;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so both cases share one path; when attachToParent is true the
    // root is added here, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_settings_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsStoresBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break leaves id on the view not found, e.g.
    // R.id.rvStores when only the card exists.
    missingId: {
      id = R.id.cvAdd;
      MaterialCardView cvAdd = ViewBindings.findChildViewById(rootView, id);
      if (cvAdd == null) {
        break missingId;
      }

      id = R.id.rvStores;
      RecyclerView rvStores = ViewBindings.findChildViewById(rootView, id);
      if (rvStores == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new FragmentSettingsStoresBinding((LinearLayout) rootView, cvAdd, rvStores);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
