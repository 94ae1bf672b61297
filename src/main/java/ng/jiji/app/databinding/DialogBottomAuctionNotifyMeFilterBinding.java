/*
 * Binds the dialog_bottom_auction_notify_me_filter layout, whose root is a LinearLayout, to typed
 * references for three SelectButtonView fields and three MaterialButton fields. The two inflate
 * overloads inflate the layout and then hand the root to bind. bind can also take a root that is
 * already inflated. bind looks up each child in a fixed order and stops at the first one that is
 * absent. It then throws with that view's resource name, so the private constructor only ever
 * receives a complete set. Every field is final and set once, so a binding keeps pointing at the
 * views of the root it was built from.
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

import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;
import ng.jiji.app.ui.view.SelectButtonView;

public final class DialogBottomAuctionNotifyMeFilterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every public field here, this one is non-null once the binding exists, because bind
   * returns only after all six lookups succeed.
   */
  @NonNull
  public final SelectButtonView auctionNotifyMeFilterEtCondition;

  @NonNull
  public final SelectButtonView auctionNotifyMeFilterEtGrades;

  @NonNull
  public final SelectButtonView auctionNotifyMeFilterEtMake;

  @NonNull
  public final MaterialButton auctionNotifyMeFilterTvCancelAll;

  @NonNull
  public final MaterialButton auctionNotifyMeFilterTvNotify;

  @NonNull
  public final MaterialButton auctionNotifyMeFilterTvSave;

  private DialogBottomAuctionNotifyMeFilterBinding(@NonNull LinearLayout rootView,
      @NonNull SelectButtonView auctionNotifyMeFilterEtCondition,
      @NonNull SelectButtonView auctionNotifyMeFilterEtGrades,
      @NonNull SelectButtonView auctionNotifyMeFilterEtMake,
      @NonNull MaterialButton auctionNotifyMeFilterTvCancelAll,
      @NonNull MaterialButton auctionNotifyMeFilterTvNotify,
      @NonNull MaterialButton auctionNotifyMeFilterTvSave) {
    this.rootView = rootView;
    this.auctionNotifyMeFilterEtCondition = auctionNotifyMeFilterEtCondition;
    this.auctionNotifyMeFilterEtGrades = auctionNotifyMeFilterEtGrades;
    this.auctionNotifyMeFilterEtMake = auctionNotifyMeFilterEtMake;
    this.auctionNotifyMeFilterTvCancelAll = auctionNotifyMeFilterTvCancelAll;
    this.auctionNotifyMeFilterTvNotify = auctionNotifyMeFilterTvNotify;
    this.auctionNotifyMeFilterTvSave = auctionNotifyMeFilterTvSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomAuctionNotifyMeFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout parameters from any container. It
    // is also never attached to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomAuctionNotifyMeFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, and attaching is done separately
    // afterwards. With a non-null parent, the inflater uses it only to build layout parameters.
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_bottom_auction_notify_me_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomAuctionNotifyMeFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the id that failed. For
      // example, if condition and grades are found but make is absent, the exception names
      // auction_notify_me_filter_et_make.
      id = R.id.auction_notify_me_filter_et_condition;
      // findChildViewById searches below rootView and returns null when rootView is not a
      // ViewGroup. In that case the first id is reported as missing.
      SelectButtonView auctionNotifyMeFilterEtCondition = ViewBindings.findChildViewById(rootView, id);
      if (auctionNotifyMeFilterEtCondition == null) {
        break missingId;
      }

      id = R.id.auction_notify_me_filter_et_grades;
      SelectButtonView auctionNotifyMeFilterEtGrades = ViewBindings.findChildViewById(rootView, id);
      if (auctionNotifyMeFilterEtGrades == null) {
        break missingId;
      }

      id = R.id.auction_notify_me_filter_et_make;
      SelectButtonView auctionNotifyMeFilterEtMake = ViewBindings.findChildViewById(rootView, id);
      if (auctionNotifyMeFilterEtMake == null) {
        break missingId;
      }

      id = R.id.auction_notify_me_filter_tv_cancel_all;
      MaterialButton auctionNotifyMeFilterTvCancelAll = ViewBindings.findChildViewById(rootView, id);
      if (auctionNotifyMeFilterTvCancelAll == null) {
        break missingId;
      }

      id = R.id.auction_notify_me_filter_tv_notify;
      MaterialButton auctionNotifyMeFilterTvNotify = ViewBindings.findChildViewById(rootView, id);
      if (auctionNotifyMeFilterTvNotify == null) {
        break missingId;
      }

      id = R.id.auction_notify_me_filter_tv_save;
      MaterialButton auctionNotifyMeFilterTvSave = ViewBindings.findChildViewById(rootView, id);
      if (auctionNotifyMeFilterTvSave == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout. This only happens
      // after all six children were found.
      return new DialogBottomAuctionNotifyMeFilterBinding((LinearLayout) rootView,
          auctionNotifyMeFilterEtCondition, auctionNotifyMeFilterEtGrades,
          auctionNotifyMeFilterEtMake, auctionNotifyMeFilterTvCancelAll,
          auctionNotifyMeFilterTvNotify, auctionNotifyMeFilterTvSave);
    }
    // Reached only through a break, so id here is the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
