/*
 * Binds the layout item_post_ad_premium_services, a LinearLayout root with a balance checkbox
 * inside a FrameLayout, three TextViews and four included service views. bind looks up each child
 * in field order. For service1 to service4 it finds the included root view and passes it to
 * ItemPostAdPremiumServiceBinding.bind, so each service field is a nested binding with its own
 * fields. Any missing child, at either level, makes bind throw instead of returning a partial
 * binding.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.checkbox.MaterialCheckBox;

import ng.jiji.app.R;

public final class ItemPostAdPremiumServicesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox cbUseBalance;

  @NonNull
  public final FrameLayout flUseBalance;

  /**
   * Nested binding for the first included service layout. Its views are reached through it, as
   * service1.tvTitle and so on, rather than as fields of this class.
   */
  @NonNull
  public final ItemPostAdPremiumServiceBinding service1;

  @NonNull
  public final ItemPostAdPremiumServiceBinding service2;

  @NonNull
  public final ItemPostAdPremiumServiceBinding service3;

  @NonNull
  public final ItemPostAdPremiumServiceBinding service4;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvLabel;

  private ItemPostAdPremiumServicesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox cbUseBalance, @NonNull FrameLayout flUseBalance,
      @NonNull ItemPostAdPremiumServiceBinding service1,
      @NonNull ItemPostAdPremiumServiceBinding service2,
      @NonNull ItemPostAdPremiumServiceBinding service3,
      @NonNull ItemPostAdPremiumServiceBinding service4, @NonNull TextView tvBalance,
      @NonNull TextView tvDescription, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.cbUseBalance = cbUseBalance;
    this.flUseBalance = flUseBalance;
    this.service1 = service1;
    this.service2 = service2;
    this.service3 = service3;
    this.service4 = service4;
    this.tvBalance = tvBalance;
    this.tvDescription = tvDescription;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdPremiumServicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdPremiumServicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null here only when attachToParent is false, since addView is called on it
    // otherwise.
    View root = inflater.inflate(R.layout.item_post_ad_premium_services, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdPremiumServicesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.cbUseBalance;
      MaterialCheckBox cbUseBalance = ViewBindings.findChildViewById(rootView, id);
      if (cbUseBalance == null) {
        break missingId;
      }

      id = R.id.flUseBalance;
      FrameLayout flUseBalance = ViewBindings.findChildViewById(rootView, id);
      if (flUseBalance == null) {
        break missingId;
      }

      // For an include, the view found here is the included layout's root. It is handed to the
      // child binding rather than stored directly.
      id = R.id.service1;
      View service1 = ViewBindings.findChildViewById(rootView, id);
      if (service1 == null) {
        break missingId;
      }
      // If a view inside this include is missing, the nested bind throws with that inner id, so
      // the message names, for example, tvPrice rather than service1. This block's id is not used
      // in that case.
      ItemPostAdPremiumServiceBinding binding_service1 = ItemPostAdPremiumServiceBinding.bind(service1);

      id = R.id.service2;
      View service2 = ViewBindings.findChildViewById(rootView, id);
      if (service2 == null) {
        break missingId;
      }
      ItemPostAdPremiumServiceBinding binding_service2 = ItemPostAdPremiumServiceBinding.bind(service2);

      id = R.id.service3;
      View service3 = ViewBindings.findChildViewById(rootView, id);
      if (service3 == null) {
        break missingId;
      }
      ItemPostAdPremiumServiceBinding binding_service3 = ItemPostAdPremiumServiceBinding.bind(service3);

      id = R.id.service4;
      View service4 = ViewBindings.findChildViewById(rootView, id);
      if (service4 == null) {
        break missingId;
      }
      ItemPostAdPremiumServiceBinding binding_service4 = ItemPostAdPremiumServiceBinding.bind(service4);

      // The remaining lookups run only after all four nested bindings have succeeded, so a failure
      // in a service include stops the search before tvBalance.
      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast; every argument here is non-null by the
      // checks above.
      return new ItemPostAdPremiumServicesBinding((LinearLayout) rootView, cbUseBalance,
          flUseBalance, binding_service1, binding_service2, binding_service3, binding_service4,
          tvBalance, tvDescription, tvLabel);
    }
    // Reached only by a break, with id holding the first child of this layout that could not be
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
