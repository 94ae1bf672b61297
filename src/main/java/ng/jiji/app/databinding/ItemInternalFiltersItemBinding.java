/*
 * Wraps the item_internal_filters_item layout, a MaterialCardView root around a tvInternalFilter
 * text view. The inflate overloads inflate without attaching, attach by hand when asked and pass
 * the root to bind. bind checks the single child and builds the holder. The card is stored twice,
 * as the private root and as the public cvInternalFilter, and both fields refer to the same
 * object.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

/**
 * Views bindings for {@code item_internal_filters_item.xml}.
 */
public final class ItemInternalFiltersItemBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cvInternalFilter;

  @NonNull
  public final TextView tvInternalFilter;

  private ItemInternalFiltersItemBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cvInternalFilter, @NonNull TextView tvInternalFilter) {
    this.rootView = rootView;
    this.cvInternalFilter = cvInternalFilter;
    this.tvInternalFilter = tvInternalFilter;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInternalFiltersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInternalFiltersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached so that the card itself is returned, not the parent; the
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_internal_filters_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInternalFiltersItemBinding bind(@NonNull View rootView) {
    int id;
    // The card is the root, so it is taken by cast rather than searched for, because
    // findChildViewById searches below the root and would not return it. A root that is not a
    // MaterialCardView throws ClassCastException.
    MaterialCardView cvInternalFilter = (MaterialCardView) rootView;

    id = R.id.tvInternalFilter;
    TextView tvInternalFilter = ViewBindings.findChildViewById(rootView, id);
    // With only one required child, the error is thrown here directly instead of through a
    // labelled block, and the message carries tvInternalFilter's resource name.
    if (tvInternalFilter == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ItemInternalFiltersItemBinding((MaterialCardView) rootView, cvInternalFilter,
        tvInternalFilter);
  }
}
