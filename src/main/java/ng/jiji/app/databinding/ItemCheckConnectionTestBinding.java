/*
 * Binds the item_check_connection_test layout, a LinearLayout root with three ImageViews (ivFail,
 * ivIcon and ivSuccess), a ProgressBar and a title TextView. inflate turns the layout into views
 * and hands the root to bind. bind finds each child by id and returns the holder only when all
 * five exist.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemCheckConnectionTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * ivFail, ivIcon and ivSuccess share the type ImageView, so the types do not stop them being
   * mixed up in the constructor call; the order there must match the parameter list.
   */
  @NonNull
  public final ImageView ivFail;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final ProgressBar pbProgress;

  @NonNull
  public final TextView tvTitle;

  private ItemCheckConnectionTestBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivFail,
      @NonNull ImageView ivIcon, @NonNull ImageView ivSuccess, @NonNull ProgressBar pbProgress,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivFail = ivFail;
    this.ivIcon = ivIcon;
    this.ivSuccess = ivSuccess;
    this.pbProgress = pbProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckConnectionTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckConnectionTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is handed to the inflater only for layout parameters. attachToRoot is false, so the
    // view is added below when attachToParent asks for it, which throws if parent is null.
    View root = inflater.inflate(R.layout.item_check_connection_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckConnectionTestBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks stop at the first null. If ivIcon is missing, id is R.id.ivIcon at the break, and
    // ivSuccess, pbProgress and tvTitle are never looked up.
    missingId: {
      id = R.id.ivFail;
      ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
      if (ivFail == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivSuccess;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.pbProgress;
      ProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCheckConnectionTestBinding((LinearLayout) rootView, ivFail, ivIcon, ivSuccess,
          pbProgress, tvTitle);
    }
    // getResourceName turns the numeric id back into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
