/*
 * Binds the item_advert_details_text_attribute layout: a title, a value text and a cvShowMore
 * card. Callers either inflate the layout through inflate, which then calls bind, or call bind on
 * a view already inflated. bind requires all three children, so a returned binding never holds a
 * null view.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

/**
 * The constructor is private, so bind is the only place instances are created.
 */
public final class ItemAdvertDetailsTextAttributeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID anywhere under the root, so it need not be a direct child in the layout.
   */
  @NonNull
  public final MaterialCardView cvShowMore;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvValue;

  private ItemAdvertDetailsTextAttributeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvShowMore, @NonNull TextView tvTitle, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.cvShowMore = cvShowMore;
    this.tvTitle = tvTitle;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the layout's own root LinearLayout, not any parent it was attached to.
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsTextAttributeBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsTextAttributeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so the returned View is this layout's root, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.item_advert_details_text_attribute, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsTextAttributeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order cvShowMore, tvTitle, tvValue. For example, if tvTitle is absent,
    // the break leaves id equal to R.id.tvTitle, and tvValue is never searched.
    missingId: {
      id = R.id.cvShowMore;
      MaterialCardView cvShowMore = ViewBindings.findChildViewById(rootView, id);
      if (cvShowMore == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // Only reached when all three lookups succeeded.
      return new ItemAdvertDetailsTextAttributeBinding((LinearLayout) rootView, cvShowMore, tvTitle,
          tvValue);
    }
    // The message carries the resource name, not the raw integer ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
