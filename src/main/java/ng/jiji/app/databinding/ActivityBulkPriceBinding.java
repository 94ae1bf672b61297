/*
 * Holds typed references to the views of the `activity_bulk_price` layout: a toolbar, a save
 * button, an add control, a fragment container, and three numbered rows, each made of a container,
 * a `PriceInputView`, a `SelectInputView` and a remove button. `inflate` builds the layout and
 * passes its root to `bind`, and `bind` can also be called on a root that was inflated elsewhere.
 * `bind` looks up twenty descendants by id in a fixed order, and the first one that is missing
 * ends the lookup with a `NullPointerException` carrying that id's resource name. The object holds
 * only final references set by the private constructor, so it keeps no other state, and every
 * row's views exist together in each instance.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;
import ng.jiji.views.fields.price.PriceInputView;
import ng.jiji.views.fields.select.singleselect.SelectInputView;

/**
 * Every public field is non-null, since the constructor is reached only after every lookup has
 * succeeded.
 */
public final class ActivityBulkPriceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The add control is exposed both as its `FrameLayout` container and as the image inside it
   * (`activityBulkPriceIvAdd`). They are separate views with separate ids.
   */
  @NonNull
  public final FrameLayout activityBulkPriceFlAdd;

  @NonNull
  public final AppCompatImageView activityBulkPriceIvAdd;

  /**
   * Containers for the three rows. Rows 1, 2 and 3 each match the price, quantity and remove
   * fields that carry the same number.
   */
  @NonNull
  public final LinearLayout activityBulkPriceLlBulkPrice1;

  @NonNull
  public final LinearLayout activityBulkPriceLlBulkPrice2;

  @NonNull
  public final LinearLayout activityBulkPriceLlBulkPrice3;

  @NonNull
  public final MaterialButton activityBulkPriceTvSave;

  /**
   * Price inputs for rows 1 to 3. The row is known only from the numeric suffix, because no array
   * or list groups them, so code that walks the rows must name each field.
   */
  @NonNull
  public final PriceInputView activityBulkPriceVPrice1;

  @NonNull
  public final PriceInputView activityBulkPriceVPrice2;

  @NonNull
  public final PriceInputView activityBulkPriceVPrice3;

  /**
   * Quantity selectors for rows 1 to 3, paired with the price input that carries the same number.
   */
  @NonNull
  public final SelectInputView activityBulkPriceVQuantity1;

  @NonNull
  public final SelectInputView activityBulkPriceVQuantity2;

  @NonNull
  public final SelectInputView activityBulkPriceVQuantity3;

  /**
   * Remove buttons for rows 1 to 3, one per row container.
   */
  @NonNull
  public final MaterialButton activityBulkPriceVRemove1;

  @NonNull
  public final MaterialButton activityBulkPriceVRemove2;

  @NonNull
  public final MaterialButton activityBulkPriceVRemove3;

  /**
   * Container for a fragment within this screen. It is found by the id `fragment_container`, so
   * another layout whose view uses the same id would match the same lookup name.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Toolbar views. Their ids use a `toolbar_` prefix rather than the screen prefix, so they are
   * looked up under the `toolbar_*` names below.
   */
  @NonNull
  public final MaterialButton toolbarBClear;

  @NonNull
  public final AppCompatImageView toolbarIvBack;

  @NonNull
  public final TextView toolbarTvTitle;

  /**
   * Private, and the argument order matches the order of the lookups in `bind`. Adding or moving a
   * view means changing the fields, this signature, the assignments and the final `new` call
   * together.
   */
  private ActivityBulkPriceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout activityBulkPriceFlAdd,
      @NonNull AppCompatImageView activityBulkPriceIvAdd,
      @NonNull LinearLayout activityBulkPriceLlBulkPrice1,
      @NonNull LinearLayout activityBulkPriceLlBulkPrice2,
      @NonNull LinearLayout activityBulkPriceLlBulkPrice3,
      @NonNull MaterialButton activityBulkPriceTvSave,
      @NonNull PriceInputView activityBulkPriceVPrice1,
      @NonNull PriceInputView activityBulkPriceVPrice2,
      @NonNull PriceInputView activityBulkPriceVPrice3,
      @NonNull SelectInputView activityBulkPriceVQuantity1,
      @NonNull SelectInputView activityBulkPriceVQuantity2,
      @NonNull SelectInputView activityBulkPriceVQuantity3,
      @NonNull MaterialButton activityBulkPriceVRemove1,
      @NonNull MaterialButton activityBulkPriceVRemove2,
      @NonNull MaterialButton activityBulkPriceVRemove3,
      @NonNull FragmentContainerView fragmentContainer, @NonNull MaterialButton toolbarBClear,
      @NonNull AppCompatImageView toolbarIvBack, @NonNull TextView toolbarTvTitle) {
    this.rootView = rootView;
    this.activityBulkPriceFlAdd = activityBulkPriceFlAdd;
    this.activityBulkPriceIvAdd = activityBulkPriceIvAdd;
    this.activityBulkPriceLlBulkPrice1 = activityBulkPriceLlBulkPrice1;
    this.activityBulkPriceLlBulkPrice2 = activityBulkPriceLlBulkPrice2;
    this.activityBulkPriceLlBulkPrice3 = activityBulkPriceLlBulkPrice3;
    this.activityBulkPriceTvSave = activityBulkPriceTvSave;
    this.activityBulkPriceVPrice1 = activityBulkPriceVPrice1;
    this.activityBulkPriceVPrice2 = activityBulkPriceVPrice2;
    this.activityBulkPriceVPrice3 = activityBulkPriceVPrice3;
    this.activityBulkPriceVQuantity1 = activityBulkPriceVQuantity1;
    this.activityBulkPriceVQuantity2 = activityBulkPriceVQuantity2;
    this.activityBulkPriceVQuantity3 = activityBulkPriceVQuantity3;
    this.activityBulkPriceVRemove1 = activityBulkPriceVRemove1;
    this.activityBulkPriceVRemove2 = activityBulkPriceVRemove2;
    this.activityBulkPriceVRemove3 = activityBulkPriceVRemove3;
    this.fragmentContainer = fragmentContainer;
    this.toolbarBClear = toolbarBClear;
    this.toolbarIvBack = toolbarIvBack;
    this.toolbarTvTitle = toolbarTvTitle;
  }

  /**
   * Returns the root `FrameLayout` that was passed to `bind`.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a root with no parent. Layout parameters declared on the root are not resolved against
   * any container in this case.
   */
  @NonNull
  public static ActivityBulkPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBulkPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with `attachToParent` always false, and then calling `addView` by hand, makes sure
    // `bind` receives the inflated root itself. When `attachToParent` is true, `parent` must not
    // be null.
    View root = inflater.inflate(R.layout.activity_bulk_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBulkPriceBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. Because `id` is
    // assigned just before each lookup, it names the view that failed. For example, if the layout
    // lacked the second quantity selector, the message would name
    // `activity_bulk_price_v_quantity_2`, and no lookup after it would run.
    missingId: {
      id = R.id.activity_bulk_price_fl_add;
      FrameLayout activityBulkPriceFlAdd = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceFlAdd == null) {
        break missingId;
      }

      id = R.id.activity_bulk_price_iv_add;
      AppCompatImageView activityBulkPriceIvAdd = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceIvAdd == null) {
        break missingId;
      }

      // The three row containers are checked before any field inside them, so a missing container
      // is reported even if its fields are also missing.
      id = R.id.activity_bulk_price_ll_bulk_price_1;
      LinearLayout activityBulkPriceLlBulkPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceLlBulkPrice1 == null) {
        break missingId;
      }

      id = R.id.activity_bulk_price_ll_bulk_price_2;
      LinearLayout activityBulkPriceLlBulkPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceLlBulkPrice2 == null) {
        break missingId;
      }

      id = R.id.activity_bulk_price_ll_bulk_price_3;
      LinearLayout activityBulkPriceLlBulkPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceLlBulkPrice3 == null) {
        break missingId;
      }

      id = R.id.activity_bulk_price_tv_save;
      MaterialButton activityBulkPriceTvSave = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceTvSave == null) {
        break missingId;
      }

      // The fields are checked grouped by kind (all prices, then all quantities, then all remove
      // buttons) rather than row by row. This order decides which id is reported when more than
      // one view is missing.
      id = R.id.activity_bulk_price_v_price_1;
      PriceInputView activityBulkPriceVPrice1 = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceVPrice1 == null) {
        break missingId;
      }

      id = R.id.activity_bulk_price_v_price_2;
      PriceInputView activityBulkPriceVPrice2 = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceVPrice2 == null) {
        break missingId;
      }

      id = R.id.activity_bulk_price_v_price_3;
      PriceInputView activityBulkPriceVPrice3 = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceVPrice3 == null) {
        break missingId;
      }

      id = R.id.activity_bulk_price_v_quantity_1;
      SelectInputView activityBulkPriceVQuantity1 = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceVQuantity1 == null) {
        break missingId;
      }

      id = R.id.activity_bulk_price_v_quantity_2;
      SelectInputView activityBulkPriceVQuantity2 = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceVQuantity2 == null) {
        break missingId;
      }

      id = R.id.activity_bulk_price_v_quantity_3;
      SelectInputView activityBulkPriceVQuantity3 = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceVQuantity3 == null) {
        break missingId;
      }

      id = R.id.activity_bulk_price_v_remove_1;
      MaterialButton activityBulkPriceVRemove1 = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceVRemove1 == null) {
        break missingId;
      }

      id = R.id.activity_bulk_price_v_remove_2;
      MaterialButton activityBulkPriceVRemove2 = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceVRemove2 == null) {
        break missingId;
      }

      id = R.id.activity_bulk_price_v_remove_3;
      MaterialButton activityBulkPriceVRemove3 = ViewBindings.findChildViewById(rootView, id);
      if (activityBulkPriceVRemove3 == null) {
        break missingId;
      }

      // The fragment container is required, just like the other views. A layout variant without it
      // makes `bind` throw instead of returning a binding with a null field.
      id = R.id.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.toolbar_b_clear;
      MaterialButton toolbarBClear = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBClear == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_back;
      AppCompatImageView toolbarIvBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvBack == null) {
        break missingId;
      }

      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      // Reached only after all twenty lookups have returned a view. The arguments must stay in the
      // same order as the constructor's parameters.
      return new ActivityBulkPriceBinding((FrameLayout) rootView, activityBulkPriceFlAdd,
          activityBulkPriceIvAdd, activityBulkPriceLlBulkPrice1, activityBulkPriceLlBulkPrice2,
          activityBulkPriceLlBulkPrice3, activityBulkPriceTvSave, activityBulkPriceVPrice1,
          activityBulkPriceVPrice2, activityBulkPriceVPrice3, activityBulkPriceVQuantity1,
          activityBulkPriceVQuantity2, activityBulkPriceVQuantity3, activityBulkPriceVRemove1,
          activityBulkPriceVRemove2, activityBulkPriceVRemove3, fragmentContainer, toolbarBClear,
          toolbarIvBack, toolbarTvTitle);
    }
    // Turns the failed numeric id into its resource name for the message. This runs only after a
    // `break` from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
