/*
 * Inflates or wraps the auctions notify layout, whose LinearLayout root holds nine required views:
 * a button, an edit field, three image views, two LinearLayout containers, a RecyclerView and a
 * TextView. inflate always builds the hierarchy detached and then hands it to bind. bind looks up
 * each view by id in field order and calls the private constructor only after all nine are found.
 * Any absent id makes bind throw NullPointerException naming that id, so callers can read every
 * public field without null checks.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class FragmentAuctionsNotifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bApply;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final AppCompatImageView ivClear;

  @NonNull
  public final ImageView ivSearchBack;

  @NonNull
  public final ImageView ivTitleBack;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  private FragmentAuctionsNotifyBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bApply, @NonNull EditText etSearch,
      @NonNull AppCompatImageView ivClear, @NonNull ImageView ivSearchBack,
      @NonNull ImageView ivTitleBack, @NonNull LinearLayout llSearch, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView rvList, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bApply = bApply;
    this.etSearch = etSearch;
    this.ivClear = ivClear;
    this.ivSearchBack = ivSearchBack;
    this.ivTitleBack = ivTitleBack;
    this.llSearch = llSearch;
    this.llTitle = llTitle;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuctionsNotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching, so the caller gets a
    // detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuctionsNotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching is wanted, so the returned view is the layout root
    // itself; the attach is then done by hand on the next lines.
    View root = inflater.inflate(R.layout.fragment_auctions_notify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuctionsNotifyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in field order from bApply to tvTitle, and only the first missing view is
    // reported because the break skips the rest. If etSearch and tvTitle were both absent, the
    // exception would name only etSearch.
    missingId: {
      id = R.id.bApply;
      // findChildViewById is generic in its return type. A view that exists under this id but is
      // not a MaterialButton therefore fails here with ClassCastException, not at the null check.
      MaterialButton bApply = ViewBindings.findChildViewById(rootView, id);
      if (bApply == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivClear;
      AppCompatImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.ivSearchBack;
      ImageView ivSearchBack = ViewBindings.findChildViewById(rootView, id);
      if (ivSearchBack == null) {
        break missingId;
      }

      id = R.id.ivTitleBack;
      ImageView ivTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (ivTitleBack == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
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

      // The root cast assumes the layout's top element is a LinearLayout. Calling bind on a view
      // of any other type fails here, after all the child lookups have passed.
      return new FragmentAuctionsNotifyBinding((LinearLayout) rootView, bApply, etSearch, ivClear,
          ivSearchBack, ivTitleBack, llSearch, llTitle, rvList, tvTitle);
    }
    // getResourceName turns the int id into its full resource name so the message is readable; it
    // runs only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
