/*
 * Binds the dialog_bottom_select_multi layout: the bClear and bShow buttons, an ivClose image and
 * the rvList RecyclerView, all inside a LinearLayout root. inflate creates the tree and always
 * delegates to bind. bind finds each child by ID and builds the binding only if none is missing,
 * otherwise it throws a NullPointerException naming the first absent ID.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class DialogBottomSelectMultiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bClear;

  @NonNull
  public final MaterialButton bShow;

  /**
   * Typed as AppCompatImageView. If the view with this ID in the layout is some other class, the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView rvList;

  private DialogBottomSelectMultiBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bClear, @NonNull MaterialButton bShow,
      @NonNull AppCompatImageView ivClose, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.bClear = bClear;
    this.bShow = bShow;
    this.ivClose = ivClose;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomSelectMultiBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false; passing true here would reach addView
    // on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomSelectMultiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is decided only by the flag below, never by the inflater. This keeps the returned
    // root the inflated LinearLayout itself.
    View root = inflater.inflate(R.layout.dialog_bottom_select_multi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomSelectMultiBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id first and then searches, so a break carries the failing ID out of the
    // block. For example, a missing ivClose breaks with id = R.id.ivClose, and rvList is never
    // looked up.
    missingId: {
      id = R.id.bClear;
      MaterialButton bClear = ViewBindings.findChildViewById(rootView, id);
      if (bClear == null) {
        break missingId;
      }

      id = R.id.bShow;
      MaterialButton bShow = ViewBindings.findChildViewById(rootView, id);
      if (bShow == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The constructor stores the four views as given, and the fields stay final for the
      // binding's lifetime.
      return new DialogBottomSelectMultiBinding((LinearLayout) rootView, bClear, bShow, ivClose,
          rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
