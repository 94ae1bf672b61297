/*
 * Binds the LinearLayout root of R.layout.item_field_delivery to an ImageView, a nested
 * LinearLayout, a TextView and a SelectButtonView. inflate builds the tree, and bind resolves
 * ivEdit, llGroups, tvLabel and vAdd in that order. bind constructs an instance only when all four
 * are found. The fields are final and set once, so a binding always points at the same views.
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
import ng.jiji.app.ui.view.SelectButtonView;

public final class ItemFieldDeliveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  /**
   * A nested LinearLayout found by R.id.llGroups, separate from rootView; the binding stores only
   * the container, not any views placed inside it later.
   */
  @NonNull
  public final LinearLayout llGroups;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final SelectButtonView vAdd;

  /**
   * Each parameter has a different type, so a misordered call fails to compile instead of binding
   * the wrong view.
   */
  private ItemFieldDeliveryBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEdit,
      @NonNull LinearLayout llGroups, @NonNull TextView tvLabel, @NonNull SelectButtonView vAdd) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.llGroups = llGroups;
    this.tvLabel = tvLabel;
    this.vAdd = vAdd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no container layout params are produced, and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind works on the inflated root; when attaching, the parent
    // must not be null.
    View root = inflater.inflate(R.layout.item_field_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldDeliveryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The first null lookup breaks out. If llGroups and vAdd are both absent, the exception names
    // R.id.llGroups.
    missingId: {
      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.llGroups;
      LinearLayout llGroups = ViewBindings.findChildViewById(rootView, id);
      if (llGroups == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.vAdd;
      SelectButtonView vAdd = ViewBindings.findChildViewById(rootView, id);
      if (vAdd == null) {
        break missingId;
      }

      return new ItemFieldDeliveryBinding((LinearLayout) rootView, ivEdit, llGroups, tvLabel, vAdd);
    }
    // Only reachable through a break, so id holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
