/*
 * Binds the item_advert_details_sold_abuse layout and exposes its two buttons, bAbuse and bSold,
 * as typed fields. Both inflate overloads end in bind. bind finds every required child before it
 * constructs anything, so a binding that exists never holds a null view.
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

public final class ItemAdvertDetailsSoldAbuseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bAbuse;

  @NonNull
  public final MaterialButton bSold;

  private ItemAdvertDetailsSoldAbuseBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bAbuse, @NonNull MaterialButton bSold) {
    this.rootView = rootView;
    this.bAbuse = bAbuse;
    this.bSold = bSold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdvertDetailsSoldAbuseBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdvertDetailsSoldAbuseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the value returned is this layout's root rather than parent;
    // a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.item_advert_details_sold_abuse, parent, false);
    // A true flag needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdvertDetailsSoldAbuseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup sets id first, so after a break id holds the missing view's ID. bAbuse is
    // checked first, so if both buttons are absent the error names bAbuse.
    missingId: {
      id = R.id.bAbuse;
      MaterialButton bAbuse = ViewBindings.findChildViewById(rootView, id);
      if (bAbuse == null) {
        break missingId;
      }

      id = R.id.bSold;
      MaterialButton bSold = ViewBindings.findChildViewById(rootView, id);
      if (bSold == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here.
      return new ItemAdvertDetailsSoldAbuseBinding((LinearLayout) rootView, bAbuse, bSold);
    }
    // Reached only after a break; the numeric ID is turned into its resource name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
