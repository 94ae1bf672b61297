/*
 * Inflates or wraps the fragment_free_evaluation layout and holds typed references to sixteen of
 * its descendant views plus the LinearLayout root. Both inflate overloads end in bind, which looks
 * up every view by resource ID in a fixed order and builds the object only when all are found. The
 * first ID that cannot be found stops the lookup and is reported by resource name in a
 * NullPointerException. No object is ever built with a null field. Once built, the instance holds
 * nothing but these final references and has no other state.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class FragmentFreeEvaluationBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the same view object given to bind, cast
   * there to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final, assigned once by the constructor, and non-null, because bind
   * refuses to build the object if any lookup returns null.
   */
  @NonNull
  public final MaterialButton bBackToFilters;

  @NonNull
  public final MaterialButton bBuy;

  @NonNull
  public final MaterialButton bGetPriceRange;

  @NonNull
  public final MaterialButton bSell;

  @NonNull
  public final MaterialCardView cvResult1;

  @NonNull
  public final MaterialCardView cvResult2;

  @NonNull
  public final LinearLayout llFilters;

  @NonNull
  public final LinearLayout llResult;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvContentDescription;

  @NonNull
  public final TextView tvContentTitle;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResult1;

  @NonNull
  public final TextView tvResult1Value;

  @NonNull
  public final TextView tvResult2;

  @NonNull
  public final TextView tvResult2Value;

  /**
   * Private, so bind is the only way in. The arguments arrive already checked for null.
   */
  private FragmentFreeEvaluationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bBackToFilters, @NonNull MaterialButton bBuy,
      @NonNull MaterialButton bGetPriceRange, @NonNull MaterialButton bSell,
      @NonNull MaterialCardView cvResult1, @NonNull MaterialCardView cvResult2,
      @NonNull LinearLayout llFilters, @NonNull LinearLayout llResult, @NonNull RecyclerView rvList,
      @NonNull TextView tvContentDescription, @NonNull TextView tvContentTitle,
      @NonNull TextView tvResult, @NonNull TextView tvResult1, @NonNull TextView tvResult1Value,
      @NonNull TextView tvResult2, @NonNull TextView tvResult2Value) {
    this.rootView = rootView;
    this.bBackToFilters = bBackToFilters;
    this.bBuy = bBuy;
    this.bGetPriceRange = bGetPriceRange;
    this.bSell = bSell;
    this.cvResult1 = cvResult1;
    this.cvResult2 = cvResult2;
    this.llFilters = llFilters;
    this.llResult = llResult;
    this.rvList = rvList;
    this.tvContentDescription = tvContentDescription;
    this.tvContentTitle = tvContentTitle;
    this.tvResult = tvResult;
    this.tvResult1 = tvResult1;
    this.tvResult1Value = tvResult1Value;
    this.tvResult2 = tvResult2;
    this.tvResult2Value = tvResult2Value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFreeEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with no attaching, so the root gets no layout params from a parent. The
    // caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFreeEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. Attaching there
    // would make inflate return the parent rather than the new root. A non-null parent is still
    // passed so the root's layout params come from it.
    View root = inflater.inflate(R.layout.fragment_free_evaluation, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, otherwise addView
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentFreeEvaluationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step assigns id before its lookup, so a break leaves id holding the ID that failed. For
    // example, if bBackToFilters is found but bBuy is not, the block exits with id equal to
    // R.id.bBuy, and the views after it are never searched.
    missingId: {
      id = R.id.bBackToFilters;
      // findChildViewById searches the views beneath rootView. Its generic result is cast to the
      // declared type, so a view of another class under this ID throws ClassCastException here
      // rather than breaking out.
      MaterialButton bBackToFilters = ViewBindings.findChildViewById(rootView, id);
      if (bBackToFilters == null) {
        break missingId;
      }

      id = R.id.bBuy;
      MaterialButton bBuy = ViewBindings.findChildViewById(rootView, id);
      if (bBuy == null) {
        break missingId;
      }

      id = R.id.bGetPriceRange;
      MaterialButton bGetPriceRange = ViewBindings.findChildViewById(rootView, id);
      if (bGetPriceRange == null) {
        break missingId;
      }

      id = R.id.bSell;
      MaterialButton bSell = ViewBindings.findChildViewById(rootView, id);
      if (bSell == null) {
        break missingId;
      }

      id = R.id.cvResult1;
      MaterialCardView cvResult1 = ViewBindings.findChildViewById(rootView, id);
      if (cvResult1 == null) {
        break missingId;
      }

      id = R.id.cvResult2;
      MaterialCardView cvResult2 = ViewBindings.findChildViewById(rootView, id);
      if (cvResult2 == null) {
        break missingId;
      }

      id = R.id.llFilters;
      LinearLayout llFilters = ViewBindings.findChildViewById(rootView, id);
      if (llFilters == null) {
        break missingId;
      }

      id = R.id.llResult;
      LinearLayout llResult = ViewBindings.findChildViewById(rootView, id);
      if (llResult == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvContentDescription;
      TextView tvContentDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvContentDescription == null) {
        break missingId;
      }

      id = R.id.tvContentTitle;
      TextView tvContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContentTitle == null) {
        break missingId;
      }

      id = R.id.tvResult;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tvResult1;
      TextView tvResult1 = ViewBindings.findChildViewById(rootView, id);
      if (tvResult1 == null) {
        break missingId;
      }

      id = R.id.tvResult1Value;
      TextView tvResult1Value = ViewBindings.findChildViewById(rootView, id);
      if (tvResult1Value == null) {
        break missingId;
      }

      id = R.id.tvResult2;
      TextView tvResult2 = ViewBindings.findChildViewById(rootView, id);
      if (tvResult2 == null) {
        break missingId;
      }

      id = R.id.tvResult2Value;
      TextView tvResult2Value = ViewBindings.findChildViewById(rootView, id);
      if (tvResult2Value == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast assumes the layout's root is a
      // LinearLayout.
      return new FragmentFreeEvaluationBinding((LinearLayout) rootView, bBackToFilters, bBuy,
          bGetPriceRange, bSell, cvResult1, cvResult2, llFilters, llResult, rvList,
          tvContentDescription, tvContentTitle, tvResult, tvResult1, tvResult1Value, tvResult2,
          tvResult2Value);
    }
    // Only the first missing ID is named, even if later ones are missing too. Android returns the
    // name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing, never by returning null, which keeps the @NonNull contract
    // of bind and of both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
