/*
 * Binds the item_steps_buttons layout, which holds two MaterialButtons, bMain and bSecond, in a
 * LinearLayout root. The inflate overloads create the view tree and then pass it to bind. bind
 * fetches both buttons by id and builds the binding only when both are present. A missing id ends
 * in a NullPointerException that names that id.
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

public final class ItemStepsButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bMain;

  @NonNull
  public final MaterialButton bSecond;

  private ItemStepsButtonsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bMain,
      @NonNull MaterialButton bSecond) {
    this.rootView = rootView;
    this.bMain = bMain;
    this.bSecond = bSecond;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStepsButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStepsButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root rather than parent, because attachment is always
    // false here. That root is what bind receives.
    View root = inflater.inflate(R.layout.item_steps_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStepsButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // bMain is resolved first, so if both buttons are absent, the exception names bMain.
      id = R.id.bMain;
      MaterialButton bMain = ViewBindings.findChildViewById(rootView, id);
      if (bMain == null) {
        break missingId;
      }

      id = R.id.bSecond;
      MaterialButton bSecond = ViewBindings.findChildViewById(rootView, id);
      if (bSecond == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one. The two buttons
      // are stored exactly as found, with no further checks.
      return new ItemStepsButtonsBinding((LinearLayout) rootView, bMain, bSecond);
    }
    // The name comes from the view's resources, so the message shows the resource name instead of
    // a bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
