/*
 * Gives typed access to the views of the item_auction_main_info layout, whose root must be a
 * LinearLayout holding thirteen required children. Both inflate overloads end in bind, and bind
 * also serves a view tree inflated elsewhere. It finds each child by ID and passes them all to the
 * private constructor. The resulting fields are final, so a binding stays tied to the one tree it
 * was built from.
 */
package ng.jiji.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import ng.jiji.app.R;

public final class ItemAuctionMainInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like every child field, this is non-null after construction: bind throws instead of building a
   * binding with a missing view, so callers need no null checks.
   */
  @NonNull
  public final ImageView ivGradeA;

  @NonNull
  public final ImageView ivGradeB;

  @NonNull
  public final ImageView ivGradeC;

  @NonNull
  public final ImageView ivGradeD;

  @NonNull
  public final ImageView ivGradeE;

  @NonNull
  public final LinearLayout llGrade;

  @NonNull
  public final RecyclerView rvPreviews;

  @NonNull
  public final TextView tvGrade;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvLot;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpMedia;

  private ItemAuctionMainInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivGradeA,
      @NonNull ImageView ivGradeB, @NonNull ImageView ivGradeC, @NonNull ImageView ivGradeD,
      @NonNull ImageView ivGradeE, @NonNull LinearLayout llGrade, @NonNull RecyclerView rvPreviews,
      @NonNull TextView tvGrade, @NonNull TextView tvLabel, @NonNull TextView tvLot,
      @NonNull TextView tvPosition, @NonNull TextView tvTitle, @NonNull ViewPager2 vpMedia) {
    this.rootView = rootView;
    this.ivGradeA = ivGradeA;
    this.ivGradeB = ivGradeB;
    this.ivGradeC = ivGradeC;
    this.ivGradeD = ivGradeD;
    this.ivGradeE = ivGradeE;
    this.llGrade = llGrade;
    this.rvPreviews = rvPreviews;
    this.tvGrade = tvGrade;
    this.tvLabel = tvLabel;
    this.tvLot = tvLot;
    this.tvPosition = tvPosition;
    this.tvTitle = tvTitle;
    this.vpMedia = vpMedia;
  }

  /**
   * Returns the LinearLayout that was passed to bind, typed narrower than View so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater ignores the root's layout_ attributes and the view is left
   * unattached, so the caller must set params or add it later.
   */
  @NonNull
  public static ItemAuctionMainInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is handed to LayoutInflater only to build matching layout params. Attaching is
   * always done here with addView, so attachToParent true needs a non-null parent.
   */
  @NonNull
  public static ItemAuctionMainInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_auction_main_info, parent, false);
    // The root is added to the parent before bind runs, so a missing child throws after the view
    // is already attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuctionMainInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block and skips the return. Lookups run in a fixed
    // order, so if both rvPreviews and vpMedia are missing, only rvPreviews is reported.
    missingId: {
      id = R.id.ivGradeA;
      ImageView ivGradeA = ViewBindings.findChildViewById(rootView, id);
      if (ivGradeA == null) {
        break missingId;
      }

      id = R.id.ivGradeB;
      ImageView ivGradeB = ViewBindings.findChildViewById(rootView, id);
      if (ivGradeB == null) {
        break missingId;
      }

      id = R.id.ivGradeC;
      ImageView ivGradeC = ViewBindings.findChildViewById(rootView, id);
      if (ivGradeC == null) {
        break missingId;
      }

      id = R.id.ivGradeD;
      ImageView ivGradeD = ViewBindings.findChildViewById(rootView, id);
      if (ivGradeD == null) {
        break missingId;
      }

      id = R.id.ivGradeE;
      ImageView ivGradeE = ViewBindings.findChildViewById(rootView, id);
      if (ivGradeE == null) {
        break missingId;
      }

      id = R.id.llGrade;
      LinearLayout llGrade = ViewBindings.findChildViewById(rootView, id);
      if (llGrade == null) {
        break missingId;
      }

      id = R.id.rvPreviews;
      RecyclerView rvPreviews = ViewBindings.findChildViewById(rootView, id);
      if (rvPreviews == null) {
        break missingId;
      }

      id = R.id.tvGrade;
      TextView tvGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvGrade == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvLot;
      TextView tvLot = ViewBindings.findChildViewById(rootView, id);
      if (tvLot == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpMedia;
      ViewPager2 vpMedia = ViewBindings.findChildViewById(rootView, id);
      if (vpMedia == null) {
        break missingId;
      }

      // The cast runs only after all thirteen lookups succeed; a root that is not a LinearLayout
      // fails here with a ClassCastException rather than the missing-view error.
      return new ItemAuctionMainInfoBinding((LinearLayout) rootView, ivGradeA, ivGradeB, ivGradeC,
          ivGradeD, ivGradeE, llGrade, rvPreviews, tvGrade, tvLabel, tvLot, tvPosition, tvTitle,
          vpMedia);
    }
    // id still holds the ID whose lookup returned null. A missing tvLot, for example, gives a
    // resource name ending in :id/tvLot and the message "Missing required view with ID: " followed
    // by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
