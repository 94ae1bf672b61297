/*
 * Binds the view_snackbar_compact layout to the same two fields that ViewSnackbarBinding exposes:
 * an action button text and a message text. inflate attaches the layout's views directly to the
 * given parent and binds against that parent, which then becomes the root. bind returns a binding
 * only when both children are found; otherwise it throws a NullPointerException that names the
 * first missing ID.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ViewSnackbarCompactBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView message;

  private ViewSnackbarCompactBinding(@NonNull View rootView, @NonNull TextView actionButton,
      @NonNull TextView message) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.message = message;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSnackbarCompactBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent up front, because both the inflate and the bind below need it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_snackbar_compact, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSnackbarCompactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups go action_button then message, and a break leaves id holding the ID that failed.
    missingId: {
      id = R.id.action_button;
      TextView actionButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The binding keeps whatever view it was given, which is the parent when called through
      // inflate.
      return new ViewSnackbarCompactBinding((View) rootView, actionButton, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
