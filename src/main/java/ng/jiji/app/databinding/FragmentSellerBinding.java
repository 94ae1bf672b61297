/*
 * Binds the seller layout: a LinearLayout root with a list, a SwipeRefreshLayout, two toolbar
 * ImageViews, a followers TextView and a plain View named vToolbarFollow, all required. The
 * inflate overloads build the tree from R.layout.fragment_seller and call bind. bind looks up the
 * six children in order and passes them to the private constructor only once all are found. The
 * first missing one stops the lookup and raises a NullPointerException carrying its resource name.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class FragmentSellerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final ImageView toolbarIvFollow;

  @NonNull
  public final ImageView toolbarIvMore;

  @NonNull
  public final TextView tvFollowers;

  /**
   * Kept as plain View, so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View vToolbarFollow;

  private FragmentSellerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull ImageView toolbarIvFollow,
      @NonNull ImageView toolbarIvMore, @NonNull TextView tvFollowers,
      @NonNull View vToolbarFollow) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.srlRefresh = srlRefresh;
    this.toolbarIvFollow = toolbarIvFollow;
    this.toolbarIvMore = toolbarIvMore;
    this.tvFollowers = tvFollowers;
    this.vToolbarFollow = vToolbarFollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so inflate returns the root. The addView below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_seller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.toolbarIvFollow;
      ImageView toolbarIvFollow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvFollow == null) {
        break missingId;
      }

      id = R.id.toolbarIvMore;
      ImageView toolbarIvMore = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvMore == null) {
        break missingId;
      }

      // For example, if tvFollowers is missing after the first four are found, id is
      // R.id.tvFollowers at the break and the message names that resource.
      id = R.id.tvFollowers;
      TextView tvFollowers = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowers == null) {
        break missingId;
      }

      id = R.id.vToolbarFollow;
      View vToolbarFollow = ViewBindings.findChildViewById(rootView, id);
      if (vToolbarFollow == null) {
        break missingId;
      }

      // Reached only with all six views found; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new FragmentSellerBinding((LinearLayout) rootView, rvList, srlRefresh, toolbarIvFollow,
          toolbarIvMore, tvFollowers, vToolbarFollow);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
