/*
 * Binds the fragment_adult_confirmation layout, a LinearLayout holding a yes and a no
 * MaterialButton. inflate builds the tree and forwards it to bind. bind returns a binding only if
 * both buttons are found, and otherwise throws naming the missing one.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class FragmentAdultConfirmationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bNo;

  @NonNull
  public final MaterialButton bYes;

  private FragmentAdultConfirmationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bNo, @NonNull MaterialButton bYes) {
    this.rootView = rootView;
    this.bNo = bNo;
    this.bYes = bYes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no parent layout parameters and stays detached.
   */
  @NonNull
  public static FragmentAdultConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdultConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_adult_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdultConfirmationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // bNo is checked before bYes. If both are absent, only R.id.bNo is named, because the first
    // null ends the block.
    missingId: {
      id = R.id.bNo;
      MaterialButton bNo = ViewBindings.findChildViewById(rootView, id);
      if (bNo == null) {
        break missingId;
      }

      id = R.id.bYes;
      MaterialButton bYes = ViewBindings.findChildViewById(rootView, id);
      if (bYes == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new FragmentAdultConfirmationBinding((LinearLayout) rootView, bNo, bYes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
