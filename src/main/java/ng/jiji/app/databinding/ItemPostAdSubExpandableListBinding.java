/*
 * Binds the layout item_post_ad_sub_expandable_list: a LinearLayout root with a FrameLayout, two
 * image views, two TextViews and a RecyclerView. The inflate overloads create the view tree and
 * delegate to bind, which resolves the six children once so callers can use them directly through
 * typed fields. bind fails fast with an exception naming the first missing id instead of returning
 * a binding with gaps.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ng.jiji.app.R;

public final class ItemPostAdSubExpandableListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flChangeState;

  @NonNull
  public final ImageView ivCollapse;

  /**
   * Typed as AppCompatImageView while ivCollapse is a plain ImageView. The layout must declare
   * matching view classes, or the unchecked assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivExpand;

  @NonNull
  public final TextView tvBtnText;

  @NonNull
  public final TextView tvTitle;

  /**
   * Holds the RecyclerView instance only; its adapter and layout manager are not set in this
   * class.
   */
  @NonNull
  public final RecyclerView vList;

  private ItemPostAdSubExpandableListBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flChangeState, @NonNull ImageView ivCollapse,
      @NonNull AppCompatImageView ivExpand, @NonNull TextView tvBtnText, @NonNull TextView tvTitle,
      @NonNull RecyclerView vList) {
    this.rootView = rootView;
    this.flChangeState = flChangeState;
    this.ivCollapse = ivCollapse;
    this.ivExpand = ivExpand;
    this.tvBtnText = tvBtnText;
    this.tvTitle = tvTitle;
    this.vList = vList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostAdSubExpandableListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostAdSubExpandableListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in the inflate call, so the root is never added twice; the
    // addView below does the attaching.
    View root = inflater.inflate(R.layout.item_post_ad_sub_expandable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostAdSubExpandableListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Checks run in declaration order. If flChangeState and ivCollapse are present but ivExpand is
    // missing, the break leaves id at R.id.ivExpand and the later children are not searched.
    missingId: {
      id = R.id.flChangeState;
      FrameLayout flChangeState = ViewBindings.findChildViewById(rootView, id);
      if (flChangeState == null) {
        break missingId;
      }

      id = R.id.ivCollapse;
      ImageView ivCollapse = ViewBindings.findChildViewById(rootView, id);
      if (ivCollapse == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      AppCompatImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.tvBtnText;
      TextView tvBtnText = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnText == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vList;
      RecyclerView vList = ViewBindings.findChildViewById(rootView, id);
      if (vList == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with a ClassCastException rather than the
      // missing-view exception.
      return new ItemPostAdSubExpandableListBinding((LinearLayout) rootView, flChangeState,
          ivCollapse, ivExpand, tvBtnText, tvTitle, vList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
