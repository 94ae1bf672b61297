/*
 * Binds R.layout.fragment_filters under a LinearLayout root: two MaterialButtons, a RecyclerView
 * and a view typed only as View. inflate creates the tree and hands it to bind. bind finds the
 * four children by ID and calls the private constructor only once every one is present.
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
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class FragmentFiltersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bClear;

  @NonNull
  public final MaterialButton bShowAds;

  @NonNull
  public final RecyclerView vList;

  /**
   * Typed as plain View, so any view class is accepted for R.id.vLoading and no cast can fail for
   * it. Callers get only View members unless they cast themselves.
   */
  @NonNull
  public final View vLoading;

  private FragmentFiltersBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bClear,
      @NonNull MaterialButton bShowAds, @NonNull RecyclerView vList, @NonNull View vLoading) {
    this.rootView = rootView;
    this.bClear = bClear;
    this.bShowAds = bShowAds;
    this.vList = vList;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filters, parent, false);
    // Attachment is done here instead of by the inflater, so parent must be non-null when
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each ID is recorded before its lookup, so a null result leaves the block with id naming the
    // missing view, e.g. R.id.vList when both buttons were found.
    missingId: {
      id = R.id.bClear;
      MaterialButton bClear = ViewBindings.findChildViewById(rootView, id);
      if (bClear == null) {
        break missingId;
      }

      id = R.id.bShowAds;
      MaterialButton bShowAds = ViewBindings.findChildViewById(rootView, id);
      if (bShowAds == null) {
        break missingId;
      }

      id = R.id.vList;
      RecyclerView vList = ViewBindings.findChildViewById(rootView, id);
      if (vList == null) {
        break missingId;
      }

      id = R.id.vLoading;
      View vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      return new FragmentFiltersBinding((LinearLayout) rootView, bClear, bShowAds, vList, vLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
