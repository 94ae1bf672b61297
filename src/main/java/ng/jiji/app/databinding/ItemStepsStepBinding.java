/*
 * Binds the item_steps_step layout. It exposes three texts (tvEmoji, tvSubtitle, tvTitle) and four
 * plain Views (vCircleNextStep, vCircleStep, vLineNextStep, vLinePreviousStep) inside a
 * LinearLayout root. The inflate overloads produce the tree and delegate to bind. bind runs seven
 * lookups in sequence and either returns a binding holding all seven, or throws naming the first
 * missing id. The four connector views are plain View types, so only generic View operations are
 * available on them.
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

public final class ItemStepsStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vCircleNextStep;

  @NonNull
  public final View vCircleStep;

  @NonNull
  public final View vLineNextStep;

  @NonNull
  public final View vLinePreviousStep;

  private ItemStepsStepBinding(@NonNull LinearLayout rootView, @NonNull TextView tvEmoji,
      @NonNull TextView tvSubtitle, @NonNull TextView tvTitle, @NonNull View vCircleNextStep,
      @NonNull View vCircleStep, @NonNull View vLineNextStep, @NonNull View vLinePreviousStep) {
    this.rootView = rootView;
    this.tvEmoji = tvEmoji;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vCircleNextStep = vCircleNextStep;
    this.vCircleStep = vCircleStep;
    this.vLineNextStep = vLineNextStep;
    this.vLinePreviousStep = vLinePreviousStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStepsStepBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStepsStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. Attachment happens in the optional addView below,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_steps_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStepsStepBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The seven lookups run in the order shown, and each one overwrites id before searching, so
    // the exception reports the earliest absent view. For example, if tvEmoji, tvSubtitle and
    // tvTitle are found but vCircleNextStep is not, the message names vCircleNextStep and the last
    // three ids are never checked.
    missingId: {
      id = R.id.tvEmoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tvSubtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vCircleNextStep;
      View vCircleNextStep = ViewBindings.findChildViewById(rootView, id);
      if (vCircleNextStep == null) {
        break missingId;
      }

      id = R.id.vCircleStep;
      View vCircleStep = ViewBindings.findChildViewById(rootView, id);
      if (vCircleStep == null) {
        break missingId;
      }

      id = R.id.vLineNextStep;
      View vLineNextStep = ViewBindings.findChildViewById(rootView, id);
      if (vLineNextStep == null) {
        break missingId;
      }

      id = R.id.vLinePreviousStep;
      View vLinePreviousStep = ViewBindings.findChildViewById(rootView, id);
      if (vLinePreviousStep == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed. The root cast requires the layout's top view
      // to be a LinearLayout.
      return new ItemStepsStepBinding((LinearLayout) rootView, tvEmoji, tvSubtitle, tvTitle,
          vCircleNextStep, vCircleStep, vLineNextStep, vLinePreviousStep);
    }
    // The shared failure path turns whichever id is left in id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
