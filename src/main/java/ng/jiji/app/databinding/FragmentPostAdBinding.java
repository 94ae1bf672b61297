/*
 * Wraps the fragment_post_ad layout in typed, non-null references to a nested app bar binding, a
 * state view, a plain view, a RecyclerView and the CoordinatorLayout root. inflate produces the
 * root and passes it to bind. bind resolves the four IDs in order and either constructs the object
 * or throws, naming the first missing ID.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.StateView;

public final class FragmentPostAdBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Built from the view under R.id.app_bar through AppBarPostAdBinding.bind, so the app bar's
   * children are reached through this nested binding.
   */
  @NonNull
  public final AppBarPostAdBinding appBar;

  @NonNull
  public final StateView stateView;

  /**
   * Typed as plain View, so bind only requires that some view carries this ID, whatever its class.
   */
  @NonNull
  public final View vFocusThief;

  @NonNull
  public final RecyclerView vList;

  private FragmentPostAdBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarPostAdBinding appBar,
      @NonNull StateView stateView, @NonNull View vFocusThief, @NonNull RecyclerView vList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.stateView = stateView;
    this.vFocusThief = vFocusThief;
    this.vList = vList;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater, so root is the layout's own root. A true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_post_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostAdBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Created immediately after the null check. Its exceptions propagate out of bind unchanged.
      AppBarPostAdBinding binding_appBar = AppBarPostAdBinding.bind(appBar);

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.vFocusThief;
      View vFocusThief = ViewBindings.findChildViewById(rootView, id);
      if (vFocusThief == null) {
        break missingId;
      }

      id = R.id.vList;
      RecyclerView vList = ViewBindings.findChildViewById(rootView, id);
      if (vList == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast fails if the layout root is not a
      // CoordinatorLayout.
      return new FragmentPostAdBinding((CoordinatorLayout) rootView, binding_appBar, stateView,
          vFocusThief, vList);
    }
    // id holds the first failing lookup. If app_bar is missing, for instance, the other three IDs
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
