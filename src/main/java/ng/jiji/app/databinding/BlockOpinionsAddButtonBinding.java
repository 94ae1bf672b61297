/*
 * Wraps the block_opinions_add_button layout, whose root is a FrameLayout, and holds a typed
 * reference to its leave_feedback Button. Callers can build it through either inflate method, both
 * of which end in bind, or call bind on a view tree they already have. bind checks that the button
 * is present and, if it is not, throws an error that names the missing resource.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class BlockOpinionsAddButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button leaveFeedback;

  private BlockOpinionsAddButtonBinding(@NonNull FrameLayout rootView,
      @NonNull Button leaveFeedback) {
    this.rootView = rootView;
    this.leaveFeedback = leaveFeedback;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockOpinionsAddButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockOpinionsAddButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so the parent only supplies layout
    // parameters. Attaching is done by the explicit addView below, which needs a non-null parent
    // when the flag is true.
    View root = inflater.inflate(R.layout.block_opinions_add_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockOpinionsAddButtonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.leave_feedback;
      Button leaveFeedback = ViewBindings.findChildViewById(rootView, id);
      if (leaveFeedback == null) {
        break missingId;
      }

      return new BlockOpinionsAddButtonBinding((FrameLayout) rootView, leaveFeedback);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
