/*
 * Binds the fragment_user_chats layout, whose root is a CoordinatorLayout, to fifteen typed child
 * references. inflate builds the tree without attaching it and then hands the root to bind. bind
 * resolves each child id in the order written and stops at the first one it cannot find, throwing
 * NullPointerException with that id's resource name. Only a fully resolved lookup builds an
 * instance, so every public field of an existing binding is non-null. The fields are final and are
 * set once, so a new binding is needed whenever the view tree is inflated again.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import ng.jiji.app.R;
import ng.jiji.app.views.StateView;

public final class FragmentUserChatsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialCardView bScrollBottom;

  @NonNull
  public final MaterialCardView cvToolbarSearch;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivClearSearch;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvNewMessagesCount;

  @NonNull
  public final TextView vEmpty;

  @NonNull
  public final RecyclerView vList;

  @NonNull
  public final MaterialCardView vNewMessagesCount;

  @NonNull
  public final FrameLayout vScrollToNewest;

  @NonNull
  public final SwipeRefreshLayout vSwipe;

  @NonNull
  public final MaterialToolbar vToolbar;

  /**
   * Called only from bind, after all fifteen lookups have returned non-null views.
   */
  private FragmentUserChatsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialCardView bScrollBottom, @NonNull MaterialCardView cvToolbarSearch,
      @NonNull EditText etSearch, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivClearSearch, @NonNull StateView stateView,
      @NonNull TabLayout tabLayout, @NonNull TextView tvNewMessagesCount,
      @NonNull TextView vEmpty, @NonNull RecyclerView vList,
      @NonNull MaterialCardView vNewMessagesCount, @NonNull FrameLayout vScrollToNewest,
      @NonNull SwipeRefreshLayout vSwipe, @NonNull MaterialToolbar vToolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.bScrollBottom = bScrollBottom;
    this.cvToolbarSearch = cvToolbarSearch;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivClearSearch = ivClearSearch;
    this.stateView = stateView;
    this.tabLayout = tabLayout;
    this.tvNewMessagesCount = tvNewMessagesCount;
    this.vEmpty = vEmpty;
    this.vList = vList;
    this.vNewMessagesCount = vNewMessagesCount;
    this.vScrollToNewest = vScrollToNewest;
    this.vSwipe = vSwipe;
    this.vToolbar = vToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserChatsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means layout params declared on the root element are not applied, and
    // the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserChatsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the layout's root rather than the parent.
    // Attaching is done by addView instead, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_chats, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserChatsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported below.
    int id;
    // When several ids are missing, only the first in this order is reported. For example, with
    // both etSearch and vList absent, the message names etSearch, and vList only shows up on a
    // later bind once etSearch exists.
    missingId: {
      // R.id constants share one namespace across layouts. Each lookup searches only under this
      // rootView, so an id reused in another layout does not clash.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.bScrollBottom;
      MaterialCardView bScrollBottom = ViewBindings.findChildViewById(rootView, id);
      if (bScrollBottom == null) {
        break missingId;
      }

      id = R.id.cvToolbarSearch;
      MaterialCardView cvToolbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvToolbarSearch == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      AppCompatImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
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

      id = R.id.tvNewMessagesCount;
      TextView tvNewMessagesCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNewMessagesCount == null) {
        break missingId;
      }

      id = R.id.vEmpty;
      TextView vEmpty = ViewBindings.findChildViewById(rootView, id);
      if (vEmpty == null) {
        break missingId;
      }

      id = R.id.vList;
      RecyclerView vList = ViewBindings.findChildViewById(rootView, id);
      if (vList == null) {
        break missingId;
      }

      id = R.id.vNewMessagesCount;
      MaterialCardView vNewMessagesCount = ViewBindings.findChildViewById(rootView, id);
      if (vNewMessagesCount == null) {
        break missingId;
      }

      id = R.id.vScrollToNewest;
      FrameLayout vScrollToNewest = ViewBindings.findChildViewById(rootView, id);
      if (vScrollToNewest == null) {
        break missingId;
      }

      id = R.id.vSwipe;
      SwipeRefreshLayout vSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vSwipe == null) {
        break missingId;
      }

      id = R.id.vToolbar;
      MaterialToolbar vToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vToolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a CoordinatorLayout, even
      // when all children were found.
      return new FragmentUserChatsBinding((CoordinatorLayout) rootView, appBar, bScrollBottom,
          cvToolbarSearch, etSearch, ivBack, ivClearSearch, stateView, tabLayout,
          tvNewMessagesCount, vEmpty, vList, vNewMessagesCount, vScrollToNewest, vSwipe, vToolbar);
    }
    // id still holds the constant whose lookup broke out of the block. getResourceName converts it
    // into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
