/*
 * Inflates or wraps the biz loan layout, a LinearLayout root with a single required
 * MaterialButton, and returns both through a binding. inflate builds the views detached,
 * optionally adds them to a parent, and then calls bind. bind checks that the button exists before
 * constructing the instance.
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

public final class FragmentBizLoanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bApplyNow;

  private FragmentBizLoanBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bApplyNow) {
    this.rootView = rootView;
    this.bApplyNow = bApplyNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBizLoanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBizLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. It must be non-null when attachToParent is
    // true, because addView is called on it.
    View root = inflater.inflate(R.layout.fragment_biz_loan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBizLoanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With only one required view, id can only be R.id.bApplyNow when the break is taken, so the
    // exception always names that button.
    missingId: {
      id = R.id.bApplyNow;
      MaterialButton bApplyNow = ViewBindings.findChildViewById(rootView, id);
      if (bApplyNow == null) {
        break missingId;
      }

      return new FragmentBizLoanBinding((LinearLayout) rootView, bApplyNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
