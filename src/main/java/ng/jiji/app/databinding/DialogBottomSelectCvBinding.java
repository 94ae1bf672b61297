/*
 * Binds the dialog_bottom_select_cv layout: the bApply, bCreate and bEdit buttons and the rvCvs
 * RecyclerView under a LinearLayout root. inflate produces the view tree and hands it to bind.
 * bind resolves each child by ID, so a layout lacking any of them fails at once with a named error
 * rather than later with a null field.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class DialogBottomSelectCvBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bApply;

  @NonNull
  public final MaterialButton bCreate;

  @NonNull
  public final MaterialButton bEdit;

  @NonNull
  public final RecyclerView rvCvs;

  private DialogBottomSelectCvBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bApply, @NonNull MaterialButton bCreate,
      @NonNull MaterialButton bEdit, @NonNull RecyclerView rvCvs) {
    this.rootView = rootView;
    this.bApply = bApply;
    this.bCreate = bCreate;
    this.bEdit = bEdit;
    this.rvCvs = rvCvs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSelectCvBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false). The result is detached, and its root has no
    // parent-derived layout parameters until a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSelectCvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent must be false or have a non-null parent. With true and null, addView on the
    // next line throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bottom_select_cv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSelectCvBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order bApply, bCreate, bEdit, rvCvs and stop at the first miss. If both
    // bEdit and rvCvs are absent, the error names only bEdit.
    missingId: {
      id = R.id.bApply;
      MaterialButton bApply = ViewBindings.findChildViewById(rootView, id);
      if (bApply == null) {
        break missingId;
      }

      id = R.id.bCreate;
      MaterialButton bCreate = ViewBindings.findChildViewById(rootView, id);
      if (bCreate == null) {
        break missingId;
      }

      id = R.id.bEdit;
      MaterialButton bEdit = ViewBindings.findChildViewById(rootView, id);
      if (bEdit == null) {
        break missingId;
      }

      id = R.id.rvCvs;
      RecyclerView rvCvs = ViewBindings.findChildViewById(rootView, id);
      if (rvCvs == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null. The root cast assumes the layout's
      // top element is a LinearLayout, else ClassCastException.
      return new DialogBottomSelectCvBinding((LinearLayout) rootView, bApply, bCreate, bEdit,
          rvCvs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
