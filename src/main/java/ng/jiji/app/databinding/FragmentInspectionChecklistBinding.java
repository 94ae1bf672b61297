/*
 * Binds the fragment_inspection_checklist layout, whose LinearLayout root contains an included app
 * bar, a RecyclerView, a MaterialCardView and a CirclesLoadingView. The included app bar is not
 * stored as a raw view. It is wrapped in its own AppBarPostAdBinding, so bind checks that nested
 * layout's views as well. Lookups run in a fixed order, and the first failure throws a
 * NullPointerException naming the ID.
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
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;
import ng.jiji.app.views.CirclesLoadingView;

public final class FragmentInspectionChecklistBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding object, not a View, so callers reach the app bar's children through
   * this object's fields.
   */
  @NonNull
  public final AppBarPostAdBinding appBar;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final MaterialCardView vLayoutNoInternet;

  @NonNull
  public final CirclesLoadingView vLoading;

  private FragmentInspectionChecklistBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarPostAdBinding appBar, @NonNull RecyclerView rvList,
      @NonNull MaterialCardView vLayoutNoInternet, @NonNull CirclesLoadingView vLoading) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.rvList = rvList;
    this.vLayoutNoInternet = vLayoutNoInternet;
    this.vLoading = vLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInspectionChecklistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInspectionChecklistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the new root. With attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_inspection_checklist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInspectionChecklistBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.app_bar;
      // Found as a plain View first, because only the nested binding knows the types of its
      // children.
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // Runs before rvList is looked up, so a failure inside the app bar surfaces first. Any
      // exception thrown here comes from the nested bind, not from this method's own throw below.
      AppBarPostAdBinding binding_appBar = AppBarPostAdBinding.bind(appBar);

      // From here on, id again tracks this layout's own lookups for the error message.
      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.vLayoutNoInternet;
      MaterialCardView vLayoutNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (vLayoutNoInternet == null) {
        break missingId;
      }

      id = R.id.vLoading;
      CirclesLoadingView vLoading = ViewBindings.findChildViewById(rootView, id);
      if (vLoading == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, and binding_appBar takes the place of the raw app bar
      // view.
      return new FragmentInspectionChecklistBinding((LinearLayout) rootView, binding_appBar, rvList,
          vLayoutNoInternet, vLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
