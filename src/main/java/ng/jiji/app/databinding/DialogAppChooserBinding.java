/*
 * Binds the dialog_app_chooser layout: a FrameLayout root with a cancel image, a GridView list and
 * a title TextView. bind finds those three by id and reuses the root itself as the buttonCancel
 * field, so the root and buttonCancel are one object. A missing child makes bind throw with that
 * child's resource name.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class DialogAppChooserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView butCancel;

  /**
   * Same FrameLayout as rootView, not a separate child view.
   */
  @NonNull
  public final FrameLayout buttonCancel;

  @NonNull
  public final GridView list;

  @NonNull
  public final TextView title;

  private DialogAppChooserBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView butCancel, @NonNull FrameLayout buttonCancel,
      @NonNull GridView list, @NonNull TextView title) {
    this.rootView = rootView;
    this.butCancel = butCancel;
    this.buttonCancel = buttonCancel;
    this.list = list;
    this.title = title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAppChooserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAppChooserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the addView below attaches the view, and it needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_app_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAppChooserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.but_cancel;
      AppCompatImageView butCancel = ViewBindings.findChildViewById(rootView, id);
      if (butCancel == null) {
        break missingId;
      }

      // Taken by casting the root, between the but_cancel and list lookups, without changing id,
      // so it adds no missing-id case.
      FrameLayout buttonCancel = (FrameLayout) rootView;

      id = R.id.list;
      // Typed as GridView, so the view with id list must be a GridView or a subclass; otherwise
      // this assignment throws a ClassCastException.
      GridView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogAppChooserBinding((FrameLayout) rootView, butCancel, buttonCancel, list,
          title);
    }
    // Example: with but_cancel present and list absent, id was last set to list, so the message
    // names list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
