/*
 * Binds the fragment_pro_sales_guides layout to two fields, an rvTips RecyclerView and a
 * toolbarTvSubtitle TextView. inflate() creates the tree, and bind() checks both IDs, returning an
 * instance only when both are present.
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

import ng.jiji.app.R;

public final class FragmentProSalesGuidesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTips;

  @NonNull
  public final TextView toolbarTvSubtitle;

  private FragmentProSalesGuidesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTips, @NonNull TextView toolbarTvSubtitle) {
    this.rootView = rootView;
    this.rvTips = rvTips;
    this.toolbarTvSubtitle = toolbarTvSubtitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProSalesGuidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProSalesGuidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns this layout's root; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_pro_sales_guides, parent, false);
    // True with a null parent fails on addView, so a container is required in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProSalesGuidesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // rvTips is checked first. If it is missing, the subtitle is never searched and id still holds
    // rvTips.
    missingId: {
      id = R.id.rvTips;
      RecyclerView rvTips = ViewBindings.findChildViewById(rootView, id);
      if (rvTips == null) {
        break missingId;
      }

      id = R.id.toolbarTvSubtitle;
      TextView toolbarTvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvSubtitle == null) {
        break missingId;
      }

      return new FragmentProSalesGuidesBinding((LinearLayout) rootView, rvTips, toolbarTvSubtitle);
    }
    // Builds the error from the resource name of id, so the message shows the layout's own ID
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
