/*
 * Binds the block_opinions_copy_my_link layout, a LinearLayout root with two TextViews,
 * copy_my_link and no_feedback_yet. Both inflate overloads go through bind, which looks up the two
 * views in declaration order and builds the binding only when both exist.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class BlockOpinionsCopyMyLinkBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView copyMyLink;

  @NonNull
  public final TextView noFeedbackYet;

  private BlockOpinionsCopyMyLinkBinding(@NonNull LinearLayout rootView,
      @NonNull TextView copyMyLink, @NonNull TextView noFeedbackYet) {
    this.rootView = rootView;
    this.copyMyLink = copyMyLink;
    this.noFeedbackYet = noFeedbackYet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockOpinionsCopyMyLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockOpinionsCopyMyLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If a parent is given, it only supplies layout parameters here. The view is added afterwards,
    // and only when attachToParent is true, so passing true requires a non-null parent.
    View root = inflater.inflate(R.layout.block_opinions_copy_my_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockOpinionsCopyMyLinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before every lookup, so after a break it holds the first view not found.
    // With both views absent, the message reports copy_my_link, because it is checked first.
    missingId: {
      id = R.id.copy_my_link;
      TextView copyMyLink = ViewBindings.findChildViewById(rootView, id);
      if (copyMyLink == null) {
        break missingId;
      }

      id = R.id.no_feedback_yet;
      TextView noFeedbackYet = ViewBindings.findChildViewById(rootView, id);
      if (noFeedbackYet == null) {
        break missingId;
      }

      return new BlockOpinionsCopyMyLinkBinding((LinearLayout) rootView, copyMyLink, noFeedbackYet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
