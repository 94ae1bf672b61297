/*
 * Binds the fragment_notifications layout, whose FrameLayout root contains a SwipeRefreshLayout
 * and a ListView, and exposes both through final fields once bind confirms they exist. inflate
 * creates the tree and delegates to bind, which is the only place an instance is made.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The field name matches the id list exactly, because ids without underscores keep their
   * spelling.
   */
  @NonNull
  public final ListView list;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentNotificationsBinding(@NonNull FrameLayout rootView, @NonNull ListView list,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.list = list;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the FrameLayout root; attaching happens through
    // addView, and only when it is asked for.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      // list is checked before swipe, so if both are absent the error names list.
      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Both views are found as descendants of rootView; the binding does not check how they are
      // nested inside each other.
      return new FragmentNotificationsBinding((FrameLayout) rootView, list, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
