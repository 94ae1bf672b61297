/*
 * Gives typed access to the fragment_my_ads layout: a LinearLayout root and nine descendants,
 * among them a search card with its EditText and clear icon, a share icon, a RecyclerView, a
 * SwipeRefreshLayout, a TabLayout and two untyped Views. inflate produces the view tree without
 * letting the inflater attach it and then delegates to bind. bind resolves the IDs in declaration
 * order and returns a fully populated instance. Otherwise it throws a NullPointerException for the
 * first ID it cannot find, so no field is ever null.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import ng.jiji.app.R;

public final class FragmentMyAdsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView cvSearch;

  /**
   * Typed as the framework EditText, so the view under this ID must be an EditText or a subclass.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout srlRefresh;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * vEndSpace and vPullToRefresh are kept as plain View. Any view class can sit under these IDs,
   * but callers get only View methods without a cast.
   */
  @NonNull
  public final View vEndSpace;

  @NonNull
  public final View vPullToRefresh;

  /**
   * Private; the only caller is bind, once every lookup has succeeded.
   */
  private FragmentMyAdsBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvSearch,
      @NonNull EditText etSearch, @NonNull AppCompatImageView ivClear, @NonNull ImageView ivShare,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout srlRefresh,
      @NonNull TabLayout tabLayout, @NonNull View vEndSpace, @NonNull View vPullToRefresh) {
    this.rootView = rootView;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivShare = ivShare;
    this.rvList = rvList;
    this.srlRefresh = srlRefresh;
    this.tabLayout = tabLayout;
    this.vEndSpace = vEndSpace;
    this.vPullToRefresh = vPullToRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyAdsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so nothing is attached and no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because the inflater is told not to attach, the returned view is the root that bind casts. A
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_my_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyAdsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each of the nine lookups, so a break carries the failing ID out.
    // Example: if cvSearch, etSearch and ivClear resolve but ivShare does not, the lookups for
    // rvList onward are skipped and the message names ivShare.
    missingId: {
      id = R.id.cvSearch;
      MaterialCardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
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

      id = R.id.ivShare;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.srlRefresh;
      // Generic lookup result cast to SwipeRefreshLayout; a different view class under srlRefresh
      // throws ClassCastException instead of breaking out.
      SwipeRefreshLayout srlRefresh = ViewBindings.findChildViewById(rootView, id);
      if (srlRefresh == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vEndSpace;
      View vEndSpace = ViewBindings.findChildViewById(rootView, id);
      if (vEndSpace == null) {
        break missingId;
      }

      id = R.id.vPullToRefresh;
      View vPullToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (vPullToRefresh == null) {
        break missingId;
      }

      // Runs only when all nine views were found, and requires the root to be a LinearLayout.
      return new FragmentMyAdsBinding((LinearLayout) rootView, cvSearch, etSearch, ivClear, ivShare,
          rvList, srlRefresh, tabLayout, vEndSpace, vPullToRefresh);
    }
    // The message names just the first missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
