/*
 * Binds the item_phone_numbers_phone layout: a LinearLayout root with the button bConfirm, three
 * MaterialCardViews cvEdit, cvMakePreferred and cvMore, the ImageView ivStatus, the inner
 * LinearLayout llPreferred, and the TextViews tvMessage and tvPhone. inflate builds the tree and
 * bind resolves all eight children before calling the private constructor. Every child is
 * required, so a binding exists only for a tree that contains all of them, and its fields keep
 * pointing at those views for its whole life.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class ItemPhoneNumbersPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bConfirm;

  @NonNull
  public final MaterialCardView cvEdit;

  @NonNull
  public final MaterialCardView cvMakePreferred;

  @NonNull
  public final MaterialCardView cvMore;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llPreferred;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPhone;

  /**
   * Private, and the constructor does no checks of its own, so bind's lookups are what keep every
   * field non-null.
   */
  private ItemPhoneNumbersPhoneBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bConfirm, @NonNull MaterialCardView cvEdit,
      @NonNull MaterialCardView cvMakePreferred, @NonNull MaterialCardView cvMore,
      @NonNull ImageView ivStatus, @NonNull LinearLayout llPreferred, @NonNull TextView tvMessage,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.bConfirm = bConfirm;
    this.cvEdit = cvEdit;
    this.cvMakePreferred = cvMakePreferred;
    this.cvMore = cvMore;
    this.ivStatus = ivStatus;
    this.llPreferred = llPreferred;
    this.tvMessage = tvMessage;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneNumbersPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneNumbersPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the inflated root rather than the parent.
    // Attaching happens via addView and requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_phone_numbers_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneNumbersPhoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order: bConfirm, cvEdit, cvMakePreferred, cvMore, ivStatus,
    // llPreferred, tvMessage, tvPhone. For example, if cvMore is missing, the first three are
    // found, id is left at R.id.cvMore, and the last four are never searched.
    missingId: {
      id = R.id.bConfirm;
      MaterialButton bConfirm = ViewBindings.findChildViewById(rootView, id);
      if (bConfirm == null) {
        break missingId;
      }

      id = R.id.cvEdit;
      MaterialCardView cvEdit = ViewBindings.findChildViewById(rootView, id);
      if (cvEdit == null) {
        break missingId;
      }

      id = R.id.cvMakePreferred;
      MaterialCardView cvMakePreferred = ViewBindings.findChildViewById(rootView, id);
      if (cvMakePreferred == null) {
        break missingId;
      }

      id = R.id.cvMore;
      MaterialCardView cvMore = ViewBindings.findChildViewById(rootView, id);
      if (cvMore == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.llPreferred;
      LinearLayout llPreferred = ViewBindings.findChildViewById(rootView, id);
      if (llPreferred == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // The root is cast to LinearLayout rather than searched, so its type must match.
      return new ItemPhoneNumbersPhoneBinding((LinearLayout) rootView, bConfirm, cvEdit,
          cvMakePreferred, cvMore, ivStatus, llPreferred, tvMessage, tvPhone);
    }
    // Only the first missing view is reported, so a tree lacking several of them needs repeated
    // runs to reveal each one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
