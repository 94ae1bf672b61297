/*
 * Binds R.layout.fragment_choose_user_type, whose root must be a FrameLayout, to four typed child
 * references. Instances are created only through bind, either after inflating or on an existing
 * tree.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class FragmentChooseUserTypeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton bBuy;

  @NonNull
  public final MaterialButton bSell;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvRules;

  /**
   * Private, so only bind can create an instance, and only after all four children were found.
   */
  private FragmentChooseUserTypeBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton bBuy, @NonNull MaterialButton bSell,
      @NonNull AppCompatImageView ivClose, @NonNull TextView tvRules) {
    this.rootView = rootView;
    this.bBuy = bBuy;
    this.bSell = bSell;
    this.ivClose = ivClose;
    this.tvRules = tvRules;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseUserTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseUserTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens separately, so root is always
    // the layout's own FrameLayout.
    View root = inflater.inflate(R.layout.fragment_choose_user_type, parent, false);
    // Requires a non-null parent when true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseUserTypeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the missing view's id for the
    // message below.
    missingId: {
      id = R.id.bBuy;
      MaterialButton bBuy = ViewBindings.findChildViewById(rootView, id);
      if (bBuy == null) {
        break missingId;
      }

      id = R.id.bSell;
      MaterialButton bSell = ViewBindings.findChildViewById(rootView, id);
      if (bSell == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tvRules;
      TextView tvRules = ViewBindings.findChildViewById(rootView, id);
      if (tvRules == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new FragmentChooseUserTypeBinding((FrameLayout) rootView, bBuy, bSell, ivClose,
          tvRules);
    }
    // Turns the failing id into its resource name so the NullPointerException says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
