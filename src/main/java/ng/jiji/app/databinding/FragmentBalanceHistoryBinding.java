/*
 * Binds R.layout.fragment_balance_history, whose root must be a CoordinatorLayout, to thirteen
 * typed child references. Callers use either inflate overload or pass an existing tree to bind.
 * Every path finishes in bind, which resolves the children by id in a fixed order. It either
 * returns a fully populated binding or throws a NullPointerException naming the first missing id.
 * The constructor is private, so bind is the only way to obtain an instance.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import ng.jiji.app.R;

public final class FragmentBalanceHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView balanceHistoryEmptyDescription;

  @NonNull
  public final TextView balanceHistoryEmptyTitle;

  /**
   * Declared as ImageView, so any ImageView subclass in the layout fits; a view of an unrelated
   * type under this id makes bind throw ClassCastException.
   */
  @NonNull
  public final ImageView calendarBtn;

  @NonNull
  public final LinearLayout calendarSelectionResult;

  /**
   * Declared as AppCompatImageView, which is stricter than the ImageView fields; the layout must
   * use that class or one derived from it for this id.
   */
  @NonNull
  public final AppCompatImageView closeDateRange;

  @NonNull
  public final ImageView downloadBalanceHistoryPdf;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView selectedDateRange;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final AppCompatImageView toolbarIvBack;

  @NonNull
  public final TextView toolbarTvTitle;

  /**
   * Stores the references in the order bind resolves them; no validation happens here.
   */
  private FragmentBalanceHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull TextView balanceHistoryEmptyDescription,
      @NonNull TextView balanceHistoryEmptyTitle, @NonNull ImageView calendarBtn,
      @NonNull LinearLayout calendarSelectionResult, @NonNull AppCompatImageView closeDateRange,
      @NonNull ImageView downloadBalanceHistoryPdf, @NonNull RecyclerView list,
      @NonNull TextView selectedDateRange, @NonNull SwipeRefreshLayout swipe,
      @NonNull TabLayout tabLayout, @NonNull AppCompatImageView toolbarIvBack,
      @NonNull TextView toolbarTvTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.balanceHistoryEmptyDescription = balanceHistoryEmptyDescription;
    this.balanceHistoryEmptyTitle = balanceHistoryEmptyTitle;
    this.calendarBtn = calendarBtn;
    this.calendarSelectionResult = calendarSelectionResult;
    this.closeDateRange = closeDateRange;
    this.downloadBalanceHistoryPdf = downloadBalanceHistoryPdf;
    this.list = list;
    this.selectedDateRange = selectedDateRange;
    this.swipe = swipe;
    this.tabLayout = tabLayout;
    this.toolbarIvBack = toolbarIvBack;
    this.toolbarTvTitle = toolbarTvTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBalanceHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching; the returned root has no parent
    // LayoutParams and must be placed in a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBalanceHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's top view and not the parent; attaching, if
    // requested, happens on the next lines.
    View root = inflater.inflate(R.layout.fragment_balance_history, parent, false);
    // A true flag needs a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after any attach, so a missing view throws while root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentBalanceHistoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Assigning id before each lookup lets the code after this block report exactly which id was
    // missing when a break jumps out.
    missingId: {
      // Order matters only for reporting: when several ids are absent, the earliest one in this
      // sequence is named in the exception.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.balance_history_empty_description;
      TextView balanceHistoryEmptyDescription = ViewBindings.findChildViewById(rootView, id);
      if (balanceHistoryEmptyDescription == null) {
        break missingId;
      }

      id = R.id.balance_history_empty_title;
      TextView balanceHistoryEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceHistoryEmptyTitle == null) {
        break missingId;
      }

      id = R.id.calendar_btn;
      ImageView calendarBtn = ViewBindings.findChildViewById(rootView, id);
      if (calendarBtn == null) {
        break missingId;
      }

      id = R.id.calendar_selection_result;
      LinearLayout calendarSelectionResult = ViewBindings.findChildViewById(rootView, id);
      if (calendarSelectionResult == null) {
        break missingId;
      }

      id = R.id.close_date_range;
      AppCompatImageView closeDateRange = ViewBindings.findChildViewById(rootView, id);
      if (closeDateRange == null) {
        break missingId;
      }

      id = R.id.download_balance_history_pdf;
      ImageView downloadBalanceHistoryPdf = ViewBindings.findChildViewById(rootView, id);
      if (downloadBalanceHistoryPdf == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.selected_date_range;
      TextView selectedDateRange = ViewBindings.findChildViewById(rootView, id);
      if (selectedDateRange == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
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

      // Reached only when all thirteen lookups succeed; the cast throws ClassCastException if the
      // layout's top view is not a CoordinatorLayout.
      return new FragmentBalanceHistoryBinding((CoordinatorLayout) rootView, appBar,
          balanceHistoryEmptyDescription, balanceHistoryEmptyTitle, calendarBtn,
          calendarSelectionResult, closeDateRange, downloadBalanceHistoryPdf, list,
          selectedDateRange, swipe, tabLayout, toolbarIvBack, toolbarTvTitle);
    }
    // getResourceName gives the readable name of the first id that failed, which becomes part of
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
