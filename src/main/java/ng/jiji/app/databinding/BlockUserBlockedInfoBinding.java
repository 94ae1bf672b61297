/*
 * Binds the block_user_blocked_info layout, whose root is a FormLayout, with hint and message
 * TextViews and a submit Button. bind reuses the root as the formHeader field and looks up the
 * other three children. If a child is absent, it throws with the resource name of the first one
 * missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.views.layouts.FormLayout;

public final class BlockUserBlockedInfoBinding implements ViewBinding {
  @NonNull
  private final FormLayout rootView;

  /**
   * Refers to the same FormLayout as rootView; bind never searches for it.
   */
  @NonNull
  public final FormLayout formHeader;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button submit;

  private BlockUserBlockedInfoBinding(@NonNull FormLayout rootView,
      @NonNull FormLayout formHeader, @NonNull TextView hint, @NonNull TextView message,
      @NonNull Button submit) {
    this.rootView = rootView;
    this.formHeader = formHeader;
    this.hint = hint;
    this.message = message;
    this.submit = submit;
  }

  @Override
  @NonNull
  public FormLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockUserBlockedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockUserBlockedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent takes effect through the explicit addView below, so passing true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.block_user_blocked_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockUserBlockedInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast happens before any id is assigned, so a root that is not a FormLayout raises a
      // ClassCastException, never the missing-view error. No lookup is needed because the wanted
      // view is the root itself.
      FormLayout formHeader = (FormLayout) rootView;

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      return new BlockUserBlockedInfoBinding((FormLayout) rootView, formHeader, hint, message,
          submit);
    }
    // For example, a tree with hint present but no message breaks at the second check, so the
    // exception names message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
