/*
 * Binds the block_opinions_header layout: a LinearLayout root holding the no_feedback and
 * opinion_stats containers plus three rating rows, for negative, neutral and positive. Each rating
 * row is an included layout. bind finds the row's root view, hands it to
 * ItemOpinionHeaderFilterBinding.bind, and stores the resulting nested binding rather than the raw
 * view. Callers reach each row's own views through those nested bindings.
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

import ng.jiji.app.R;

public final class BlockOpinionsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout noFeedback;

  @NonNull
  public final LinearLayout opinionStats;

  /**
   * Nested binding for the included rating_negative row; its views are reached through this
   * object, not through the header's own fields.
   */
  @NonNull
  public final ItemOpinionHeaderFilterBinding ratingNegative;

  @NonNull
  public final ItemOpinionHeaderFilterBinding ratingNeutral;

  @NonNull
  public final ItemOpinionHeaderFilterBinding ratingPositive;

  private BlockOpinionsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout noFeedback, @NonNull LinearLayout opinionStats,
      @NonNull ItemOpinionHeaderFilterBinding ratingNegative,
      @NonNull ItemOpinionHeaderFilterBinding ratingNeutral,
      @NonNull ItemOpinionHeaderFilterBinding ratingPositive) {
    this.rootView = rootView;
    this.noFeedback = noFeedback;
    this.opinionStats = opinionStats;
    this.ratingNegative = ratingNegative;
    this.ratingNeutral = ratingNeutral;
    this.ratingPositive = ratingPositive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockOpinionsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockOpinionsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters only. Attaching is a separate step that needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.block_opinions_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockOpinionsHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.no_feedback;
      LinearLayout noFeedback = ViewBindings.findChildViewById(rootView, id);
      if (noFeedback == null) {
        break missingId;
      }

      id = R.id.opinion_stats;
      LinearLayout opinionStats = ViewBindings.findChildViewById(rootView, id);
      if (opinionStats == null) {
        break missingId;
      }

      id = R.id.rating_negative;
      // Found as a plain View because only the included layout's root is needed here; its children
      // are resolved by the nested bind call that follows.
      View ratingNegative = ViewBindings.findChildViewById(rootView, id);
      if (ratingNegative == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind propagates directly; it does not pass through the
      // missingId label below.
      ItemOpinionHeaderFilterBinding binding_ratingNegative = ItemOpinionHeaderFilterBinding.bind(ratingNegative);

      id = R.id.rating_neutral;
      View ratingNeutral = ViewBindings.findChildViewById(rootView, id);
      if (ratingNeutral == null) {
        break missingId;
      }
      ItemOpinionHeaderFilterBinding binding_ratingNeutral = ItemOpinionHeaderFilterBinding.bind(ratingNeutral);

      id = R.id.rating_positive;
      View ratingPositive = ViewBindings.findChildViewById(rootView, id);
      if (ratingPositive == null) {
        break missingId;
      }
      ItemOpinionHeaderFilterBinding binding_ratingPositive = ItemOpinionHeaderFilterBinding.bind(ratingPositive);

      return new BlockOpinionsHeaderBinding((LinearLayout) rootView, noFeedback, opinionStats,
          binding_ratingNegative, binding_ratingNeutral, binding_ratingPositive);
    }
    // Reached only by a break, with id holding the first absent id in the order no_feedback,
    // opinion_stats, rating_negative, rating_neutral, rating_positive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
