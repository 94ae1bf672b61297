/*
 * Binds the item_category_raw layout, a LinearLayout holding six cells, each wrapped in its own
 * CellCategoriesBinding. bind finds each cell's view by id and passes it to
 * CellCategoriesBinding.bind before it searches for the next id. A missing cell stops the work
 * with a NullPointerException naming its id. A returned binding holds all six nested bindings.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemCategoryRawBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field holds the binding built from the cell view with the matching id, not the view
   * itself.
   */
  @NonNull
  public final CellCategoriesBinding fifth;

  @NonNull
  public final CellCategoriesBinding first;

  @NonNull
  public final CellCategoriesBinding fours;

  @NonNull
  public final CellCategoriesBinding second;

  @NonNull
  public final CellCategoriesBinding six;

  @NonNull
  public final CellCategoriesBinding third;

  private ItemCategoryRawBinding(@NonNull LinearLayout rootView, @NonNull CellCategoriesBinding fifth,
      @NonNull CellCategoriesBinding first, @NonNull CellCategoriesBinding fours,
      @NonNull CellCategoriesBinding second, @NonNull CellCategoriesBinding six,
      @NonNull CellCategoriesBinding third) {
    this.rootView = rootView;
    this.fifth = fifth;
    this.first = first;
    this.fours = fours;
    this.second = second;
    this.six = six;
    this.third = third;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCategoryRawBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCategoryRawBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the returned view is the LinearLayout root that bind expects.
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_category_raw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCategoryRawBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.fifth;
      // Found as a plain View because only its id is checked here; whatever the cell contains is
      // left to CellCategoriesBinding.bind.
      View fifth = ViewBindings.findChildViewById(rootView, id);
      if (fifth == null) {
        break missingId;
      }
      // Runs before the next lookup. If CellCategoriesBinding.bind throws for this cell, that
      // exception surfaces before a missing later cell is noticed.
      CellCategoriesBinding binding_fifth = CellCategoriesBinding.bind(fifth);

      id = R.id.first;
      View first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }
      CellCategoriesBinding binding_first = CellCategoriesBinding.bind(first);

      id = R.id.fours;
      View fours = ViewBindings.findChildViewById(rootView, id);
      if (fours == null) {
        break missingId;
      }
      CellCategoriesBinding binding_fours = CellCategoriesBinding.bind(fours);

      id = R.id.second;
      View second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }
      CellCategoriesBinding binding_second = CellCategoriesBinding.bind(second);

      id = R.id.six;
      View six = ViewBindings.findChildViewById(rootView, id);
      if (six == null) {
        break missingId;
      }
      CellCategoriesBinding binding_six = CellCategoriesBinding.bind(six);

      // Checks run in the order fifth, first, fours, second, six, third. If first and third are
      // both absent, the message names first.
      id = R.id.third;
      View third = ViewBindings.findChildViewById(rootView, id);
      if (third == null) {
        break missingId;
      }
      CellCategoriesBinding binding_third = CellCategoriesBinding.bind(third);

      return new ItemCategoryRawBinding((LinearLayout) rootView, binding_fifth, binding_first,
          binding_fours, binding_second, binding_six, binding_third);
    }
    // Only a failed lookup in this method reaches here, so id is one of the six cell ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
