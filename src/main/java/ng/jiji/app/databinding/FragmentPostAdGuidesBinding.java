/*
 * Wraps the fragment_post_ad_guides layout, exposing its RecyclerView, its SwipeRefreshLayout and
 * the StatelessFrameLayout root. inflate creates the root and passes it to bind. bind constructs
 * the object only if both IDs are present and otherwise throws with the missing ID's name.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.layouts.StatelessFrameLayout;

public final class FragmentPostAdGuidesBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts to StatelessFrameLayout, so a layout with a different root
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final StatelessFrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentPostAdGuidesBinding(@NonNull StatelessFrameLayout rootView,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.list = list;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public StatelessFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostAdGuidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostAdGuidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so bind always receives the inflated root. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_post_ad_guides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostAdGuidesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its ID.
    int id;
    // list is checked before swipe. If list is absent, swipe is never searched and the error names
    // list alone.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Both views are non-null here, so callers can use the fields without checks.
      return new FragmentPostAdGuidesBinding((StatelessFrameLayout) rootView, list, swipe);
    }
    // Converts the failing id into its resource name so the exception message identifies which of
    // the two views is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
