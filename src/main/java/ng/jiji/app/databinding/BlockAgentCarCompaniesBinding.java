/*
 * Binds the block_agent_car_companies layout: a LinearLayout root holding a search EditText, a
 * ListView and three ImageButtons. inflate builds the tree and hands it to bind. bind looks up the
 * five children in a fixed order and either returns a binding with all of them or throws naming
 * the first ID not found.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

/**
 * Holds the views of block_agent_car_companies (the header of the car dealers list).
 */
public final class BlockAgentCarCompaniesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Fields are assigned only by the private constructor, which bind calls after every lookup
   * succeeded, so none of them is null in a returned binding.
   */
  @NonNull
  public final ImageButton clear;

  @NonNull
  public final ListView list;

  @NonNull
  public final ImageButton liststyle;

  @NonNull
  public final EditText searchBar;

  @NonNull
  public final ImageButton synchronize;

  private BlockAgentCarCompaniesBinding(@NonNull LinearLayout rootView, @NonNull ImageButton clear,
      @NonNull ListView list, @NonNull ImageButton liststyle, @NonNull EditText searchBar,
      @NonNull ImageButton synchronize) {
    this.rootView = rootView;
    this.clear = clear;
    this.list = list;
    this.liststyle = liststyle;
    this.searchBar = searchBar;
    this.synchronize = synchronize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BlockAgentCarCompaniesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BlockAgentCarCompaniesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView so that bind gets the inflated root; passing true to the
    // inflater would return the parent instead.
    View root = inflater.inflate(R.layout.block_agent_car_companies, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BlockAgentCarCompaniesBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value survives the break and can be
    // reported after it.
    int id;
    missingId: {
      id = R.id.clear;
      ImageButton clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.list;
      ListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.liststyle;
      ImageButton liststyle = ViewBindings.findChildViewById(rootView, id);
      if (liststyle == null) {
        break missingId;
      }

      id = R.id.search_bar;
      EditText searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.synchronize;
      ImageButton synchronize = ViewBindings.findChildViewById(rootView, id);
      if (synchronize == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast even though all children were found.
      return new BlockAgentCarCompaniesBinding((LinearLayout) rootView, clear, list, liststyle,
          searchBar, synchronize);
    }
    // For example, a layout without search_bar leaves id at R.id.search_bar, and the message ends
    // with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
