/*
 * Binds the item_top_selection_icons layout, a LinearLayout root holding five numbered sets of
 * views. Each set has an ImageView ivIconN, a TextView tvBadgeN, a TextView tvTitleN and a
 * ConstraintLayout vFilterN, for N from 1 to 5. Both inflate overloads inflate the layout and hand
 * the root to bind, which looks up all twenty children and passes them to the private constructor
 * in the same order. Code that works on one set picks the four fields with the same digit; the
 * class keeps no index or array tying them together.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemTopSelectionIconsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are grouped by view kind rather than by set: all five icons, then the badges, the
   * titles and the containers. The constructor parameters and the lookups in bind follow that same
   * order.
   */
  @NonNull
  public final ImageView ivIcon1;

  @NonNull
  public final ImageView ivIcon2;

  @NonNull
  public final ImageView ivIcon3;

  @NonNull
  public final ImageView ivIcon4;

  @NonNull
  public final ImageView ivIcon5;

  /**
   * Each badge is a separate required TextView. A layout that drops a badge from any one set fails
   * in bind, even if the other four sets are complete.
   */
  @NonNull
  public final TextView tvBadge1;

  @NonNull
  public final TextView tvBadge2;

  @NonNull
  public final TextView tvBadge3;

  @NonNull
  public final TextView tvBadge4;

  @NonNull
  public final TextView tvBadge5;

  @NonNull
  public final TextView tvTitle1;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView tvTitle3;

  @NonNull
  public final TextView tvTitle4;

  @NonNull
  public final TextView tvTitle5;

  /**
   * The vFilterN fields are typed ConstraintLayout, so the views with these ids must be
   * ConstraintLayout or a subclass. Otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final ConstraintLayout vFilter1;

  @NonNull
  public final ConstraintLayout vFilter2;

  @NonNull
  public final ConstraintLayout vFilter3;

  @NonNull
  public final ConstraintLayout vFilter4;

  @NonNull
  public final ConstraintLayout vFilter5;

  /**
   * Parameter order must match the argument order at the end of bind. Many parameters share a
   * type, so swapping two of the same type would compile and bind the wrong view without any
   * error.
   */
  private ItemTopSelectionIconsBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIcon1,
      @NonNull ImageView ivIcon2, @NonNull ImageView ivIcon3, @NonNull ImageView ivIcon4,
      @NonNull ImageView ivIcon5, @NonNull TextView tvBadge1, @NonNull TextView tvBadge2,
      @NonNull TextView tvBadge3, @NonNull TextView tvBadge4, @NonNull TextView tvBadge5,
      @NonNull TextView tvTitle1, @NonNull TextView tvTitle2, @NonNull TextView tvTitle3,
      @NonNull TextView tvTitle4, @NonNull TextView tvTitle5,
      @NonNull ConstraintLayout vFilter1, @NonNull ConstraintLayout vFilter2,
      @NonNull ConstraintLayout vFilter3, @NonNull ConstraintLayout vFilter4,
      @NonNull ConstraintLayout vFilter5) {
    // Plain assignment with no checks; only bind calls this constructor, and it does so after
    // every lookup has returned non-null.
    this.rootView = rootView;
    this.ivIcon1 = ivIcon1;
    this.ivIcon2 = ivIcon2;
    this.ivIcon3 = ivIcon3;
    this.ivIcon4 = ivIcon4;
    this.ivIcon5 = ivIcon5;
    this.tvBadge1 = tvBadge1;
    this.tvBadge2 = tvBadge2;
    this.tvBadge3 = tvBadge3;
    this.tvBadge4 = tvBadge4;
    this.tvBadge5 = tvBadge5;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.tvTitle3 = tvTitle3;
    this.tvTitle4 = tvTitle4;
    this.tvTitle5 = tvTitle5;
    this.vFilter1 = vFilter1;
    this.vFilter2 = vFilter2;
    this.vFilter3 = vFilter3;
    this.vFilter4 = vFilter4;
    this.vFilter5 = vFilter5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopSelectionIconsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the returned root to a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopSelectionIconsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the right layout parameters
    // while still returning the new root. addView then attaches the root when asked.
    View root = inflater.inflate(R.layout.item_top_selection_icons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopSelectionIconsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run icons 1 to 5, badges 1 to 5, titles 1 to 5, then containers 1 to 5. The first
    // missing view breaks out with id still set to it: if tvBadge3 and vFilter1 are both absent,
    // the message names tvBadge3 and vFilter1 is never searched.
    missingId: {
      id = R.id.ivIcon1;
      ImageView ivIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon1 == null) {
        break missingId;
      }

      id = R.id.ivIcon2;
      ImageView ivIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon2 == null) {
        break missingId;
      }

      id = R.id.ivIcon3;
      ImageView ivIcon3 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon3 == null) {
        break missingId;
      }

      id = R.id.ivIcon4;
      ImageView ivIcon4 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon4 == null) {
        break missingId;
      }

      id = R.id.ivIcon5;
      ImageView ivIcon5 = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon5 == null) {
        break missingId;
      }

      // Badge lookups start only after all five icons were found.
      id = R.id.tvBadge1;
      TextView tvBadge1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge1 == null) {
        break missingId;
      }

      id = R.id.tvBadge2;
      TextView tvBadge2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge2 == null) {
        break missingId;
      }

      id = R.id.tvBadge3;
      TextView tvBadge3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge3 == null) {
        break missingId;
      }

      id = R.id.tvBadge4;
      TextView tvBadge4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge4 == null) {
        break missingId;
      }

      id = R.id.tvBadge5;
      TextView tvBadge5 = ViewBindings.findChildViewById(rootView, id);
      if (tvBadge5 == null) {
        break missingId;
      }

      // Title lookups start only after all five icons and all five badges were found.
      id = R.id.tvTitle1;
      TextView tvTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle1 == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      id = R.id.tvTitle3;
      TextView tvTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle3 == null) {
        break missingId;
      }

      id = R.id.tvTitle4;
      TextView tvTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4 == null) {
        break missingId;
      }

      id = R.id.tvTitle5;
      TextView tvTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle5 == null) {
        break missingId;
      }

      // Containers are searched last; reaching here means all fifteen icon, badge and title views
      // exist.
      id = R.id.vFilter1;
      ConstraintLayout vFilter1 = ViewBindings.findChildViewById(rootView, id);
      if (vFilter1 == null) {
        break missingId;
      }

      id = R.id.vFilter2;
      ConstraintLayout vFilter2 = ViewBindings.findChildViewById(rootView, id);
      if (vFilter2 == null) {
        break missingId;
      }

      id = R.id.vFilter3;
      ConstraintLayout vFilter3 = ViewBindings.findChildViewById(rootView, id);
      if (vFilter3 == null) {
        break missingId;
      }

      id = R.id.vFilter4;
      ConstraintLayout vFilter4 = ViewBindings.findChildViewById(rootView, id);
      if (vFilter4 == null) {
        break missingId;
      }

      id = R.id.vFilter5;
      ConstraintLayout vFilter5 = ViewBindings.findChildViewById(rootView, id);
      if (vFilter5 == null) {
        break missingId;
      }

      // All twenty children were found; the root is cast to LinearLayout only at this point.
      return new ItemTopSelectionIconsBinding((LinearLayout) rootView, ivIcon1, ivIcon2, ivIcon3,
          ivIcon4, ivIcon5, tvBadge1, tvBadge2, tvBadge3, tvBadge4, tvBadge5, tvTitle1, tvTitle2,
          tvTitle3, tvTitle4, tvTitle5, vFilter1, vFilter2, vFilter3, vFilter4, vFilter5);
    }
    // getResourceName turns the id of the first missing view into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
