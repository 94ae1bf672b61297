/*
 * Binds the fragment_pro_sales_steps layout: a MaterialButton, a FrameLayout, an ImageView, a
 * RecyclerView of steps and two toolbar TextViews. inflate() builds the tree and calls bind(),
 * which looks up the six children in field order before calling the private constructor. Every
 * public field is therefore non-null for the life of the instance.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;

import ng.jiji.app.R;

public final class FragmentProSalesStepsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton bTryProSales;

  @NonNull
  public final FrameLayout flPreview;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final RecyclerView rvSteps;

  @NonNull
  public final TextView toolbarTvSubtitle;

  @NonNull
  public final TextView toolbarTvTitle;

  /**
   * Only bind() calls this, after all six lookups succeed; it assigns the references as given,
   * with no checks.
   */
  private FragmentProSalesStepsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton bTryProSales, @NonNull FrameLayout flPreview,
      @NonNull ImageView ivPreview, @NonNull RecyclerView rvSteps,
      @NonNull TextView toolbarTvSubtitle, @NonNull TextView toolbarTvTitle) {
    this.rootView = rootView;
    this.bTryProSales = bTryProSales;
    this.flPreview = flPreview;
    this.ivPreview = ivPreview;
    this.rvSteps = rvSteps;
    this.toolbarTvSubtitle = toolbarTvSubtitle;
    this.toolbarTvTitle = toolbarTvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProSalesStepsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProSalesStepsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's own root because attachToRoot is false. A true value there would return
    // the parent and break the LinearLayout cast in bind().
    View root = inflater.inflate(R.layout.fragment_pro_sales_steps, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProSalesStepsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Six checks in a row. For a tree missing ivPreview, bTryProSales and flPreview are found, the
    // third check breaks with id set to ivPreview, and the last three are skipped.
    missingId: {
      id = R.id.bTryProSales;
      MaterialButton bTryProSales = ViewBindings.findChildViewById(rootView, id);
      if (bTryProSales == null) {
        break missingId;
      }

      id = R.id.flPreview;
      FrameLayout flPreview = ViewBindings.findChildViewById(rootView, id);
      if (flPreview == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.rvSteps;
      RecyclerView rvSteps = ViewBindings.findChildViewById(rootView, id);
      if (rvSteps == null) {
        break missingId;
      }

      id = R.id.toolbarTvSubtitle;
      TextView toolbarTvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvSubtitle == null) {
        break missingId;
      }

      // Snake-case resource name, which maps to the camel-case field toolbarTvTitle, unlike the
      // subtitle whose ID is already camel case.
      id = R.id.toolbar_tv_title;
      TextView toolbarTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTvTitle == null) {
        break missingId;
      }

      return new FragmentProSalesStepsBinding((LinearLayout) rootView, bTryProSales, flPreview,
          ivPreview, rvSteps, toolbarTvSubtitle, toolbarTvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
