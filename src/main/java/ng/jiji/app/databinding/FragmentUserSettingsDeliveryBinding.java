/*
 * Binds the delivery settings layout to typed view references so a fragment can reach its four
 * edit fields, their error labels, the save button and the swipe-refresh container. Callers either
 * let one of the inflate overloads build the view tree or pass an already inflated tree to bind.
 * Both paths end in bind, which looks up every view by id and only then calls the private
 * constructor. Any absent view stops binding with an exception, so a returned binding never holds
 * a null field.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.views.edittext.MaterialEditTextFocusHandled;

public final class FragmentUserSettingsDeliveryBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view object that bind received, cast to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each edit field has a matching TextView with an Error suffix. bind looks up the two
   * separately, so removing either view from the layout makes binding fail.
   */
  @NonNull
  public final MaterialEditTextFocusHandled address;

  @NonNull
  public final TextView addressError;

  @NonNull
  public final MaterialEditTextFocusHandled bankAccountName;

  @NonNull
  public final TextView bankAccountNameError;

  @NonNull
  public final MaterialEditTextFocusHandled bankName;

  @NonNull
  public final TextView bankNameError;

  @NonNull
  public final MaterialEditTextFocusHandled cardNumber;

  @NonNull
  public final TextView cardNumberError;

  @NonNull
  public final Button save;

  @NonNull
  public final SwipeRefreshLayout swipe;

  /**
   * Private, so bind is the only way to create an instance. By then every argument has been
   * checked for null.
   */
  private FragmentUserSettingsDeliveryBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialEditTextFocusHandled address, @NonNull TextView addressError,
      @NonNull MaterialEditTextFocusHandled bankAccountName,
      @NonNull TextView bankAccountNameError, @NonNull MaterialEditTextFocusHandled bankName,
      @NonNull TextView bankNameError, @NonNull MaterialEditTextFocusHandled cardNumber,
      @NonNull TextView cardNumberError, @NonNull Button save,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.address = address;
    this.addressError = addressError;
    this.bankAccountName = bankAccountName;
    this.bankAccountNameError = bankAccountNameError;
    this.bankName = bankName;
    this.bankNameError = bankNameError;
    this.cardNumber = cardNumber;
    this.cardNumberError = cardNumberError;
    this.save = save;
    this.swipe = swipe;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserSettingsDeliveryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to resolve the root's layout attributes
    // against. Use the three-argument form when the view will sit inside a known container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserSettingsDeliveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching is wanted. The parent still supplies layout parameters,
    // but adding the view is left to the explicit addView below. If attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_user_settings_delivery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whatever attach mode was used, the views are resolved from the new root.
    return bind(root);
  }

  @NonNull
  public static FragmentUserSettingsDeliveryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The lookups run in this fixed order, and the first null ends the block. If both bank_name
    // and card_number were missing, only bank_name would be reported.
    missingId: {
      id = R.id.address;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself. Its generic result is cast to the declared type, so a view of the wrong class
      // throws ClassCastException here rather than the missing-view error.
      MaterialEditTextFocusHandled address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.address_error;
      TextView addressError = ViewBindings.findChildViewById(rootView, id);
      if (addressError == null) {
        break missingId;
      }

      id = R.id.bank_account_name;
      MaterialEditTextFocusHandled bankAccountName = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountName == null) {
        break missingId;
      }

      id = R.id.bank_account_name_error;
      TextView bankAccountNameError = ViewBindings.findChildViewById(rootView, id);
      if (bankAccountNameError == null) {
        break missingId;
      }

      id = R.id.bank_name;
      MaterialEditTextFocusHandled bankName = ViewBindings.findChildViewById(rootView, id);
      if (bankName == null) {
        break missingId;
      }

      id = R.id.bank_name_error;
      TextView bankNameError = ViewBindings.findChildViewById(rootView, id);
      if (bankNameError == null) {
        break missingId;
      }

      id = R.id.card_number;
      MaterialEditTextFocusHandled cardNumber = ViewBindings.findChildViewById(rootView, id);
      if (cardNumber == null) {
        break missingId;
      }

      id = R.id.card_number_error;
      TextView cardNumberError = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberError == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the layout's root to be a
      // FrameLayout.
      return new FragmentUserSettingsDeliveryBinding((FrameLayout) rootView, address, addressError,
          bankAccountName, bankAccountNameError, bankName, bankNameError, cardNumber, cardNumberError,
          save, swipe);
    }
    // getResourceName turns the numeric id back into its full name of the form package:id/entry,
    // for example package:id/card_number, which makes the exception message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
