/*
 * Wraps the menu_notifications layout, whose root is a LinearLayout, and exposes its two buttons
 * and its shadow view as typed fields. Both inflate overloads end in bind. bind looks up each
 * required child by ID and builds the instance only when every one is found; otherwise it throws,
 * naming the first ID that is missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class MenuNotificationsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button menuManage;

  @NonNull
  public final Button title;

  @NonNull
  public final View topShadow;

  private MenuNotificationsBinding(@NonNull LinearLayout rootView, @NonNull Button menuManage,
      @NonNull Button title, @NonNull View topShadow) {
    this.rootView = rootView;
    this.menuManage = menuManage;
    this.title = title;
    this.topShadow = topShadow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent supply layout params without attaching the view; attaching is
    // done on the next line, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.menu_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuNotificationsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the ID that failed; if
      // menu_manage is found but title is absent, the exception names title's resource.
      id = R.id.menu_manage;
      Button menuManage = ViewBindings.findChildViewById(rootView, id);
      if (menuManage == null) {
        break missingId;
      }

      id = R.id.title;
      Button title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_shadow;
      View topShadow = ViewBindings.findChildViewById(rootView, id);
      if (topShadow == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with ClassCastException.
      return new MenuNotificationsBinding((LinearLayout) rootView, menuManage, title, topShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
