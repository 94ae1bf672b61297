/*
 * Binds block_leave_feedback, a FrameLayout root wrapping one FieldTextAreaAttr. The inflate
 * overloads inflate the layout and pass the root to bind, which requires that child by id and
 * returns a holder; getRoot hands back the FrameLayout.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.form.FieldTextAreaAttr;

public final class BlockLeaveFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FieldTextAreaAttr feedback;

  private BlockLeaveFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull FieldTextAreaAttr feedback) {
    this.rootView = rootView;
    this.feedback = feedback;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockLeaveFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockLeaveFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the FrameLayout itself. Attaching afterwards
    // through addView keeps that return value for bind.
    View root = inflater.inflate(R.layout.block_leave_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockLeaveFeedbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup. When feedback is absent, break skips construction and the
      // NullPointerException names R.id.feedback.
      id = R.id.feedback;
      FieldTextAreaAttr feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a FrameLayout.
      return new BlockLeaveFeedbackBinding((FrameLayout) rootView, feedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
