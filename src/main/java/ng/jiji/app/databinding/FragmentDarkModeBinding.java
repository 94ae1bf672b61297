/*
 * Inflates or wraps the dark mode layout, exposing its LinearLayout root and three RadioButtons.
 * inflate creates the hierarchy and calls bind. bind finds the buttons in the order rbAuto, rbOff,
 * rbOn and constructs the binding only if all three exist. Otherwise it throws
 * NullPointerException with the resource name of the first missing id.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class FragmentDarkModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioButton rbAuto;

  @NonNull
  public final RadioButton rbOff;

  @NonNull
  public final RadioButton rbOn;

  private FragmentDarkModeBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbAuto,
      @NonNull RadioButton rbOff, @NonNull RadioButton rbOn) {
    this.rootView = rootView;
    this.rbAuto = rbAuto;
    this.rbOff = rbOff;
    this.rbOn = rbOn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDarkModeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller receives a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDarkModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dark_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDarkModeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // For example, if rbAuto is present and rbOff is absent, the second check breaks out with id
    // equal to R.id.rbOff. rbOn is never looked up, and the message names rbOff.
    missingId: {
      id = R.id.rbAuto;
      // The lookup's return type is inferred from the variable, so a view under this id that is
      // not a RadioButton fails here with ClassCastException.
      RadioButton rbAuto = ViewBindings.findChildViewById(rootView, id);
      if (rbAuto == null) {
        break missingId;
      }

      id = R.id.rbOff;
      RadioButton rbOff = ViewBindings.findChildViewById(rootView, id);
      if (rbOff == null) {
        break missingId;
      }

      id = R.id.rbOn;
      RadioButton rbOn = ViewBindings.findChildViewById(rootView, id);
      if (rbOn == null) {
        break missingId;
      }

      // The root cast to LinearLayout is checked only here, after the three buttons were found.
      return new FragmentDarkModeBinding((LinearLayout) rootView, rbAuto, rbOff, rbOn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
