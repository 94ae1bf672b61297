/*
 * Wraps the app_bar_auctions layout, whose LinearLayout root contains a MaterialCardView toolbar,
 * a search EditText and two ImageViews. Every instance is created through bind, called either
 * directly with an existing view or through inflate. bind either returns a binding with all four
 * views set or throws.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;

import ng.jiji.app.R;

public final class AppBarAuctionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once in the private constructor. A binding therefore keeps
   * pointing at the views found when it was bound, even if the tree changes later.
   */
  @NonNull
  public final MaterialCardView cvToolbar;

  @NonNull
  public final EditText etSearchBar;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final ImageView ivNotifyMe;

  private AppBarAuctionsBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView cvToolbar,
      @NonNull EditText etSearchBar, @NonNull ImageView ivClearSearch,
      @NonNull ImageView ivNotifyMe) {
    this.rootView = rootView;
    this.cvToolbar = cvToolbar;
    this.etSearchBar = etSearchBar;
    this.ivClearSearch = ivClearSearch;
    this.ivNotifyMe = ivNotifyMe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarAuctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarAuctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed to the inflater even when attaching is requested. The addView below does the
    // attaching, so the value handed to bind is the inflated layout itself.
    View root = inflater.inflate(R.layout.app_bar_auctions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarAuctionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups stop at the first null. If etSearchBar is absent, ivClearSearch and ivNotifyMe are
      // never searched and the error names etSearchBar.
      id = R.id.cvToolbar;
      MaterialCardView cvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (cvToolbar == null) {
        break missingId;
      }

      id = R.id.etSearchBar;
      EditText etSearchBar = ViewBindings.findChildViewById(rootView, id);
      if (etSearchBar == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.ivNotifyMe;
      ImageView ivNotifyMe = ViewBindings.findChildViewById(rootView, id);
      if (ivNotifyMe == null) {
        break missingId;
      }

      return new AppBarAuctionsBinding((LinearLayout) rootView, cvToolbar, etSearchBar,
          ivClearSearch, ivNotifyMe);
    }
    // Only the failure path resolves the ID's name from resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
