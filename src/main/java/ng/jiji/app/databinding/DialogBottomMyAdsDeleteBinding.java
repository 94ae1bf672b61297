/*
 * Binds the views of the dialog_bottom_my_ads_delete layout to typed final fields: two
 * MaterialButtons, an AppCompatImageView and a TextView found by id, plus the LinearLayout root
 * itself. Inflation goes through inflate into bind. bind checks the ids in a fixed order and
 * throws on the first absent one; otherwise it hands every view to the private constructor.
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

import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class DialogBottomMyAdsDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, because bind fills both from one cast of the root view
   * rather than from an id lookup.
   */
  @NonNull
  public final LinearLayout llBottomDialog;

  @NonNull
  public final MaterialButton myAdsDeleteBCancel;

  @NonNull
  public final MaterialButton myAdsDeleteBDeleteAd;

  @NonNull
  public final AppCompatImageView myAdsDeleteIvClose;

  @NonNull
  public final TextView myAdsDeleteTvMessage;

  private DialogBottomMyAdsDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llBottomDialog, @NonNull MaterialButton myAdsDeleteBCancel,
      @NonNull MaterialButton myAdsDeleteBDeleteAd, @NonNull AppCompatImageView myAdsDeleteIvClose,
      @NonNull TextView myAdsDeleteTvMessage) {
    this.rootView = rootView;
    this.llBottomDialog = llBottomDialog;
    this.myAdsDeleteBCancel = myAdsDeleteBCancel;
    this.myAdsDeleteBDeleteAd = myAdsDeleteBDeleteAd;
    this.myAdsDeleteIvClose = myAdsDeleteIvClose;
    this.myAdsDeleteTvMessage = myAdsDeleteTvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMyAdsDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMyAdsDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and then adds the root by hand, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_my_ads_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMyAdsDeleteBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; on the first missing one, reports its id.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a LinearLayout therefore fails with
      // ClassCastException rather than with the missing-view message, even if children are also
      // absent.
      LinearLayout llBottomDialog = (LinearLayout) rootView;

      id = R.id.my_ads_delete_b_cancel;
      MaterialButton myAdsDeleteBCancel = ViewBindings.findChildViewById(rootView, id);
      if (myAdsDeleteBCancel == null) {
        break missingId;
      }

      id = R.id.my_ads_delete_b_delete_ad;
      MaterialButton myAdsDeleteBDeleteAd = ViewBindings.findChildViewById(rootView, id);
      if (myAdsDeleteBDeleteAd == null) {
        break missingId;
      }

      id = R.id.my_ads_delete_iv_close;
      AppCompatImageView myAdsDeleteIvClose = ViewBindings.findChildViewById(rootView, id);
      if (myAdsDeleteIvClose == null) {
        break missingId;
      }

      id = R.id.my_ads_delete_tv_message;
      TextView myAdsDeleteTvMessage = ViewBindings.findChildViewById(rootView, id);
      if (myAdsDeleteTvMessage == null) {
        break missingId;
      }

      return new DialogBottomMyAdsDeleteBinding((LinearLayout) rootView, llBottomDialog,
          myAdsDeleteBCancel, myAdsDeleteBDeleteAd, myAdsDeleteIvClose, myAdsDeleteTvMessage);
    }
    // Turns the integer id into the name getResourceName gives, in package:type/entry form. For
    // example, a missing cancel button yields a message ending in the my_ads_delete_b_cancel
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
