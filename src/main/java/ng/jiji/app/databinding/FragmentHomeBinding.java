/*
 * Inflates or binds the fragment_home layout and holds its LinearLayout root plus six typed
 * descendants: an AppBarLayout, two MaterialCardViews, a RecyclerView and two TextViews. The
 * inflate overloads inflate the layout without letting the inflater attach it, add it to the
 * parent themselves if asked, and then call bind. bind resolves each view by ID in declaration
 * order and builds the object only if every one exists. Otherwise it throws a NullPointerException
 * that names the first missing ID.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from the ID app_bar, not an ID spelled like the field name.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialCardView cvRegion;

  @NonNull
  public final MaterialCardView cvSearch;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopRegion;

  /**
   * Private; instances come only from bind, after every argument has been checked for null.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull MaterialCardView cvRegion, @NonNull MaterialCardView cvSearch,
      @NonNull RecyclerView rvList, @NonNull TextView tvTitle, @NonNull TextView tvTopRegion) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cvRegion = cvRegion;
    this.cvSearch = cvSearch;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
    this.tvTopRegion = tvTopRegion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means no layout params are taken from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the caller's flag below, so this always yields the root view that bind
    // needs, never the parent.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets any failed lookup jump straight to the throw, and id keeps the value
    // of the step that failed. Example: if app_bar, cvRegion and cvSearch are found but rvList is
    // not, the message names rvList.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cvRegion;
      MaterialCardView cvRegion = ViewBindings.findChildViewById(rootView, id);
      if (cvRegion == null) {
        break missingId;
      }

      id = R.id.cvSearch;
      MaterialCardView cvSearch = ViewBindings.findChildViewById(rootView, id);
      if (cvSearch == null) {
        break missingId;
      }

      id = R.id.rvList;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTopRegion;
      TextView tvTopRegion = ViewBindings.findChildViewById(rootView, id);
      if (tvTopRegion == null) {
        break missingId;
      }

      // Reached only with all six views found. The root is cast to LinearLayout, which throws
      // ClassCastException for any other root type.
      return new FragmentHomeBinding((LinearLayout) rootView, appBar, cvRegion, cvSearch, rvList,
          tvTitle, tvTopRegion);
    }
    // Only the first missing ID is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
