/*
 * Provides typed references to the nine children of R.layout.fragment_followers under a
 * LinearLayout root. Among them are an EditText, a TabLayout, a SwipeRefreshLayout, a
 * RecyclerView, and a FrameLayout alongside an ImageView and two TextViews. Both inflate methods
 * produce the tree and pass it to bind. bind resolves every child by ID in a fixed order and calls
 * the private constructor only when none is missing. The binding holds nothing else, so it stays
 * tied to the one tree it was built from.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;

import ng.jiji.app.R;

public final class FragmentFollowersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvEmptyDescription;

  /**
   * Declared as ImageView, unlike the other tv fields, so only ImageView members are reachable
   * through it. The view with R.id.tvEmptyIcon must be an ImageView or subclass for bind to
   * succeed.
   */
  @NonNull
  public final ImageView tvEmptyIcon;

  @NonNull
  public final TextView tvEmptyTitle;

  private FragmentFollowersBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull FrameLayout flEmpty, @NonNull AppCompatImageView ivClear,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull TabLayout tabLayout, @NonNull TextView tvEmptyDescription,
      @NonNull ImageView tvEmptyIcon, @NonNull TextView tvEmptyTitle) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flEmpty = flEmpty;
    this.ivClear = ivClear;
    this.rvList = rvList;
    this.srlRefresh = srlRefresh;
    this.tabLayout = tabLayout;
    this.tvEmptyDescription = tvEmptyDescription;
    this.tvEmptyIcon = tvEmptyIcon;
    this.tvEmptyTitle = tvEmptyTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFollowersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFollowersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout parameters and attaches below if asked. attachToParent true
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_followers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFollowersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // All nine lookups are required and stop at the first null. If etSearch, flEmpty and ivClear
    // are found but rvList is not, id holds R.id.rvList and the remaining five are never searched.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flEmpty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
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

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvEmptyDescription;
      TextView tvEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyDescription == null) {
        break missingId;
      }

      id = R.id.tvEmptyIcon;
      ImageView tvEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyIcon == null) {
        break missingId;
      }

      id = R.id.tvEmptyTitle;
      TextView tvEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTitle == null) {
        break missingId;
      }

      // Every lookup succeeded. The cast throws ClassCastException if the given root is not a
      // LinearLayout.
      return new FragmentFollowersBinding((LinearLayout) rootView, etSearch, flEmpty, ivClear,
          rvList, srlRefresh, tabLayout, tvEmptyDescription, tvEmptyIcon, tvEmptyTitle);
    }
    // The saved ID becomes its full resource name in the message, so the missing-list case above
    // reports a name ending in "id/rvList".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
