/*
 * Wraps the `block_change_phone` layout, whose root `CardView` is also the only view exposed, as
 * `changePhoneBlock`. `bind` performs no id lookups. It checks that the root is not null, casts
 * it, and stores it in both fields.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import ng.jiji.app.R;

public final class BlockChangePhoneBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CardView changePhoneBlock;

  /**
   * Both parameters receive the same object from `bind`, so `getRoot()` and `changePhoneBlock`
   * refer to the same view.
   */
  private BlockChangePhoneBinding(@NonNull CardView rootView, @NonNull CardView changePhoneBlock) {
    this.rootView = rootView;
    this.changePhoneBlock = changePhoneBlock;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockChangePhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockChangePhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached, then added by hand when `attachToParent` is true, in
    // which case `parent` must be non-null.
    View root = inflater.inflate(R.layout.block_change_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockChangePhoneBinding bind(@NonNull View rootView) {
    // This explicit check replaces the id lookups that other bindings use, so a null root fails
    // here with the message "rootView" instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The block is the root itself rather than a child, so the root must be a `CardView`, or this
    // cast throws `ClassCastException`.
    CardView changePhoneBlock = (CardView) rootView;

    return new BlockChangePhoneBinding((CardView) rootView, changePhoneBlock);
  }
}
