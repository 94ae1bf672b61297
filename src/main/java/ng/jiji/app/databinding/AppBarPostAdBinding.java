/*
 * Binds app_bar_post_ad, an AppBarLayout root that contains a clear button, a back icon and a
 * title TextView. inflate creates the tree and delegates to bind. bind casts the root, finds the
 * three children by id in order, and returns a holder whose fields are final; the first missing
 * child ends binding with a NullPointerException.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class AppBarPostAdBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Holds the same AppBarLayout object as rootView.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialButton toolbarBClear;

  @NonNull
  public final AppCompatImageView toolbarIvBack;

  @NonNull
  public final TextView toolbarTvTitle;

  private AppBarPostAdBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialButton toolbarBClear, @NonNull AppCompatImageView toolbarIvBack,
      @NonNull TextView toolbarTvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbarBClear = toolbarBClear;
    this.toolbarIvBack = toolbarIvBack;
    this.toolbarTvTitle = toolbarTvTitle;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarPostAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarPostAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the layout root is returned rather than the parent, which
    // keeps the cast in bind valid.
    View root = inflater.inflate(R.layout.app_bar_post_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarPostAdBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root needs no lookup because it is the app bar itself. A root of another class throws
      // ClassCastException here, before any id is assigned, so that failure never reaches the
      // missing-id path.
      AppBarLayout appBar = (AppBarLayout) rootView;

      // For example, if toolbar_iv_back is absent, the second check breaks out with id equal to
      // R.id.toolbar_iv_back, and toolbar_tv_title is never searched.
      id = R.id.toolbar_b_clear;
      MaterialButton toolbarBClear = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBClear == null) {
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

      return new AppBarPostAdBinding((AppBarLayout) rootView, appBar, toolbarBClear, toolbarIvBack,
          toolbarTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
