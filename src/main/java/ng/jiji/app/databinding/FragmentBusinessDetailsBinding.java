/*
 * Inflates or wraps the business details layout, whose LinearLayout root contains an included app
 * bar and three LinearLayout containers. bind first finds the app bar view under R.id.app_bar and
 * converts it with AppBarPostAdBinding.bind, then finds the three containers. It constructs the
 * binding only when all of them are present; otherwise it throws NullPointerException naming the
 * missing id.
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

import ng.jiji.app.R;

public final class FragmentBusinessDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding for the app bar, built from the view under R.id.app_bar instead of storing that
   * raw view.
   */
  @NonNull
  public final AppBarPostAdBinding appBar;

  @NonNull
  public final LinearLayout llCompany;

  @NonNull
  public final LinearLayout llDelivery;

  @NonNull
  public final LinearLayout llStores;

  private FragmentBusinessDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarPostAdBinding appBar, @NonNull LinearLayout llCompany,
      @NonNull LinearLayout llDelivery, @NonNull LinearLayout llStores) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.llCompany = llCompany;
    this.llDelivery = llDelivery;
    this.llStores = llStores;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBusinessDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBusinessDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, reaches bind. Attaching
    // happens afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_business_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBusinessDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each id is stored before its lookup, so after a break it names the missing view. If
    // llDelivery is absent, for instance, llStores is never searched.
    missingId: {
      id = R.id.app_bar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. It is therefore invoked even when a
      // later container turns out to be missing and bind ends up throwing.
      AppBarPostAdBinding binding_appBar = AppBarPostAdBinding.bind(appBar);

      id = R.id.llCompany;
      LinearLayout llCompany = ViewBindings.findChildViewById(rootView, id);
      if (llCompany == null) {
        break missingId;
      }

      id = R.id.llDelivery;
      LinearLayout llDelivery = ViewBindings.findChildViewById(rootView, id);
      if (llDelivery == null) {
        break missingId;
      }

      id = R.id.llStores;
      LinearLayout llStores = ViewBindings.findChildViewById(rootView, id);
      if (llStores == null) {
        break missingId;
      }

      // The nested binding, not the raw app bar view, is passed to the constructor, and the root
      // is cast to LinearLayout here.
      return new FragmentBusinessDetailsBinding((LinearLayout) rootView, binding_appBar, llCompany,
          llDelivery, llStores);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
