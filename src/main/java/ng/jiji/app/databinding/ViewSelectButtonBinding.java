/*
 * Binds the view_select_button layout, which is inflated straight into a caller-supplied parent
 * rather than into a root of its own. The parent therefore becomes the binding's root. bind
 * resolves seven child views under it in a fixed order and stops at the first absent one. The
 * resulting fields give callers direct handles to the icon, arrow, label, value, error text,
 * container and card without further lookups.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ViewSelectButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final LinearLayout llContainer;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final MaterialCardView vCardView;

  private ViewSelectButtonBinding(@NonNull View rootView, @NonNull AppCompatImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull LinearLayout llContainer, @NonNull TextView tvError,
      @NonNull TextView tvLabel, @NonNull TextView tvValue, @NonNull MaterialCardView vCardView) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.llContainer = llContainer;
    this.tvError = tvError;
    this.tvLabel = tvLabel;
    this.tvValue = tvValue;
    this.vCardView = vCardView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * No overload without a parent is offered: the two-argument inflate adds the layout's views to
   * parent directly, and parent is what gets bound.
   */
  @NonNull
  public static ViewSelectButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so this check makes a null parent fail
    // at once with the message "parent" instead of somewhere inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, the two-argument inflate attaches the inflated views to parent. bind
    // is then given parent, so the ids are searched among everything under it, including any views
    // parent already held.
    inflater.inflate(R.layout.view_select_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewSelectButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.ivArrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.llContainer;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      id = R.id.vCardView;
      MaterialCardView vCardView = ViewBindings.findChildViewById(rootView, id);
      if (vCardView == null) {
        break missingId;
      }

      return new ViewSelectButtonBinding((View) rootView, ivArrow, ivIcon, llContainer, tvError,
          tvLabel, tvValue, vCardView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
