/*
 * Holds typed references to the seven child views of the activity_range_filters layout. These
 * include a FilterRangeInputView, a RecyclerView list, toolbar back, title and clear controls, an
 * apply text view and a loading view. inflate creates the tree and bind resolves each child by ID
 * in a fixed order. bind builds the object only when all children are present; otherwise it throws
 * naming the first missing ID.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;
import ng.jiji.app.views.fields.ranges.FilterRangeInputView;

public final class ActivityRangeFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FilterRangeInputView rangeInput;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tApplyFilter;

  @NonNull
  public final MaterialButton toolbarBClear;

  @NonNull
  public final AppCompatImageView toolbarIvBack;

  @NonNull
  public final TextView toolbarTvTitle;

  /**
   * Typed as plain View, so callers get only View methods on it unless they cast.
   */
  @NonNull
  public final View vLoadingCircle;

  private ActivityRangeFiltersBinding(@NonNull LinearLayout rootView,
      @NonNull FilterRangeInputView rangeInput, @NonNull RecyclerView rvList,
      @NonNull TextView tApplyFilter, @NonNull MaterialButton toolbarBClear,
      @NonNull AppCompatImageView toolbarIvBack, @NonNull TextView toolbarTvTitle,
      @NonNull View vLoadingCircle) {
    this.rootView = rootView;
    this.rangeInput = rangeInput;
    this.rvList = rvList;
    this.tApplyFilter = tApplyFilter;
    this.toolbarBClear = toolbarBClear;
    this.toolbarIvBack = toolbarIvBack;
    this.toolbarTvTitle = toolbarTvTitle;
    this.vLoadingCircle = vLoadingCircle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRangeFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching; the returned root stays detached until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRangeFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_range_filters, parent, false);
    // Attaching is a separate step from inflation so that bind always receives the layout's own
    // root rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRangeFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several are absent. A layout
      // lacking both rvList and vLoadingCircle reports rvList, because the block is left at the
      // first null.
      id = R.id.rangeInput;
      FilterRangeInputView rangeInput = ViewBindings.findChildViewById(rootView, id);
      if (rangeInput == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tApplyFilter;
      TextView tApplyFilter = ViewBindings.findChildViewById(rootView, id);
      if (tApplyFilter == null) {
        break missingId;
      }

      id = R.id.toolbar_b_clear;
      // The result of findChildViewById is assigned straight to the declared type. A view with
      // this ID but of another class therefore fails with ClassCastException rather than with the
      // missing-view message.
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

      id = R.id.vLoadingCircle;
      View vLoadingCircle = ViewBindings.findChildViewById(rootView, id);
      if (vLoadingCircle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityRangeFiltersBinding((LinearLayout) rootView, rangeInput, rvList,
          tApplyFilter, toolbarBClear, toolbarIvBack, toolbarTvTitle, vLoadingCircle);
    }
    // id holds the ID of the lookup that failed. It is converted to its resource name only here,
    // on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
