/*
 * Binds the view_snackbar layout's action button and message texts. inflate adds the layout's
 * views directly under the given parent and then binds against that parent, so the parent becomes
 * the root. bind may also be called on an existing view that contains both children. If either
 * child is missing, a NullPointerException carrying its resource name is thrown.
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

public final class ViewSnackbarBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView actionButton;

  @NonNull
  public final TextView message;

  private ViewSnackbarBinding(@NonNull View rootView, @NonNull TextView actionButton,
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
  public static ViewSnackbarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because it receives the inflated views and is then bound as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_snackbar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSnackbarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // action_button is checked before message, so if both are absent the error names
    // action_button.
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

      return new ViewSnackbarBinding((View) rootView, actionButton, message);
    }
    // getResourceName gives the package:type/name form, so the message is readable instead of a
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
