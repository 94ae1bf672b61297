/*
 * Wraps the dialog_bottom_request_callback layout: a title, two Material text fields and a request
 * button. Each text field is held both as its TextInputLayout wrapper and as the TextInputEditText
 * inside it. inflate delegates to bind, which resolves all six children before the constructor
 * runs. Callers can therefore use every field directly and never search the view tree again.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;

public final class DialogBottomRequestCallbackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitle;

  /**
   * In the Material library the TextInputLayout shows the hint and error state, while the
   * TextInputEditText inside it holds the typed text. Both are looked up and kept so either can be
   * reached.
   */
  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputEditText etName;

  @NonNull
  public final TextInputLayout tilPhone;

  @NonNull
  public final TextInputEditText etPhone;

  @NonNull
  public final MaterialButton bRequest;

  private DialogBottomRequestCallbackBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle, @NonNull TextInputLayout tilName, @NonNull TextInputEditText etName, @NonNull TextInputLayout tilPhone, @NonNull TextInputEditText etPhone, @NonNull MaterialButton bRequest) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tilName = tilName;
    this.etName = etName;
    this.tilPhone = tilPhone;
    this.etPhone = etPhone;
    this.bRequest = bRequest;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomRequestCallbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach. With a null parent the inflater cannot build layout
    // parameters from the root's layout_ attributes, so those take effect only once the view is
    // added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomRequestCallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but attaching separately keeps this method's return value a
    // binding in both cases. The root is added as the parent's last child only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_bottom_request_callback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomRequestCallbackBinding bind(@NonNull View rootView) {
    int id;
    // Any failed check breaks out of this labeled block, skipping the return and reaching the
    // throw. At that point id still holds the ID whose lookup just came back null.
    missingId: {
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.etName;
      TextInputEditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.tilPhone;
      TextInputLayout tilPhone = ViewBindings.findChildViewById(rootView, id);
      if (tilPhone == null) {
        break missingId;
      }

      id = R.id.etPhone;
      TextInputEditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.bRequest;
      MaterialButton bRequest = ViewBindings.findChildViewById(rootView, id);
      if (bRequest == null) {
        break missingId;
      }

      return new DialogBottomRequestCallbackBinding((LinearLayout) rootView, tvTitle, tilName, etName, tilPhone, etPhone, bRequest);
    }
    // getResourceName turns the numeric ID into a readable package:type/entry name. For example, a
    // layout missing etPhone yields a message ending in id/etPhone, after tvTitle through tilPhone
    // were all found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
