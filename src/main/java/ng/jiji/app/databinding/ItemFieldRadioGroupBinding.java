/*
 * Binds the item_field_radio_group layout: a LinearLayout root holding a label, a radio group and
 * an error text. The view ids error_text, label and radiogroup become the fields errorText, label
 * and radiogroup. The inflate overloads end in bind, which resolves all three or throws for the
 * first one missing.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemFieldRadioGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This field comes from the id error_text; the snake_case id appears in camelCase as the field
   * name.
   */
  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView label;

  @NonNull
  public final RadioGroup radiogroup;

  private ItemFieldRadioGroupBinding(@NonNull LinearLayout rootView, @NonNull TextView errorText,
      @NonNull TextView label, @NonNull RadioGroup radiogroup) {
    this.rootView = rootView;
    this.errorText = errorText;
    this.label = label;
    this.radiogroup = radiogroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldRadioGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container layout params apply and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldRadioGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always receives this layout's root and not the
    // parent.
    View root = inflater.inflate(R.layout.item_field_radio_group, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldRadioGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The lookup order is error_text, then label, then radiogroup. If label and radiogroup are
    // both missing, the message names label.
    missingId: {
      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.radiogroup;
      RadioGroup radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup == null) {
        break missingId;
      }

      // This throws ClassCastException when the root given to bind is not a LinearLayout.
      return new ItemFieldRadioGroupBinding((LinearLayout) rootView, errorText, label, radiogroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
