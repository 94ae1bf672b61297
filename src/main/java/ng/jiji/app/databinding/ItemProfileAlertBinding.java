/*
 * Wraps the inflated item_profile_alert layout so callers get typed references to its four child
 * views and its FrameLayout root without repeated lookups. Either inflate overload creates the
 * view tree and hands its root to bind, which resolves each child by id and fails fast if any is
 * absent. bind can also be called on a root that was inflated elsewhere. The resulting object
 * keeps only final references to the root and children.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

/**
 * Interface for accessing all the elements of the layout, by their IDs.
 */
public final class ItemProfileAlertBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also exposed as profileAlert, since both come from
   * casting the one root view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView alertClose;

  @NonNull
  public final TextView alertContent;

  @NonNull
  public final View alertDot;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final FrameLayout profileAlert;

  private ItemProfileAlertBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView alertClose, @NonNull TextView alertContent,
      @NonNull View alertDot, @NonNull TextView alertTitle,
      @NonNull FrameLayout profileAlert) {
    this.rootView = rootView;
    this.alertClose = alertClose;
    this.alertContent = alertContent;
    this.alertDot = alertDot;
    this.alertTitle = alertTitle;
    this.profileAlert = profileAlert;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProfileAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout_* attributes on the root element are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProfileAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so inflate returns the new root rather than the parent;
    // attaching is done by addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_profile_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProfileAlertBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // naming the first view not found; e.g. if alert_content is absent the search stops there and
    // alert_title is never looked up.
    missingId: {
      id = R.id.alert_close;
      AppCompatImageView alertClose = ViewBindings.findChildViewById(rootView, id);
      if (alertClose == null) {
        break missingId;
      }

      id = R.id.alert_content;
      TextView alertContent = ViewBindings.findChildViewById(rootView, id);
      if (alertContent == null) {
        break missingId;
      }

      id = R.id.alert_dot;
      View alertDot = ViewBindings.findChildViewById(rootView, id);
      if (alertDot == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      // The root is cast rather than searched, because findChildViewById only looks below
      // rootView; a root of another type throws ClassCastException.
      FrameLayout profileAlert = (FrameLayout) rootView;

      return new ItemProfileAlertBinding((FrameLayout) rootView, alertClose, alertContent,
          alertDot, alertTitle, profileAlert);
    }
    // getResourceName gives the full package:type/entry name, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
