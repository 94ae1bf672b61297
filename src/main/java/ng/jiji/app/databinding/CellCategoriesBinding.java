/*
 * Binds the cell_categories layout, whose root is a MaterialCardView, with the catText, category,
 * cvCategory and ivCategory views found beneath it. bind resolves the four views in field order
 * and returns a binding only when all are found. Otherwise it throws an error naming the first
 * missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class CellCategoriesBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView catText;

  @NonNull
  public final LinearLayout category;

  /**
   * Obtained by lookup rather than from the root, so it is a card inside the layout, separate from
   * the MaterialCardView returned by getRoot().
   */
  @NonNull
  public final MaterialCardView cvCategory;

  @NonNull
  public final AppCompatImageView ivCategory;

  private CellCategoriesBinding(@NonNull MaterialCardView rootView, @NonNull TextView catText,
      @NonNull LinearLayout category, @NonNull MaterialCardView cvCategory,
      @NonNull AppCompatImageView ivCategory) {
    this.rootView = rootView;
    this.catText = catText;
    this.category = category;
    this.cvCategory = cvCategory;
    this.ivCategory = ivCategory;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the addView below attaches only when asked, which requires
    // parent to be non-null.
    View root = inflater.inflate(R.layout.cell_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCategoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.catText;
      TextView catText = ViewBindings.findChildViewById(rootView, id);
      if (catText == null) {
        break missingId;
      }

      id = R.id.category;
      LinearLayout category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.cvCategory;
      MaterialCardView cvCategory = ViewBindings.findChildViewById(rootView, id);
      if (cvCategory == null) {
        break missingId;
      }

      id = R.id.ivCategory;
      // Typed as AppCompatImageView, so the element with this id must be that class or a subclass.
      // Any other view type fails with a ClassCastException at this assignment.
      AppCompatImageView ivCategory = ViewBindings.findChildViewById(rootView, id);
      if (ivCategory == null) {
        break missingId;
      }

      return new CellCategoriesBinding((MaterialCardView) rootView, catText, category, cvCategory,
          ivCategory);
    }
    // id names the first missing view in the order catText, category, cvCategory, ivCategory. A
    // tree lacking only ivCategory passes three checks and reports ivCategory.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
