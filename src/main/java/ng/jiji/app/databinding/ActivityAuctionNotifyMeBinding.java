/*
 * Holds typed references to the views of the `activity_auction_notify_me` layout so that callers
 * can reach them without looking them up by id. An instance is obtained either through `inflate`,
 * which builds the layout and then hands its root to `bind`, or through `bind` on an already
 * inflated root. `bind` looks up nine required descendants in a fixed order and stops at the first
 * one it cannot find, throwing an exception that names that id. All references are final and set
 * once in the private constructor, so a binding never changes after it is created.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

/**
 * Every public field is non-null, because `bind` only reaches the constructor after each lookup
 * has succeeded.
 */
public final class ActivityAuctionNotifyMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText auctionNotifyMeEtSearch;

  @NonNull
  public final LinearLayout auctionNotifyMeFlSearch;

  @NonNull
  public final AppCompatImageView auctionNotifyMeIvBack;

  @NonNull
  public final AppCompatImageView auctionNotifyMeIvBack2;

  @NonNull
  public final LinearLayout auctionNotifyMeLlTitle;

  @NonNull
  public final RecyclerView auctionNotifyMeRvList;

  @NonNull
  public final MaterialButton auctionNotifyMeTvApply;

  @NonNull
  public final TextView auctionNotifyMeTvTitle;

  @NonNull
  public final MaterialCardView cvSearch;

  /**
   * Private, so the only way to create an instance is `bind` (directly or through `inflate`),
   * which guarantees that every argument was found in the layout.
   */
  private ActivityAuctionNotifyMeBinding(@NonNull LinearLayout rootView,
      @NonNull EditText auctionNotifyMeEtSearch, @NonNull LinearLayout auctionNotifyMeFlSearch,
      @NonNull AppCompatImageView auctionNotifyMeIvBack,
      @NonNull AppCompatImageView auctionNotifyMeIvBack2,
      @NonNull LinearLayout auctionNotifyMeLlTitle, @NonNull RecyclerView auctionNotifyMeRvList,
      @NonNull MaterialButton auctionNotifyMeTvApply, @NonNull TextView auctionNotifyMeTvTitle,
      @NonNull MaterialCardView cvSearch) {
    this.rootView = rootView;
    this.auctionNotifyMeEtSearch = auctionNotifyMeEtSearch;
    this.auctionNotifyMeFlSearch = auctionNotifyMeFlSearch;
    this.auctionNotifyMeIvBack = auctionNotifyMeIvBack;
    this.auctionNotifyMeIvBack2 = auctionNotifyMeIvBack2;
    this.auctionNotifyMeLlTitle = auctionNotifyMeLlTitle;
    this.auctionNotifyMeRvList = auctionNotifyMeRvList;
    this.auctionNotifyMeTvApply = auctionNotifyMeTvApply;
    this.auctionNotifyMeTvTitle = auctionNotifyMeTvTitle;
    this.cvSearch = cvSearch;
  }

  /**
   * Returns the `LinearLayout` that `bind` received, which is the layout's outermost view.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached root. The caller must add it to a parent, for example by passing `getRoot()`
   * to `setContentView`.
   */
  @NonNull
  public static ActivityAuctionNotifyMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuctionNotifyMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with `attachToParent` set to false, so `parent` supplies only
    // layout parameters, and the view is then added by hand. `parent` must be non-null whenever
    // `attachToParent` is true, or `addView` throws.
    View root = inflater.inflate(R.layout.activity_auction_notify_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a `LinearLayout`, or the cast at the end throws `ClassCastException`. The
   * search covers only the root's descendants, not the root itself.
   */
  @NonNull
  public static ActivityAuctionNotifyMeBinding bind(@NonNull View rootView) {
    int id;
    // `id` is updated before each lookup so that, after a `break`, it still holds the id of the
    // view that was not found. The error message below depends on this order.
    missingId: {
      id = R.id.auction_notify_me_et_search;
      EditText auctionNotifyMeEtSearch = ViewBindings.findChildViewById(rootView, id);
      // Failing on the first missing view means only one id is reported, even when several views
      // are absent.
      if (auctionNotifyMeEtSearch == null) {
        break missingId;
      }

      id = R.id.auction_notify_me_fl_search;
      LinearLayout auctionNotifyMeFlSearch = ViewBindings.findChildViewById(rootView, id);
      if (auctionNotifyMeFlSearch == null) {
        break missingId;
      }

      id = R.id.auction_notify_me_iv_back;
      AppCompatImageView auctionNotifyMeIvBack = ViewBindings.findChildViewById(rootView, id);
      if (auctionNotifyMeIvBack == null) {
        break missingId;
      }

      id = R.id.auction_notify_me_iv_back_2;
      AppCompatImageView auctionNotifyMeIvBack2 = ViewBindings.findChildViewById(rootView, id);
      if (auctionNotifyMeIvBack2 == null) {
        break missingId;
      }

      id = R.id.auction_notify_me_ll_title;
      LinearLayout auctionNotifyMeLlTitle = ViewBindings.findChildViewById(rootView, id);
      if (auctionNotifyMeLlTitle == null) {
        break missingId;
      }

      id = R.id.auction_notify_me_rv_list;
      RecyclerView auctionNotifyMeRvList = ViewBindings.findChildViewById(rootView, id);
      if (auctionNotifyMeRvList == null) {
        break missingId;
      }

      id = R.id.auction_notify_me_tv_apply;
      MaterialButton auctionNotifyMeTvApply = ViewBindings.findChildViewById(rootView, id);
      if (auctionNotifyMeTvApply == null) {
        break missingId;
      }

      id = R.id.auction_notify_me_tv_title;
      TextView auctionNotifyMeTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (auctionNotifyMeTvTitle == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      MaterialCardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      // This line is reached only when all nine lookups returned a view.
      return new ActivityAuctionNotifyMeBinding((LinearLayout) rootView, auctionNotifyMeEtSearch,
          auctionNotifyMeFlSearch, auctionNotifyMeIvBack, auctionNotifyMeIvBack2,
          auctionNotifyMeLlTitle, auctionNotifyMeRvList, auctionNotifyMeTvApply,
          auctionNotifyMeTvTitle, cvSearch);
    }
    // Converts the numeric id into its resource name so that the exception message names the
    // missing view in a readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
