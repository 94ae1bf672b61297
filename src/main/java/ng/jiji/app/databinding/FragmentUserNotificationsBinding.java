/*
 * Binds the fragment_user_notifications layout, with a FrameLayout root, to three children: a
 * RecyclerView, a FrameLayout and a SwipeRefreshLayout. inflate creates the tree detached and
 * passes its root to bind. bind resolves the ids list, no_block and swipe in that order and throws
 * NullPointerException naming the first one absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class FragmentUserNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final FrameLayout noBlock;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentUserNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView list, @NonNull FrameLayout noBlock,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.list = list;
    this.noBlock = noBlock;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning the inflated root, not the parent, requires attachToRoot false here. addView then
    // attaches it when asked, and needs a non-null parent in that case.
    View root = inflater.inflate(R.layout.fragment_user_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserNotificationsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // A break leaves id at the failed constant. For example, if list and no_block resolve but
    // swipe does not, the message names swipe.
    missingId: {
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.no_block;
      FrameLayout noBlock = ViewBindings.findChildViewById(rootView, id);
      if (noBlock == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentUserNotificationsBinding((FrameLayout) rootView, list, noBlock, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
