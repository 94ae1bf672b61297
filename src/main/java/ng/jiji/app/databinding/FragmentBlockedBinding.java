/*
 * Binds the fragment_blocked layout, whose root is a ScrollView, to typed references for nine
 * children: six TextView fields, a CardView and an ImageView. Both inflate overloads inflate the
 * layout and finish in bind, which can also take a root inflated elsewhere. bind looks up the
 * children in a fixed order and stops at the first one that is absent, throwing with its resource
 * name. Otherwise it passes all nine to the private constructor, whose final fields keep those
 * views for the binding's lifetime.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class FragmentBlockedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Typed as a TextView, so callers get only TextView methods from it. Like every field here, it
   * is non-null once bind returns.
   */
  @NonNull
  public final TextView bSubmit;

  @NonNull
  public final CardView cvDeclinedBlock;

  @NonNull
  public final ImageView ivOnReview;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvDeclineReason;

  @NonNull
  public final TextView tvFooter;

  @NonNull
  public final TextView tvHeader;

  @NonNull
  public final TextView tvPlainText;

  @NonNull
  public final TextView tvTitle;

  private FragmentBlockedBinding(@NonNull ScrollView rootView, @NonNull TextView bSubmit,
      @NonNull CardView cvDeclinedBlock, @NonNull ImageView ivOnReview, @NonNull TextView tvBody,
      @NonNull TextView tvDeclineReason, @NonNull TextView tvFooter, @NonNull TextView tvHeader,
      @NonNull TextView tvPlainText, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bSubmit = bSubmit;
    this.cvDeclinedBlock = cvDeclinedBlock;
    this.ivOnReview = ivOnReview;
    this.tvBody = tvBody;
    this.tvDeclineReason = tvDeclineReason;
    this.tvFooter = tvFooter;
    this.tvHeader = tvHeader;
    this.tvPlainText = tvPlainText;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBlockedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and attaching is done separately below. Passing
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBlockedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // id is updated before each of the nine lookups, so a break leaves it naming the failing
      // view. For example, if bSubmit, cvDeclinedBlock and ivOnReview are found but tvBody is
      // absent, the exception names tvBody and the later ids are never checked.
      id = R.id.bSubmit;
      // findChildViewById returns null when rootView is not a ViewGroup, so such a root is
      // reported as missing bSubmit.
      TextView bSubmit = ViewBindings.findChildViewById(rootView, id);
      if (bSubmit == null) {
        break missingId;
      }

      id = R.id.cvDeclinedBlock;
      CardView cvDeclinedBlock = ViewBindings.findChildViewById(rootView, id);
      if (cvDeclinedBlock == null) {
        break missingId;
      }

      id = R.id.ivOnReview;
      ImageView ivOnReview = ViewBindings.findChildViewById(rootView, id);
      if (ivOnReview == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = ViewBindings.findChildViewById(rootView, id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvDeclineReason;
      TextView tvDeclineReason = ViewBindings.findChildViewById(rootView, id);
      if (tvDeclineReason == null) {
        break missingId;
      }

      id = R.id.tvFooter;
      TextView tvFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvFooter == null) {
        break missingId;
      }

      id = R.id.tvHeader;
      TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvHeader == null) {
        break missingId;
      }

      id = R.id.tvPlainText;
      TextView tvPlainText = ViewBindings.findChildViewById(rootView, id);
      if (tvPlainText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ScrollView, even after all nine
      // lookups succeed.
      return new FragmentBlockedBinding((ScrollView) rootView, bSubmit, cvDeclinedBlock, ivOnReview,
          tvBody, tvDeclineReason, tvFooter, tvHeader, tvPlainText, tvTitle);
    }
    // Only a break reaches this line, so id is always the first child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
