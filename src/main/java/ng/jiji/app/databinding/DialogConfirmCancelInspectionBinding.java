/*
 * Binds the views of the dialog_confirm_cancel_inspection layout to typed final fields: three
 * TextViews under a ConstraintLayout root. The inflate overloads funnel into bind. bind finds each
 * TextView by id and throws naming the first absent one; otherwise it builds the object through
 * the private constructor, so every public field is non-null once an instance exists.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class DialogConfirmCancelInspectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelInspectionButton;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView title;

  private DialogConfirmCancelInspectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelInspectionButton, @NonNull TextView closeButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelInspectionButton = cancelInspectionButton;
    this.closeButton = closeButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmCancelInspectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmCancelInspectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout parameters without attaching. The
    // attach, when asked for, is the addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_confirm_cancel_inspection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmCancelInspectionBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, reports its id.
    int id;
    missingId: {
      id = R.id.cancelInspectionButton;
      TextView cancelInspectionButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelInspectionButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after all three lookups succeed; a root that is not a ConstraintLayout
      // then fails with ClassCastException.
      return new DialogConfirmCancelInspectionBinding((ConstraintLayout) rootView,
          cancelInspectionButton, closeButton, title);
    }
    // For instance, with closeButton and title both missing, cancelInspectionButton passes and the
    // block exits at closeButton, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
