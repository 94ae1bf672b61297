/*
 * Holds typed references to the views of the fragment_subcategories layout: the root LinearLayout,
 * a search card and a list. Callers either inflate the layout with inflate, which always ends in
 * bind, or pass an already-inflated root straight to bind. An instance exists only when bind has
 * found every view, so all fields are set from then on.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class FragmentSubcategoriesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvSearch;

  @NonNull
  public final RecyclerView rvList;

  /**
   * Private, so bind is the only way to create an instance, and it runs only after both lookups
   * succeed.
   */
  private FragmentSubcategoriesBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView cvSearch, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.cvSearch = cvSearch;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubcategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubcategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent here while passing false lets the inflater apply the parent's layout params
    // without adding the view. Adding happens just below, only when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_subcategories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubcategoriesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its id before searching, so a break leaves id naming the first view not
    // found. cvSearch is checked before rvList, so it is reported first when both are absent.
    missingId: {
      id = R.id.cvSearch;
      MaterialCardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentSubcategoriesBinding((LinearLayout) rootView, cvSearch, rvList);
    }
    // The numeric id is turned into its resource name so the message reads as the layout's id
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
