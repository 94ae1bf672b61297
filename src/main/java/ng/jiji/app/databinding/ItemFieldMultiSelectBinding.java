/*
 * Gives typed access to the single SelectButtonView child of the item_field_multi_select layout,
 * whose root is a LinearLayout. Both inflate overloads end in bind, which looks up that one child
 * and throws if it is absent.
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

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class ItemFieldMultiSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SelectButtonView vSelect;

  private ItemFieldMultiSelectBinding(@NonNull LinearLayout rootView,
      @NonNull SelectButtonView vSelect) {
    this.rootView = rootView;
    this.vSelect = vSelect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldMultiSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload is the same as calling the other one with a null parent and attachToParent
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldMultiSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent here only supplies layout params. Attaching happens below, and only when the
    // caller asks for it.
    View root = inflater.inflate(R.layout.item_field_multi_select, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldMultiSelectBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block has one exit for a missing view. Leaving it skips the return and reaches
    // the throw.
    missingId: {
      id = R.id.vSelect;
      SelectButtonView vSelect = ViewBindings.findChildViewById(rootView, id);
      if (vSelect == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new ItemFieldMultiSelectBinding((LinearLayout) rootView, vSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
