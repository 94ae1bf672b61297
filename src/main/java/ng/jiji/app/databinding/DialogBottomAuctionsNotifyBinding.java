/*
 * Binds the dialog_bottom_auctions_notify layout: a cancel button, a close view and three
 * SelectButtonView widgets, all inside a LinearLayout root. The inflate overloads create the tree
 * and pass its root to bind. bind looks up the five children by ID in declaration order and throws
 * on the first one not found. The resulting object holds only final references, so it does not
 * change after construction.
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
import ng.jiji.app.ui.view.SelectButtonView;

public final class DialogBottomAuctionsNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bCancelAll;

  /**
   * Declared as a plain View, so any view class carrying this ID satisfies the lookup, and only
   * the base View API is available.
   */
  @NonNull
  public final View ivClose;

  /**
   * The three SelectButtonView fields share one class but have distinct IDs, so each is resolved
   * and checked separately.
   */
  @NonNull
  public final SelectButtonView vSelectCondition;

  @NonNull
  public final SelectButtonView vSelectGrades;

  @NonNull
  public final SelectButtonView vSelectMake;

  private DialogBottomAuctionsNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bCancelAll, @NonNull View ivClose,
      @NonNull SelectButtonView vSelectCondition, @NonNull SelectButtonView vSelectGrades,
      @NonNull SelectButtonView vSelectMake) {
    this.rootView = rootView;
    this.bCancelAll = bCancelAll;
    this.ivClose = ivClose;
    this.vSelectCondition = vSelectCondition;
    this.vSelectGrades = vSelectGrades;
    this.vSelectMake = vSelectMake;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAuctionsNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAuctionsNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false in the inflate call. Attaching is done below through addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_auctions_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAuctionsNotifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.bCancelAll;
      MaterialButton bCancelAll = ViewBindings.findChildViewById(rootView, id);
      if (bCancelAll == null) {
        break missingId;
      }

      id = R.id.ivClose;
      View ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.vSelectCondition;
      SelectButtonView vSelectCondition = ViewBindings.findChildViewById(rootView, id);
      if (vSelectCondition == null) {
        break missingId;
      }

      id = R.id.vSelectGrades;
      SelectButtonView vSelectGrades = ViewBindings.findChildViewById(rootView, id);
      if (vSelectGrades == null) {
        break missingId;
      }

      id = R.id.vSelectMake;
      SelectButtonView vSelectMake = ViewBindings.findChildViewById(rootView, id);
      if (vSelectMake == null) {
        break missingId;
      }

      return new DialogBottomAuctionsNotifyBinding((LinearLayout) rootView, bCancelAll, ivClose,
          vSelectCondition, vSelectGrades, vSelectMake);
    }
    // Reached only through a break, with id naming the view that was not found. getResourceName
    // turns it into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
