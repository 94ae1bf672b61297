/*
 * Binds the item_sub_category layout. It exposes a ConstraintLayout background, a
 * MaterialCardView, an AppCompatImageView and two TextViews (tvCount, tvTitle) beneath a
 * LinearLayout root. Callers reach bind either directly with an existing tree or through inflate.
 * bind looks up the five children in a fixed order, stopping at the first one it cannot find.
 * Because the fields are final and only set from non-null lookups, a returned binding never holds
 * a null view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemSubCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clBackground;

  @NonNull
  public final MaterialCardView cvCategory;

  @NonNull
  public final AppCompatImageView ivCategory;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvTitle;

  private ItemSubCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clBackground, @NonNull MaterialCardView cvCategory,
      @NonNull AppCompatImageView ivCategory, @NonNull TextView tvCount,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.clBackground = clBackground;
    this.cvCategory = cvCategory;
    this.ivCategory = ivCategory;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, leaving the caller to place the
    // root in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater apply the root's layout attributes, while attachToRoot stays
    // false so that attachment is controlled only by attachToParent below.
    View root = inflater.inflate(R.layout.item_sub_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubCategoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups go clBackground, cvCategory, ivCategory, tvCount, then tvTitle. For example, if
      // ivCategory is missing, the message names ivCategory, and tvCount and tvTitle are never
      // searched.
      id = R.id.clBackground;
      ConstraintLayout clBackground = ViewBindings.findChildViewById(rootView, id);
      if (clBackground == null) {
        break missingId;
      }

      id = R.id.cvCategory;
      MaterialCardView cvCategory = ViewBindings.findChildViewById(rootView, id);
      if (cvCategory == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      // The declared type must match the view in the layout. A view with this id of an unrelated
      // class would fail with a ClassCastException rather than take the missing-view path.
      AppCompatImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSubCategoryBinding((LinearLayout) rootView, clBackground, cvCategory,
          ivCategory, tvCount, tvTitle);
    }
    // id still holds the id of the failed lookup when control arrives here, so the message
    // identifies exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
