/*
 * Binds the fragment_settings_store layout: twenty-four required children under a LinearLayout
 * root, each exposed as a final, non-null public field. Either inflate overload builds the tree
 * and passes its root to bind. bind finds each child by id in the same order as the fields are
 * declared. The first child that is absent stops the search and causes a NullPointerException
 * carrying that child's resource name. Callers read and wire the views through the fields. getRoot
 * gives the view to place in a hierarchy. Nothing is cached beyond these references.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class FragmentSettingsStoreBinding implements ViewBinding {
  /**
   * The same view that was given to bind. A root of any class other than LinearLayout fails the
   * cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bDelete;

  @NonNull
  public final MaterialButton bSave;

  /**
   * The seven working-day buttons are seven separate fields, not an array. Code that walks them by
   * index must list them itself, and each one is looked up and checked separately in bind.
   */
  @NonNull
  public final MaterialButton bWorkingDay0;

  @NonNull
  public final MaterialButton bWorkingDay1;

  @NonNull
  public final MaterialButton bWorkingDay2;

  @NonNull
  public final MaterialButton bWorkingDay3;

  @NonNull
  public final MaterialButton bWorkingDay4;

  @NonNull
  public final MaterialButton bWorkingDay5;

  @NonNull
  public final MaterialButton bWorkingDay6;

  @NonNull
  public final EditText etAddress;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etTips;

  @NonNull
  public final ImageView ivAddressStatus;

  /**
   * A LinearLayout found inside the tree, separate from the root, alongside ivAddressStatus and
   * tvAddressStatus.
   */
  @NonNull
  public final LinearLayout llAddressStatus;

  @NonNull
  public final TextInputLayout tilAddress;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilTips;

  @NonNull
  public final TextView tvAddressStatus;

  @NonNull
  public final TextView tvWorkingDays;

  /**
   * Required like every other child. A layout without a view of this id makes bind throw, not
   * leave the field null.
   */
  @NonNull
  public final TextView tvWorkingDaysError;

  @NonNull
  public final TextView tvWorkingTime;

  /**
   * The three SelectButtonView fields get their type only from the assignment in bind. A different
   * view class under one of these ids makes bind throw ClassCastException.
   */
  @NonNull
  public final SelectButtonView vRegion;

  @NonNull
  public final SelectButtonView vWorkingTimeFrom;

  @NonNull
  public final SelectButtonView vWorkingTimeTo;

  /**
   * The parameter order must match the argument order in bind exactly. Many parameters share a
   * type, so swapping two of them would still compile but bind the wrong views.
   */
  private FragmentSettingsStoreBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bDelete, @NonNull MaterialButton bSave,
      @NonNull MaterialButton bWorkingDay0, @NonNull MaterialButton bWorkingDay1,
      @NonNull MaterialButton bWorkingDay2, @NonNull MaterialButton bWorkingDay3,
      @NonNull MaterialButton bWorkingDay4, @NonNull MaterialButton bWorkingDay5,
      @NonNull MaterialButton bWorkingDay6, @NonNull EditText etAddress, @NonNull EditText etName,
      @NonNull EditText etTips, @NonNull ImageView ivAddressStatus,
      @NonNull LinearLayout llAddressStatus, @NonNull TextInputLayout tilAddress,
      @NonNull TextInputLayout tilName, @NonNull TextInputLayout tilTips,
      @NonNull TextView tvAddressStatus, @NonNull TextView tvWorkingDays,
      @NonNull TextView tvWorkingDaysError, @NonNull TextView tvWorkingTime,
      @NonNull SelectButtonView vRegion, @NonNull SelectButtonView vWorkingTimeFrom,
      @NonNull SelectButtonView vWorkingTimeTo) {
    this.rootView = rootView;
    this.bDelete = bDelete;
    this.bSave = bSave;
    this.bWorkingDay0 = bWorkingDay0;
    this.bWorkingDay1 = bWorkingDay1;
    this.bWorkingDay2 = bWorkingDay2;
    this.bWorkingDay3 = bWorkingDay3;
    this.bWorkingDay4 = bWorkingDay4;
    this.bWorkingDay5 = bWorkingDay5;
    this.bWorkingDay6 = bWorkingDay6;
    this.etAddress = etAddress;
    this.etName = etName;
    this.etTips = etTips;
    this.ivAddressStatus = ivAddressStatus;
    this.llAddressStatus = llAddressStatus;
    this.tilAddress = tilAddress;
    this.tilName = tilName;
    this.tilTips = tilTips;
    this.tvAddressStatus = tvAddressStatus;
    this.tvWorkingDays = tvWorkingDays;
    this.tvWorkingDaysError = tvWorkingDaysError;
    this.tvWorkingTime = tvWorkingTime;
    this.vRegion = vRegion;
    this.vWorkingTimeFrom = vWorkingTimeFrom;
    this.vWorkingTimeTo = vWorkingTimeTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsStoreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so that the inflater returns the root of fragment_settings_store and not the
    // parent. A non-null parent is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_settings_store, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, which then requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that is already inflated, not only on one from inflate. The root must be a
   * LinearLayout containing all twenty-four ids below it.
   */
  @NonNull
  public static FragmentSettingsStoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores the id before looking it up. A failed lookup breaks out of this block with
    // id still naming the absent view, and the lookups after it are skipped. If only bWorkingDay3
    // is missing, the first five checks pass and id ends as R.id.bWorkingDay3.
    missingId: {
      id = R.id.bDelete;
      MaterialButton bDelete = ViewBindings.findChildViewById(rootView, id);
      if (bDelete == null) {
        break missingId;
      }

      id = R.id.bSave;
      MaterialButton bSave = ViewBindings.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      // The working-day buttons are looked up one after another from 0 to 6, so a layout missing
      // several of them reports only the lowest-numbered one.
      id = R.id.bWorkingDay0;
      MaterialButton bWorkingDay0 = ViewBindings.findChildViewById(rootView, id);
      if (bWorkingDay0 == null) {
        break missingId;
      }

      id = R.id.bWorkingDay1;
      MaterialButton bWorkingDay1 = ViewBindings.findChildViewById(rootView, id);
      if (bWorkingDay1 == null) {
        break missingId;
      }

      id = R.id.bWorkingDay2;
      MaterialButton bWorkingDay2 = ViewBindings.findChildViewById(rootView, id);
      if (bWorkingDay2 == null) {
        break missingId;
      }

      id = R.id.bWorkingDay3;
      MaterialButton bWorkingDay3 = ViewBindings.findChildViewById(rootView, id);
      if (bWorkingDay3 == null) {
        break missingId;
      }

      id = R.id.bWorkingDay4;
      MaterialButton bWorkingDay4 = ViewBindings.findChildViewById(rootView, id);
      if (bWorkingDay4 == null) {
        break missingId;
      }

      id = R.id.bWorkingDay5;
      MaterialButton bWorkingDay5 = ViewBindings.findChildViewById(rootView, id);
      if (bWorkingDay5 == null) {
        break missingId;
      }

      id = R.id.bWorkingDay6;
      MaterialButton bWorkingDay6 = ViewBindings.findChildViewById(rootView, id);
      if (bWorkingDay6 == null) {
        break missingId;
      }

      id = R.id.etAddress;
      EditText etAddress = ViewBindings.findChildViewById(rootView, id);
      if (etAddress == null) {
        break missingId;
      }

      id = R.id.etName;
      EditText etName = ViewBindings.findChildViewById(rootView, id);
      if (etName == null) {
        break missingId;
      }

      id = R.id.etTips;
      EditText etTips = ViewBindings.findChildViewById(rootView, id);
      if (etTips == null) {
        break missingId;
      }

      id = R.id.ivAddressStatus;
      ImageView ivAddressStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivAddressStatus == null) {
        break missingId;
      }

      id = R.id.llAddressStatus;
      LinearLayout llAddressStatus = ViewBindings.findChildViewById(rootView, id);
      if (llAddressStatus == null) {
        break missingId;
      }

      id = R.id.tilAddress;
      TextInputLayout tilAddress = ViewBindings.findChildViewById(rootView, id);
      if (tilAddress == null) {
        break missingId;
      }

      id = R.id.tilName;
      TextInputLayout tilName = ViewBindings.findChildViewById(rootView, id);
      if (tilName == null) {
        break missingId;
      }

      id = R.id.tilTips;
      TextInputLayout tilTips = ViewBindings.findChildViewById(rootView, id);
      if (tilTips == null) {
        break missingId;
      }

      id = R.id.tvAddressStatus;
      TextView tvAddressStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressStatus == null) {
        break missingId;
      }

      id = R.id.tvWorkingDays;
      TextView tvWorkingDays = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingDays == null) {
        break missingId;
      }

      id = R.id.tvWorkingDaysError;
      TextView tvWorkingDaysError = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingDaysError == null) {
        break missingId;
      }

      id = R.id.tvWorkingTime;
      TextView tvWorkingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvWorkingTime == null) {
        break missingId;
      }

      id = R.id.vRegion;
      SelectButtonView vRegion = ViewBindings.findChildViewById(rootView, id);
      if (vRegion == null) {
        break missingId;
      }

      id = R.id.vWorkingTimeFrom;
      SelectButtonView vWorkingTimeFrom = ViewBindings.findChildViewById(rootView, id);
      if (vWorkingTimeFrom == null) {
        break missingId;
      }

      id = R.id.vWorkingTimeTo;
      SelectButtonView vWorkingTimeTo = ViewBindings.findChildViewById(rootView, id);
      if (vWorkingTimeTo == null) {
        break missingId;
      }

      // Reached only after every lookup returned a view. The arguments follow the constructor's
      // parameter order.
      return new FragmentSettingsStoreBinding((LinearLayout) rootView, bDelete, bSave, bWorkingDay0,
          bWorkingDay1, bWorkingDay2, bWorkingDay3, bWorkingDay4, bWorkingDay5, bWorkingDay6,
          etAddress, etName, etTips, ivAddressStatus, llAddressStatus, tilAddress, tilName, tilTips,
          tvAddressStatus, tvWorkingDays, tvWorkingDaysError, tvWorkingTime, vRegion,
          vWorkingTimeFrom, vWorkingTimeTo);
    }
    // The numeric id is turned into its resource name, such as one ending in id/bWorkingDay3, so
    // the exception shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
