/*
 * Binds the activity_post_ad_group layout: a LinearLayout root with a nested app bar binding, a
 * RecyclerView vList and a StateView vState. The inflate overloads only create the view tree and
 * hand its root to bind. bind looks up each child once and fails fast if any is absent.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;
import ng.jiji.app.views.StateView;

public final class ActivityPostAdGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding whose root is the view with R.id.app_bar; that view's own children are
   * resolved by AppBarPostAdBinding.bind.
   */
  @NonNull
  public final AppBarPostAdBinding appBar;

  @NonNull
  public final RecyclerView vList;

  @NonNull
  public final StateView vState;

  private ActivityPostAdGroupBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarPostAdBinding appBar, @NonNull RecyclerView vList, @NonNull StateView vState) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.vList = vList;
    this.vState = vState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostAdGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostAdGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; attaching is done separately with addView.
    // Because of that, parent may be null only when attachToParent is false.
    View root = inflater.inflate(R.layout.activity_post_ad_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostAdGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Bound before vList and vState are searched, so the app bar's own lookups run first.
      AppBarPostAdBinding binding_appBar = AppBarPostAdBinding.bind(appBar);

      id = R.id.vList;
      RecyclerView vList = ViewBindings.findChildViewById(rootView, id);
      if (vList == null) {
        break missingId;
      }

      id = R.id.vState;
      StateView vState = ViewBindings.findChildViewById(rootView, id);
      if (vState == null) {
        break missingId;
      }

      return new ActivityPostAdGroupBinding((LinearLayout) rootView, binding_appBar, vList, vState);
    }
    // Reached only when a lookup returned null. id still holds that view's ID, which
    // getResourceName turns into a readable name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
