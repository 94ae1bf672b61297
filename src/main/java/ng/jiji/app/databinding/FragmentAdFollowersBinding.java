/*
 * Binds the fragment_ad_followers layout, whose root is a FrameLayout, to typed references for a
 * TextView, a RecyclerView and a SwipeRefreshLayout. The inflate overloads inflate the layout and
 * pass the root to bind. bind can also take an existing root. bind checks all three children in
 * order and either builds the binding or throws, naming the first one that is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class FragmentAdFollowersBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyBlock;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FragmentAdFollowersBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyBlock,
      @NonNull RecyclerView list, @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.emptyBlock = emptyBlock;
    this.list = list;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdFollowersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; attaching happens below only on request. If attachToParent
    // is true, parent must not be null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_ad_followers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdFollowersBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Each lookup first stores its id, so a break leaves id set to the failing child. For
      // example, if empty_block and list exist but swipe is absent, the message names swipe.
      id = R.id.empty_block;
      TextView emptyBlock = ViewBindings.findChildViewById(rootView, id);
      if (emptyBlock == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the root is not a FrameLayout, even when all three
      // children were found.
      return new FragmentAdFollowersBinding((FrameLayout) rootView, emptyBlock, list, swipe);
    }
    // getResourceName gives the full resource name for the id that broke out, and the message ends
    // with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
