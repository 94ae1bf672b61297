/*
 * Gives typed access to the views of the fragment_post_ad_packages layout. Both inflate methods
 * end in bind, and bind can also be called on a root that was inflated elsewhere. bind looks up
 * seven views by id in a fixed order and passes them to the private constructor, so an instance
 * exists only once every view was found. A missing view makes bind throw instead of returning a
 * partly filled binding.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ng.jiji.app.R;
import ng.jiji.views.loaders.LoadingCircle;

public final class FragmentPostAdPackagesBinding implements
    ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton fragmentPostAdPackagesBBuy;

  @NonNull
  public final MaterialButton fragmentPostAdPackagesBLater;

  @NonNull
  public final RecyclerView fragmentPostAdPackagesRvPackages;

  @NonNull
  public final SwitchMaterial fragmentPostAdPackagesSUseBalance;

  @NonNull
  public final TextView fragmentPostAdPackagesTvSubtitle;

  @NonNull
  public final TextView fragmentPostAdPackagesTvTitle;

  @NonNull
  public final LoadingCircle loading;

  /**
   * Only bind calls this, after checking each argument against null, so every public field is
   * assigned once and is never null.
   */
  private FragmentPostAdPackagesBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton fragmentPostAdPackagesBBuy,
      @NonNull MaterialButton fragmentPostAdPackagesBLater,
      @NonNull RecyclerView fragmentPostAdPackagesRvPackages,
      @NonNull SwitchMaterial fragmentPostAdPackagesSUseBalance,
      @NonNull TextView fragmentPostAdPackagesTvSubtitle,
      @NonNull TextView fragmentPostAdPackagesTvTitle, @NonNull LoadingCircle loading) {
    this.rootView = rootView;
    this.fragmentPostAdPackagesBBuy = fragmentPostAdPackagesBBuy;
    this.fragmentPostAdPackagesBLater = fragmentPostAdPackagesBLater;
    this.fragmentPostAdPackagesRvPackages = fragmentPostAdPackagesRvPackages;
    this.fragmentPostAdPackagesSUseBalance = fragmentPostAdPackagesSUseBalance;
    this.fragmentPostAdPackagesTvSubtitle = fragmentPostAdPackagesTvSubtitle;
    this.fragmentPostAdPackagesTvTitle = fragmentPostAdPackagesTvTitle;
    this.loading = loading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPostAdPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostAdPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params, while attaching
    // stays false and is done by hand below. This keeps root as the layout's own root view rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_post_ad_packages, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostAdPackagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step assigns id before its lookup, so at any break the variable holds the id being
    // searched for. For example, if the buy button is found but the later button is not, the block
    // exits with id set to fragment_post_ad_packages_b_later.
    missingId: {
      id = R.id.fragment_post_ad_packages_b_buy;
      MaterialButton fragmentPostAdPackagesBBuy = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAdPackagesBBuy == null) {
        break missingId;
      }

      id = R.id.fragment_post_ad_packages_b_later;
      MaterialButton fragmentPostAdPackagesBLater = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAdPackagesBLater == null) {
        break missingId;
      }

      id = R.id.fragment_post_ad_packages_rv_packages;
      RecyclerView fragmentPostAdPackagesRvPackages = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAdPackagesRvPackages == null) {
        break missingId;
      }

      id = R.id.fragment_post_ad_packages_s_use_balance;
      SwitchMaterial fragmentPostAdPackagesSUseBalance = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAdPackagesSUseBalance == null) {
        break missingId;
      }

      id = R.id.fragment_post_ad_packages_tv_subtitle;
      TextView fragmentPostAdPackagesTvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAdPackagesTvSubtitle == null) {
        break missingId;
      }

      id = R.id.fragment_post_ad_packages_tv_title;
      TextView fragmentPostAdPackagesTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (fragmentPostAdPackagesTvTitle == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingCircle loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast needs the passed root to be a
      // FrameLayout, or a ClassCastException is thrown here.
      return new FragmentPostAdPackagesBinding((FrameLayout) rootView,
          fragmentPostAdPackagesBBuy, fragmentPostAdPackagesBLater,
          fragmentPostAdPackagesRvPackages, fragmentPostAdPackagesSUseBalance,
          fragmentPostAdPackagesTvSubtitle, fragmentPostAdPackagesTvTitle, loading);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception message
    // names the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
