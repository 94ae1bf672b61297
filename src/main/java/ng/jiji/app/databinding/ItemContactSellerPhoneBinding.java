/*
 * Holds the views of the item_contact_seller_phone layout: the root LinearLayout, a nested
 * LinearLayout llBackground and the TextView tvPhone. inflate inflates the layout and calls bind,
 * which looks up llBackground and then tvPhone, throwing as soon as one is missing.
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

import ng.jiji.app.R;

public final class ItemContactSellerPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate view from rootView even though both are LinearLayouts; bind fetches it by
   * R.id.llBackground through findChildViewById rather than reusing the root.
   */
  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final TextView tvPhone;

  private ItemContactSellerPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBackground, @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.llBackground = llBackground;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactSellerPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactSellerPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below, so a caller can pass a parent for layout parameters
    // without having the view added.
    View root = inflater.inflate(R.layout.item_contact_seller_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactSellerPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.llBackground;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Both lookups have passed by this point, so no argument is null. The root cast requires the
      // layout's top element to be a LinearLayout.
      return new ItemContactSellerPhoneBinding((LinearLayout) rootView, llBackground, tvPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
