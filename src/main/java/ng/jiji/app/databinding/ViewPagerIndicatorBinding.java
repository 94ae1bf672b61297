/*
 * Binds the view_pager_indicator layout, whose LinearLayout root holds one required LinearLayout
 * container. inflate creates the root detached, adds it to the parent only when asked, and passes
 * it to bind. bind looks up the container and throws a NullPointerException with its resource name
 * if it is absent.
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

public final class ViewPagerIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout pagerIndicatorContainer;

  private ViewPagerIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout pagerIndicatorContainer) {
    this.rootView = rootView;
    this.pagerIndicatorContainer = pagerIndicatorContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a parent and stays detached for
    // the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPagerIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_pager_indicator, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPagerIndicatorBinding bind(@NonNull View rootView) {
    // There is only one view to find, so a plain check replaces the labelled block the other
    // bindings use.
    int id = R.id.pager_indicator_container;
    LinearLayout pagerIndicatorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
    if (pagerIndicatorContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView must itself be a LinearLayout, or this cast throws ClassCastException.
    return new ViewPagerIndicatorBinding((LinearLayout) rootView, pagerIndicatorContainer);
  }
}
