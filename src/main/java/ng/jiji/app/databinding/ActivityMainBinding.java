/*
 * Binds activity_main, the RelativeLayout that holds the top bar, the bottom tab bar, the page,
 * dialog and hints containers, and a TextView. The inflate overloads build the tree and pass the
 * root to bind. bind fetches each child by id in field order, stops at the first absent one, and
 * returns a holder whose fields are final.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.bars.BottomTabBar;
import ng.jiji.app.views.bars.TopBar;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the same RelativeLayout object as rootView, so getRoot and this field return the
   * same view.
   */
  @NonNull
  public final RelativeLayout activityView;

  @NonNull
  public final FrameLayout dialogContainer;

  @NonNull
  public final FrameLayout hintsContainer;

  @NonNull
  public final FrameLayout hintsRoot;

  @NonNull
  public final FrameLayout pageContainer;

  @NonNull
  public final TextView sudoSuName;

  @NonNull
  public final BottomTabBar tabbar;

  @NonNull
  public final TopBar topbar;

  /**
   * Built only through bind, which passes the same object as its first two arguments.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityView, @NonNull FrameLayout dialogContainer,
      @NonNull FrameLayout hintsContainer, @NonNull FrameLayout hintsRoot,
      @NonNull FrameLayout pageContainer, @NonNull TextView sudoSuName,
      @NonNull BottomTabBar tabbar, @NonNull TopBar topbar) {
    this.rootView = rootView;
    this.activityView = activityView;
    this.dialogContainer = dialogContainer;
    this.hintsContainer = hintsContainer;
    this.hintsRoot = hintsRoot;
    this.pageContainer = pageContainer;
    this.sudoSuName = sudoSuName;
    this.tabbar = tabbar;
    this.topbar = topbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the call return the RelativeLayout root itself. With a
    // null parent, no parent layout params are applied.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // activityView is taken by casting the root instead of by an id lookup, so there is no
      // missing-id case for it. A root that is not a RelativeLayout throws ClassCastException
      // before any lookup runs.
      RelativeLayout activityView = (RelativeLayout) rootView;

      // From here each lookup sets id before its test, so after a break id names the first missing
      // view. For example, with page_container and topbar both absent, only page_container is
      // reported.
      id = R.id.dialog_container;
      FrameLayout dialogContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContainer == null) {
        break missingId;
      }

      id = R.id.hints_container;
      FrameLayout hintsContainer = ViewBindings.findChildViewById(rootView, id);
      if (hintsContainer == null) {
        break missingId;
      }

      id = R.id.hints_root;
      FrameLayout hintsRoot = ViewBindings.findChildViewById(rootView, id);
      if (hintsRoot == null) {
        break missingId;
      }

      id = R.id.page_container;
      FrameLayout pageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageContainer == null) {
        break missingId;
      }

      id = R.id.sudo_su_name;
      TextView sudoSuName = ViewBindings.findChildViewById(rootView, id);
      if (sudoSuName == null) {
        break missingId;
      }

      id = R.id.tabbar;
      BottomTabBar tabbar = ViewBindings.findChildViewById(rootView, id);
      if (tabbar == null) {
        break missingId;
      }

      id = R.id.topbar;
      TopBar topbar = ViewBindings.findChildViewById(rootView, id);
      if (topbar == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, activityView, dialogContainer,
          hintsContainer, hintsRoot, pageContainer, sudoSuName, tabbar, topbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
