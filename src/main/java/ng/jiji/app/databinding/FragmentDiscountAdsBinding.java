/*
 * Inflates or wraps the discount ads layout: a LinearLayout root with a MaterialButton, an
 * EditText, an AppCompatImageView, a RecyclerView, a SwipeRefreshLayout and a TextView. inflate
 * always builds the views detached, adds them to the parent only when asked, and then calls bind.
 * bind resolves the six children by id in field order. The first absent one stops the search and
 * is named in the thrown NullPointerException, so a constructed binding has every field set.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class FragmentDiscountAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bApply;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TextView tvApplyDescription;

  private FragmentDiscountAdsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bApply,
      @NonNull EditText etSearch, @NonNull AppCompatImageView ivClear, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshLayout srlRefresh, @NonNull TextView tvApplyDescription) {
    this.rootView = rootView;
    this.bApply = bApply;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.rvList = rvList;
    this.srlRefresh = srlRefresh;
    this.tvApplyDescription = tvApplyDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscountAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form gives no parent and no attaching, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscountAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout root that bind expects.
    // A given parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_discount_ads, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscountAdsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id, so after a break id names exactly the missing view. For
    // instance, if srlRefresh is absent, the four earlier views are found, id is R.id.srlRefresh,
    // and tvApplyDescription is never searched.
    missingId: {
      id = R.id.bApply;
      MaterialButton bApply = ViewBindings.findChildViewById(rootView, id);
      if (bApply == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tvApplyDescription;
      TextView tvApplyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvApplyDescription == null) {
        break missingId;
      }

      // All six views are present at this point. The root is cast to LinearLayout, which throws
      // ClassCastException if bind was given a root of another type.
      return new FragmentDiscountAdsBinding((LinearLayout) rootView, bApply, etSearch, ivClear,
          rvList, srlRefresh, tvApplyDescription);
    }
    // Only the failure path reads the resource name, turning the int id into the name shown in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
