/*
 * Binds R.layout.fragment_balance, whose root must be a CoordinatorLayout, to typed fields. Both
 * inflate overloads end in bind, which looks up each child by id and throws on the first one
 * missing. One child differs: the view under R.id.fabLayout is not stored as a view but wrapped in
 * a nested FabActionLayoutBinding, so its own children are reached through that object.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ng.jiji.app.R;
import ng.jiji.app.views.StateView;

public final class FragmentBalanceBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Holds the nested binding built from the view with id fabLayout, not the view itself.
   */
  @NonNull
  public final FabActionLayoutBinding fabLayout;

  @NonNull
  public final SwipeRefreshLayout srlSwipe;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatImageView toolbarIvBack;

  @NonNull
  public final TextView toolbarTvTitle;

  @NonNull
  public final RecyclerView vList;

  private FragmentBalanceBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FabActionLayoutBinding fabLayout, @NonNull SwipeRefreshLayout srlSwipe,
      @NonNull StateView stateView, @NonNull TabLayout tabLayout,
      @NonNull AppCompatImageView toolbarIvBack, @NonNull TextView toolbarTvTitle,
      @NonNull RecyclerView vList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fabLayout = fabLayout;
    this.srlSwipe = srlSwipe;
    this.stateView = stateView;
    this.tabLayout = tabLayout;
    this.toolbarIvBack = toolbarIvBack;
    this.toolbarTvTitle = toolbarTvTitle;
    this.vList = vList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, root is the layout's own top view; a given parent only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.fragment_balance, parent, false);
    // A null parent with attachToParent true throws here, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup so that after a break it names the missing view; the return
    // inside the block skips the error path.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.fabLayout;
      // Only the existence of this id is checked here, so a plain View is enough; its typed
      // children are resolved by FabActionLayoutBinding.bind.
      View fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }
      // Built right after the null check and before the remaining lookups, so anything
      // FabActionLayoutBinding.bind throws surfaces before srlSwipe and later views are checked.
      FabActionLayoutBinding binding_fabLayout = FabActionLayoutBinding.bind(fabLayout);

      id = R.id.srlSwipe;
      SwipeRefreshLayout srlSwipe = ViewBindings.findChildViewById(rootView, id);
      if (srlSwipe == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_back;
      AppCompatImageView toolbarIvBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvBack == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      id = R.id.vList;
      RecyclerView vList = ViewBindings.findChildViewById(rootView, id);
      if (vList == null) {
        break missingId;
      }

      // binding_fabLayout is passed in place of the raw view; the cast throws if the root is not a
      // CoordinatorLayout.
      return new FragmentBalanceBinding((CoordinatorLayout) rootView, appBar, binding_fabLayout,
          srlSwipe, stateView, tabLayout, toolbarIvBack, toolbarTvTitle, vList);
    }
    // Converts the failing id into its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
