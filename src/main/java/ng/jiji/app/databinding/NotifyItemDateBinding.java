/*
 * Binds the notify_item_date layout: a FrameLayout root holding one required TextView, adDate.
 * inflate hands the inflated tree to bind. bind throws with the resource name if adDate is not
 * found under the root; otherwise it returns the binding with both fields set.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class NotifyItemDateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child bound from this layout; bind guarantees that it is non-null.
   */
  @NonNull
  public final TextView adDate;

  private NotifyItemDateBinding(@NonNull FrameLayout rootView, @NonNull TextView adDate) {
    this.rootView = rootView;
    this.adDate = adDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotifyItemDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NotifyItemDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater keeps the view detached; attaching it is left to the check
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.notify_item_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotifyItemDateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adDate;
      TextView adDate = ViewBindings.findChildViewById(rootView, id);
      if (adDate == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or the cast throws ClassCastException after adDate was
      // already found.
      return new NotifyItemDateBinding((FrameLayout) rootView, adDate);
    }
    // Only the adDate lookup can break out, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
