/*
 * Binds the item_post_ad_autofill_hint layout, whose FrameLayout root has no children exposed by
 * id, so the binding only gives access to the root.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ng.jiji.app.R;

public final class ItemPostAdAutofillHintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ItemPostAdAutofillHintBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdAutofillHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdAutofillHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches through addView rather than the inflater, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_post_ad_autofill_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdAutofillHintBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test and the FrameLayout cast
    // below, which throws ClassCastException for any other root type.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemPostAdAutofillHintBinding((FrameLayout) rootView);
  }
}
