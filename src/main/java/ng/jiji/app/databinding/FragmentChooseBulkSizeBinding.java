/*
 * Binds the fragment_choose_bulk_size layout, whose root is a CoordinatorLayout, to typed
 * references for four children: a RecyclerView, an AppBarLayout, a back AppCompatImageView and a
 * title TextView. The inflate overloads inflate the layout and pass the root to bind, which can
 * also be called directly on an existing root. bind checks the children in order and either builds
 * the binding or throws, naming the first child that is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ng.jiji.app.R;

public final class FragmentChooseBulkSizeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Like the other fields, this one is non-null once bind returns. The name is used as the layout
   * id gives it.
   */
  @NonNull
  public final RecyclerView activitySingleValuePickerRvList;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView toolbarIvBack;

  @NonNull
  public final TextView toolbarTvTitle;

  private FragmentChooseBulkSizeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView activitySingleValuePickerRvList, @NonNull AppBarLayout appBar,
      @NonNull AppCompatImageView toolbarIvBack, @NonNull TextView toolbarTvTitle) {
    this.rootView = rootView;
    this.activitySingleValuePickerRvList = activitySingleValuePickerRvList;
    this.appBar = appBar;
    this.toolbarIvBack = toolbarIvBack;
    this.toolbarTvTitle = toolbarTvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseBulkSizeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no container layout parameters and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseBulkSizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; a non-null parent only supplies layout parameters. If
    // attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_choose_bulk_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseBulkSizeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id tracks the current lookup, so a break leaves the failing id in it. For example, if the
      // list and app_bar are found but toolbar_iv_back is absent, the message names
      // toolbar_iv_back and toolbar_tv_title is never checked.
      id = R.id.activity_single_value_picker_rv_list;
      RecyclerView activitySingleValuePickerRvList = ViewBindings.findChildViewById(rootView, id);
      if (activitySingleValuePickerRvList == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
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

      // The cast throws ClassCastException if rootView is not a CoordinatorLayout.
      return new FragmentChooseBulkSizeBinding((CoordinatorLayout) rootView,
          activitySingleValuePickerRvList, appBar, toolbarIvBack, toolbarTvTitle);
    }
    // getResourceName converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
