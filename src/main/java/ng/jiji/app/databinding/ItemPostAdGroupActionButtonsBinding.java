/*
 * Wraps the layout item_post_ad_group_action_buttons, a LinearLayout holding two MaterialButtons,
 * bDelete and bSave, in a holder with typed fields. Both inflate overloads end in bind, which
 * looks the buttons up once and stores them, so callers reach them without repeated searches.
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

public final class ItemPostAdGroupActionButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bDelete;

  @NonNull
  public final MaterialButton bSave;

  private ItemPostAdGroupActionButtonsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bDelete, @NonNull MaterialButton bSave) {
    this.rootView = rootView;
    this.bDelete = bDelete;
    this.bSave = bSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdGroupActionButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdGroupActionButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets matching layout parameters, but attach is always false
    // here because the view is added by hand below. That means attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_post_ad_group_action_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdGroupActionButtonsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order, and the first miss leaves its id in id. For example, if bDelete
    // is found but bSave is not, the message names bSave.
    missingId: {
      id = R.id.bDelete;
      MaterialButton bDelete = ViewBindings.findChildViewById(rootView, id);
      if (bDelete == null) {
        break missingId;
      }

      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      // The cast requires the root view itself to be a LinearLayout.
      return new ItemPostAdGroupActionButtonsBinding((LinearLayout) rootView, bDelete, bSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
