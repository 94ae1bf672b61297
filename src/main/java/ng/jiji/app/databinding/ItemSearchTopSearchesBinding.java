/*
 * Binds item_search_top_searches, whose LinearLayout root must contain one RecyclerView,
 * rvTopSearches. Inflating goes through bind, which checks that single child before constructing
 * the object. A constructed binding therefore always has a non-null rvTopSearches.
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

import ng.jiji.app.R;

public final class ItemSearchTopSearchesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvTopSearches;

  private ItemSearchTopSearchesBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvTopSearches) {
    this.rootView = rootView;
    this.rvTopSearches = rvTopSearches;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the root handed to bind, kept as a LinearLayout.
    return rootView;
  }

  @NonNull
  public static ItemSearchTopSearchesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the root receives no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchTopSearchesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so attaching is done only by the addView below.
    View root = inflater.inflate(R.layout.item_search_top_searches, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchTopSearchesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break can only come from rvTopSearches being missing, so id always names it in the
    // exception.
    missingId: {
      id = R.id.rvTopSearches;
      RecyclerView rvTopSearches = ViewBindings.findChildViewById(rootView, id);
      if (rvTopSearches == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view is not a LinearLayout.
      return new ItemSearchTopSearchesBinding((LinearLayout) rootView, rvTopSearches);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
