/*
 * Binds the view_all_filters layout: a LinearLayout root containing an llAllFilters LinearLayout
 * and a vFiltersActive view. Every inflation goes through bind, which resolves both children by id
 * once and stores them in final fields. A missing child stops construction with an exception
 * naming the absent id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ViewAllFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAllFilters;

  @NonNull
  public final View vFiltersActive;

  private ViewAllFiltersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAllFilters,
      @NonNull View vFiltersActive) {
    this.rootView = rootView;
    this.llAllFilters = llAllFilters;
    this.vFiltersActive = vFiltersActive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAllFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAllFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflated root is returned rather than the parent, which
    // means bind receives the layout's own root; attaching is done afterwards only when asked.
    View root = inflater.inflate(R.layout.view_all_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAllFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.llAllFilters;
      LinearLayout llAllFilters = ViewBindings.findChildViewById(rootView, id);
      if (llAllFilters == null) {
        break missingId;
      }

      // Reached only when llAllFilters was found. If vFiltersActive is absent, id still holds
      // R.id.vFiltersActive when the block is left, so the exception message names that id rather
      // than the first one.
      id = R.id.vFiltersActive;
      View vFiltersActive = ViewBindings.findChildViewById(rootView, id);
      if (vFiltersActive == null) {
        break missingId;
      }

      return new ViewAllFiltersBinding((LinearLayout) rootView, llAllFilters, vFiltersActive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
