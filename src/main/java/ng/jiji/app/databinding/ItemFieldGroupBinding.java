/*
 * Binds the LinearLayout root of R.layout.item_field_group to an ImageView, a nested LinearLayout,
 * a TextView and a plain View. inflate creates the tree, and bind resolves ivEdit, llDetails,
 * tvError and vGroupItem in that order. A missing id ends with a NullPointerException naming it;
 * otherwise all five views are stored as final references.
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

public final class ItemFieldGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivEdit;

  /**
   * A nested LinearLayout found by R.id.llDetails, distinct from rootView, which getRoot returns.
   */
  @NonNull
  public final LinearLayout llDetails;

  @NonNull
  public final TextView tvError;

  /**
   * Typed only as View, so any widget under R.id.vGroupItem is accepted. Callers must cast it
   * themselves to use type-specific methods.
   */
  @NonNull
  public final View vGroupItem;

  private ItemFieldGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivEdit,
      @NonNull LinearLayout llDetails, @NonNull TextView tvError, @NonNull View vGroupItem) {
    this.rootView = rootView;
    this.ivEdit = ivEdit;
    this.llDetails = llDetails;
    this.tvError = tvError;
    this.vGroupItem = vGroupItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root. A true attachToParent
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_field_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each null lookup breaks with id set to that view's id. If tvError and vGroupItem are both
    // missing, the message names R.id.tvError.
    missingId: {
      id = R.id.ivEdit;
      ImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.llDetails;
      LinearLayout llDetails = ViewBindings.findChildViewById(rootView, id);
      if (llDetails == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = ViewBindings.findChildViewById(rootView, id);
      if (tvError == null) {
        break missingId;
      }

      id = R.id.vGroupItem;
      // Because the target type is View, this lookup cannot fail on type; only a missing id stops
      // it.
      View vGroupItem = ViewBindings.findChildViewById(rootView, id);
      if (vGroupItem == null) {
        break missingId;
      }

      return new ItemFieldGroupBinding((LinearLayout) rootView, ivEdit, llDetails, tvError,
          vGroupItem);
    }
    // Reached only after a break, so the resource name is always that of the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
