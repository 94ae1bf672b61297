/*
 * Binds the views of R.layout.fragment_adverts to typed, final fields so callers can reach each
 * one without their own lookups. Both inflate overloads end in bind, and bind can also take an
 * already inflated tree. bind resolves twenty child views by id and passes them, with the root, to
 * the private constructor. The root must be a CoordinatorLayout and every child must exist with
 * its declared type; otherwise bind throws instead of returning a partly filled binding.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;
import ng.jiji.app.ui.adverts.FiltersToolbar;

/**
 * Every reference is set once in the constructor, and the constructor is private, so instances
 * come only from bind.
 */
public final class FragmentAdvertsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as CoordinatorLayout rather
   * than plain View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton bEmptyFindAtAuction;

  @NonNull
  public final MaterialButton bEmptyFindOnMarketplace;

  @NonNull
  public final MaterialButton bEmptyStartOver;

  @NonNull
  public final MaterialCardView cvSearch;

  @NonNull
  public final EditText etSearch;

  /**
   * Typed as the app's own FiltersToolbar, so the view found under R.id.filters_bar must be that
   * class or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FiltersToolbar filtersBar;

  @NonNull
  public final FrameLayout flFavorite;

  @NonNull
  public final AppCompatImageView ivClearSearch;

  @NonNull
  public final AppCompatImageView ivFavorite;

  @NonNull
  public final ImageView ivFilters;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ScrollView svEmpty;

  @NonNull
  public final AppCompatImageView toolbarIvBack;

  @NonNull
  public final TextView tvEmptySearchDescription;

  @NonNull
  public final TextView tvEmptySearchPhrase;

  @NonNull
  public final TextView tvEmptySearchTitle;

  @NonNull
  public final TextView tvFiltersCount;

  @NonNull
  public final FrameLayout vAllFilters;

  @NonNull
  public final SwipeRefreshLayout vSwipe;

  @NonNull
  public final MaterialToolbar vToolbar;

  /**
   * Parameters arrive in the order bind resolves them; nothing is checked here, because bind has
   * already rejected nulls.
   */
  private FragmentAdvertsBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton bEmptyFindAtAuction,
      @NonNull MaterialButton bEmptyFindOnMarketplace, @NonNull MaterialButton bEmptyStartOver,
      @NonNull MaterialCardView cvSearch, @NonNull EditText etSearch, @NonNull FiltersToolbar filtersBar,
      @NonNull FrameLayout flFavorite, @NonNull AppCompatImageView ivClearSearch,
      @NonNull AppCompatImageView ivFavorite, @NonNull ImageView ivFilters, @NonNull RecyclerView rvList,
      @NonNull ScrollView svEmpty, @NonNull AppCompatImageView toolbarIvBack,
      @NonNull TextView tvEmptySearchDescription, @NonNull TextView tvEmptySearchPhrase,
      @NonNull TextView tvEmptySearchTitle, @NonNull TextView tvFiltersCount, @NonNull FrameLayout vAllFilters,
      @NonNull SwipeRefreshLayout vSwipe, @NonNull MaterialToolbar vToolbar) {
    this.rootView = rootView;
    this.bEmptyFindAtAuction = bEmptyFindAtAuction;
    this.bEmptyFindOnMarketplace = bEmptyFindOnMarketplace;
    this.bEmptyStartOver = bEmptyStartOver;
    this.cvSearch = cvSearch;
    this.etSearch = etSearch;
    this.filtersBar = filtersBar;
    this.flFavorite = flFavorite;
    this.ivClearSearch = ivClearSearch;
    this.ivFavorite = ivFavorite;
    this.ivFilters = ivFilters;
    this.rvList = rvList;
    this.svEmpty = svEmpty;
    this.toolbarIvBack = toolbarIvBack;
    this.tvEmptySearchDescription = tvEmptySearchDescription;
    this.tvEmptySearchPhrase = tvEmptySearchPhrase;
    this.tvEmptySearchTitle = tvEmptySearchTitle;
    this.tvFiltersCount = tvFiltersCount;
    this.vAllFilters = vAllFilters;
    this.vSwipe = vSwipe;
    this.vToolbar = vToolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout root's layout_ attributes are not turned into LayoutParams,
   * and the caller must add the root to a hierarchy itself.
   */
  @NonNull
  public static FragmentAdvertsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout's own top view rather than the
    // parent. A given parent only supplies LayoutParams, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_adverts, parent, false);
    // Passing true with a null parent throws NullPointerException on the addView call, so callers
    // that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing the exception is thrown while root is
    // already inside parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose children carry these ids; rootView itself must be a CoordinatorLayout
   * because of the cast at the end.
   */
  @NonNull
  public static FragmentAdvertsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id before searching, so after a break id still names the view that was
    // not found. The successful path returns from inside this block and never reaches the error
    // code after it.
    missingId: {
      // Lookups run in a fixed order and stop at the first miss, so if several views are absent
      // only the first in this sequence is reported.
      id = R.id.bEmptyFindAtAuction;
      MaterialButton bEmptyFindAtAuction = ViewBindings.findChildViewById(rootView, id);
      if (bEmptyFindAtAuction == null) {
        break missingId;
      }

      id = R.id.bEmptyFindOnMarketplace;
      MaterialButton bEmptyFindOnMarketplace = ViewBindings.findChildViewById(rootView, id);
      if (bEmptyFindOnMarketplace == null) {
        break missingId;
      }

      id = R.id.bEmptyStartOver;
      MaterialButton bEmptyStartOver = ViewBindings.findChildViewById(rootView, id);
      if (bEmptyStartOver == null) {
        break missingId;
      }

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

      id = R.id.filters_bar;
      FiltersToolbar filtersBar = ViewBindings.findChildViewById(rootView, id);
      if (filtersBar == null) {
        break missingId;
      }

      id = R.id.flFavorite;
      FrameLayout flFavorite = ViewBindings.findChildViewById(rootView, id);
      if (flFavorite == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      AppCompatImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ivFavorite;
      AppCompatImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = R.id.ivFilters;
      ImageView ivFilters = ViewBindings.findChildViewById(rootView, id);
      if (ivFilters == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.svEmpty;
      ScrollView svEmpty = ViewBindings.findChildViewById(rootView, id);
      if (svEmpty == null) {
        break missingId;
      }

      id = R.id.toolbar_iv_back;
      AppCompatImageView toolbarIvBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIvBack == null) {
        break missingId;
      }

      id = R.id.tvEmptySearchDescription;
      TextView tvEmptySearchDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySearchDescription == null) {
        break missingId;
      }

      id = R.id.tvEmptySearchPhrase;
      TextView tvEmptySearchPhrase = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySearchPhrase == null) {
        break missingId;
      }

      id = R.id.tvEmptySearchTitle;
      TextView tvEmptySearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptySearchTitle == null) {
        break missingId;
      }

      id = R.id.tvFiltersCount;
      TextView tvFiltersCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFiltersCount == null) {
        break missingId;
      }

      id = R.id.vAllFilters;
      FrameLayout vAllFilters = ViewBindings.findChildViewById(rootView, id);
      if (vAllFilters == null) {
        break missingId;
      }

      id = R.id.vSwipe;
      SwipeRefreshLayout vSwipe = ViewBindings.findChildViewById(rootView, id);
      if (vSwipe == null) {
        break missingId;
      }

      id = R.id.vToolbar;
      MaterialToolbar vToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vToolbar == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed; the cast throws ClassCastException if the
      // layout's top view is not a CoordinatorLayout.
      return new FragmentAdvertsBinding((CoordinatorLayout) rootView, bEmptyFindAtAuction,
          bEmptyFindOnMarketplace, bEmptyStartOver, cvSearch, etSearch, filtersBar, flFavorite,
          ivClearSearch, ivFavorite, ivFilters, rvList, svEmpty, toolbarIvBack,
          tvEmptySearchDescription, tvEmptySearchPhrase, tvEmptySearchTitle, tvFiltersCount,
          vAllFilters, vSwipe, vToolbar);
    }
    // getResourceName turns the failing id into a package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends in an exception rather than a null field, so every public field is
    // non-null once bind returns.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
