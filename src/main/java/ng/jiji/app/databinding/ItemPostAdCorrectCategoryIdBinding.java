/*
 * Binds the item_post_ad_correct_category_id layout, whose root is itself a TextView, so the
 * binding's only view is the one getRoot returns.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ng.jiji.app.R;

public final class ItemPostAdCorrectCategoryIdBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemPostAdCorrectCategoryIdBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdCorrectCategoryIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdCorrectCategoryIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A true attachToParent adds the view with addView and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_post_ad_correct_category_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdCorrectCategoryIdBinding bind(@NonNull View rootView) {
    // No children are looked up. The view is only checked for null, with a message naming the
    // parameter, and then cast, so a root that is not a TextView throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPostAdCorrectCategoryIdBinding((TextView) rootView);
  }
}
