/*
 * Binds the sell online layout: a LinearLayout root holding log-in and post-ad MaterialButtons, a
 * close icon, a log-in LinearLayout and a steps RecyclerView, all required. Both inflate overloads
 * build the tree from R.layout.fragment_sell_online and go through bind. bind finds the five views
 * in a fixed order and only then calls the private constructor. When a view is absent, bind stops
 * there and throws a NullPointerException with that view's resource name.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class FragmentSellOnlineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bLogIn;

  @NonNull
  public final MaterialButton bPostAd;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final LinearLayout llLogIn;

  @NonNull
  public final RecyclerView rvSteps;

  private FragmentSellOnlineBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bLogIn,
      @NonNull MaterialButton bPostAd, @NonNull AppCompatImageView ivClose,
      @NonNull LinearLayout llLogIn, @NonNull RecyclerView rvSteps) {
    this.rootView = rootView;
    this.bLogIn = bLogIn;
    this.bPostAd = bPostAd;
    this.ivClose = ivClose;
    this.llLogIn = llLogIn;
    this.rvSteps = rvSteps;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSellOnlineBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSellOnlineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false here so the root is returned and bound. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_sell_online, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSellOnlineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The order decides what gets reported. For example, with bLogIn present and bPostAd
      // missing, id holds R.id.bPostAd at the break and the message names it.
      id = R.id.bLogIn;
      MaterialButton bLogIn = ViewBindings.findChildViewById(rootView, id);
      if (bLogIn == null) {
        break missingId;
      }

      id = R.id.bPostAd;
      MaterialButton bPostAd = ViewBindings.findChildViewById(rootView, id);
      if (bPostAd == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.llLogIn;
      LinearLayout llLogIn = ViewBindings.findChildViewById(rootView, id);
      if (llLogIn == null) {
        break missingId;
      }

      id = R.id.rvSteps;
      RecyclerView rvSteps = ViewBindings.findChildViewById(rootView, id);
      if (rvSteps == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a LinearLayout for the
      // cast.
      return new FragmentSellOnlineBinding((LinearLayout) rootView, bLogIn, bPostAd, ivClose,
          llLogIn, rvSteps);
    }
    // Turns the failing numeric ID into its resource name so the exception says which view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
