/*
 * Inflates or wraps the auctions layout and exposes its LinearLayout root and five required child
 * views as final fields. Both inflate overloads end in bind, which finds every child by id and
 * stops at the first one that is absent. In that case it throws with the absent id's resource
 * name; otherwise it calls the private constructor, so a finished instance never holds a missing
 * view. The app bar entry is a nested binding made by AppBarAuctionsBinding.bind, not a plain
 * view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import ng.jiji.app.R;

public final class FragmentAuctionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the binding built from the view found under R.id.app_bar, so that view's own children
   * are reached through this nested object.
   */
  @NonNull
  public final AppBarAuctionsBinding appBar;

  @NonNull
  public final FloatingActionButton fabHowTo;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final View vPullToRefresh;

  private FragmentAuctionsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarAuctionsBinding appBar, @NonNull FloatingActionButton fabHowTo,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout swipe,
      @NonNull View vPullToRefresh) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.fabHowTo = fabHowTo;
    this.rvList = rvList;
    this.swipe = swipe;
    this.vPullToRefresh = vPullToRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no layout parameters from a
    // container and is left detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because attaching through the inflater would return the
    // parent instead of the layout root that bind needs.
    View root = inflater.inflate(R.layout.fragment_auctions, parent, false);
    if (attachToParent) {
      // A non-null parent is required whenever attachToParent is true, since addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is rewritten before each lookup, so a break leaves it naming the view that was not found.
    // For example, if rvList is absent, id holds R.id.rvList, swipe and vPullToRefresh are never
    // searched, and the message carries rvList's resource name.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      AppBarAuctionsBinding binding_appBar = AppBarAuctionsBinding.bind(appBar);

      id = R.id.fabHowTo;
      FloatingActionButton fabHowTo = ViewBindings.findChildViewById(rootView, id);
      if (fabHowTo == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.vPullToRefresh;
      View vPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vPullToRefresh == null) {
        break missingId;
      }

      return new FragmentAuctionsBinding((LinearLayout) rootView, binding_appBar, fabHowTo, rvList,
          swipe, vPullToRefresh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
