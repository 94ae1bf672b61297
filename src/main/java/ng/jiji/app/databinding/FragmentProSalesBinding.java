/*
 * Binds the fragment_pro_sales layout, where one child, fabLayout, is an included sub-layout
 * wrapped in its own FabActionLayoutBinding rather than kept as a plain view. bind() finds
 * cvPause, then the include's root view, and hands that subtree to FabActionLayoutBinding.bind. It
 * then continues with rvBlocks and tvStatus, and the nested binding is stored in place of the raw
 * view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class FragmentProSalesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvPause;

  /**
   * A binding, not a View: the included views are reached through this object's own fields.
   */
  @NonNull
  public final FabActionLayoutBinding fabLayout;

  @NonNull
  public final RecyclerView rvBlocks;

  @NonNull
  public final TextView tvStatus;

  private FragmentProSalesBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvPause,
      @NonNull FabActionLayoutBinding fabLayout, @NonNull RecyclerView rvBlocks,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.cvPause = cvPause;
    this.fabLayout = fabLayout;
    this.rvBlocks = rvBlocks;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProSalesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProSalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pro_sales, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProSalesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.cvPause;
      MaterialCardView cvPause = ViewBindings.findChildViewById(rootView, id);
      if (cvPause == null) {
        break missingId;
      }

      id = R.id.fabLayout;
      // Found as a plain View because only its presence is checked here; its inner views are
      // resolved by the nested bind below.
      View fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }
      // Runs before rvBlocks and tvStatus are looked up, so any exception it raises surfaces ahead
      // of a missing-ID error for those later views.
      FabActionLayoutBinding binding_fabLayout = FabActionLayoutBinding.bind(fabLayout);

      id = R.id.rvBlocks;
      RecyclerView rvBlocks = ViewBindings.findChildViewById(rootView, id);
      if (rvBlocks == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      return new FragmentProSalesBinding((LinearLayout) rootView, cvPause, binding_fabLayout,
          rvBlocks, tvStatus);
    }
    // Covers only the four IDs checked in this method; a view missing inside the included layout
    // is left to the nested bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
