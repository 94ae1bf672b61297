/*
 * Binds the view_input_file layout: a LinearLayout root that holds a clear button, error and
 * footnote texts, and an edit field. inflate creates the layout without attaching it, adds it to
 * the parent only if asked, and then hands the new root to bind. bind finds each required child
 * and builds the binding, or throws a NullPointerException that names the first missing ID.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.views.edittext.MaterialEditText;

public final class ViewInputFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearFileBtn;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView footnote;

  @NonNull
  public final MaterialEditText text;

  private ViewInputFileBinding(@NonNull LinearLayout rootView, @NonNull ImageView clearFileBtn,
      @NonNull TextView errorText, @NonNull TextView footnote, @NonNull MaterialEditText text) {
    this.rootView = rootView;
    this.clearFileBtn = clearFileBtn;
    this.errorText = errorText;
    this.footnote = footnote;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInputFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is created detached and the caller must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInputFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater read layout parameters from parent without attaching, so the
    // root is added only once, below.
    View root = inflater.inflate(R.layout.view_input_file, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInputFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Checks run in the order clear_file_btn, error_text, footnote, text, and id keeps the last ID
    // tried, so the message names the first one that is absent.
    missingId: {
      id = R.id.clear_file_btn;
      ImageView clearFileBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (clearFileBtn == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.footnote;
      TextView footnote = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      id = R.id.text;
      MaterialEditText text = (MaterialEditText) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ViewInputFileBinding((LinearLayout) rootView, clearFileBtn, errorText, footnote,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
