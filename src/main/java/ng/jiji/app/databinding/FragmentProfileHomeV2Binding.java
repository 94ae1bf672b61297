/*
 * Wraps the inflated profile home layout, whose root is a FrameLayout, in an object whose final
 * fields hold its six required child views. The floating action area is held as a nested
 * FabActionLayoutBinding. Callers use either inflate overload, which builds the view tree from
 * R.layout.fragment_profile_home_v2 and hands it to bind, or call bind directly on a tree they
 * already have. bind finds every child before the private constructor runs, so an instance exists
 * only when all six are present. Otherwise it throws an exception naming the first missing ID.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class FragmentProfileHomeV2Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Holds a binding object rather than a raw view, so callers reach the action layout's own
   * children through it.
   */
  @NonNull
  public final FabActionLayoutBinding fabLayout;

  @NonNull
  public final LinearLayout profileFirstPanel;

  @NonNull
  public final FrameLayout profileHeaderContainer;

  @NonNull
  public final View profileScroll;

  @NonNull
  public final LinearLayout profileSecondPanel;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentProfileHomeV2Binding(@NonNull FrameLayout rootView,
      @NonNull FabActionLayoutBinding fabLayout, @NonNull LinearLayout profileFirstPanel,
      @NonNull FrameLayout profileHeaderContainer, @NonNull View profileScroll,
      @NonNull LinearLayout profileSecondPanel, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.fabLayout = fabLayout;
    this.profileFirstPanel = profileFirstPanel;
    this.profileHeaderContainer = profileHeaderContainer;
    this.profileScroll = profileScroll;
    this.profileSecondPanel = profileSecondPanel;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout type instead of View, so callers can use the root as a container
    // without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentProfileHomeV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileHomeV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attaching is asked for, so inflate
    // returns the layout root itself rather than the parent, and that root is what gets bound. The
    // parent still supplies layout parameters. When attachToParent is true, parent must not be
    // null, or addView throws.
    View root = inflater.inflate(R.layout.fragment_profile_home_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileHomeV2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at a break it holds the view that was missing. For
      // example, if profileScroll is absent, the first three lookups pass and the thrown message
      // names the profileScroll resource.
      id = R.id.fabLayout;
      View fabLayout = ViewBindings.findChildViewById(rootView, id);
      if (fabLayout == null) {
        break missingId;
      }
      // The nested binding is built only after the lookup proves the fabLayout view is present.
      FabActionLayoutBinding binding_fabLayout = FabActionLayoutBinding.bind(fabLayout);

      id = R.id.profileFirstPanel;
      LinearLayout profileFirstPanel = ViewBindings.findChildViewById(rootView, id);
      if (profileFirstPanel == null) {
        break missingId;
      }

      // The resource ID here is spelled profile_header_container, while the field is named
      // profileHeaderContainer.
      id = R.id.profile_header_container;
      FrameLayout profileHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileHeaderContainer == null) {
        break missingId;
      }

      id = R.id.profileScroll;
      View profileScroll = ViewBindings.findChildViewById(rootView, id);
      if (profileScroll == null) {
        break missingId;
      }

      id = R.id.profileSecondPanel;
      LinearLayout profileSecondPanel = ViewBindings.findChildViewById(rootView, id);
      if (profileSecondPanel == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast throws ClassCastException if the
      // root passed in is not a FrameLayout.
      return new FragmentProfileHomeV2Binding((FrameLayout) rootView, binding_fabLayout,
          profileFirstPanel, profileHeaderContainer, profileScroll, profileSecondPanel, swipe);
    }
    // Reached only through a break; it turns the failing numeric ID into its resource name so the
    // exception says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
